/*
 * Defines the data source that links a stage (etapa) to a selection modality with an order and an
 * active flag, through three views: stored fields, grid columns and replacement form items. The
 * grid shows descriptive names for the modality and the stage that the data source does not
 * declare, while the form edits the ids through dedicated selectors. getInstance creates one
 * shared instance on first use, with the same name for the module and the report.
 */
package net.oblabex.contratacion.client.ds.transaction;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.CheckboxItem;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.contratacion.client.mod.cc.CcEtapa;
import net.oblabex.contratacion.client.mod.cc.CcModalidadSeleccion;

public class EtapaModaSeleccionDS extends BaseDataSource {

	public static enum Fields {
		id_etapa_modalidad, id_etapa, id_modalidad_sel, orden, estado,
		prefijo_modalidad, descripcion_modalidad, descripcion_etapa,
		aplica_tiempo, aplica_numero, aplica_desde_hasta, aplica_oferentes, aplica_adjudicatario

	};

	public static EtapaModaSeleccionDS instance = null;

	/**
	 * The first call builds the instance and later calls return it unchanged.
	 */
	public static EtapaModaSeleccionDS getInstance() {
		if (instance == null)
			instance = new EtapaModaSeleccionDS(BaseDataSource.TypeDS.CRUD,
					"co_eta_mod_ep", "co_eta_mod_ep");
		return instance;
	}

	public EtapaModaSeleccionDS(TypeDS typeDS, String mod_name,
			String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f;
		/* pk */
		f = new DataSourceField(Fields.id_etapa_modalidad.toString(),
				FieldType.INTEGER, "Id Campo Modalidad");
		// The primary key stays hidden from the default views.
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.id_etapa.toString(), FieldType.INTEGER,
				"Etapa");
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.id_modalidad_sel.toString(),
				FieldType.INTEGER, "Modalidad Selección");
		f.setRequired(true);
		fieldsDS.add(f);
		
		// orden and estado are required along with both ids, so validation rejects a link that has
		// no position or state.
		f = new DataSourceField(Fields.orden.toString(),
				FieldType.INTEGER, "Orden");
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.estado.toString(),
				FieldType.BOOLEAN, "Estado");
		f.setRequired(true);
		fieldsDS.add(f);

		return fieldsDS.toArray(new DataSourceField[0]);
	}

	@Override
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		ListGridField f;

		f = new ListGridField(Fields.orden.toString(), "Orden");
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		// descripcion_modalidad and descripcion_etapa are not declared fields; they show only when
		// fetched records carry them.
		f = new ListGridField(Fields.descripcion_modalidad.toString(), "Modalidad de Seleccion");
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.descripcion_etapa.toString(), "Etapa");
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		f = new ListGridField(Fields.estado.toString(), "Estado");		
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		return fields.toArray(new ListGridField[0]);
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		
		final CcModalidadSeleccion modalidadseleccion = new CcModalidadSeleccion();
		
		final CcEtapa etapa = new CcEtapa();
		
		final CheckboxItem estado = new CheckboxItem(Fields.estado.toString(), "Estado");
		// New links start checked, which marks them active by default.
		estado.setDefaultValue(true);
		
		FormItem[] array = {estado, modalidadseleccion, etapa};

		return array;
	}

}
