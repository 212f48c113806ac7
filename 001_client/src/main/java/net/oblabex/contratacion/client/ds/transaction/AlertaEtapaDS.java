/*
 * Defines stage-alert records: a required selection id, a required stage-modality id and a
 * required limit date, keyed by a hidden id. getInstance creates one shared instance on first use,
 * with type CRUD and the name co_alerta_etapa, and returns it after that. The grid lists only the
 * stage name and the limit date, and the form edits only the stage modality and the limit date.
 */
package net.oblabex.contratacion.client.ds.transaction;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.cc.CcDateItem;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;
import net.oblabex.contratacion.client.mod.cc.CcEtapaModalidad;

public class AlertaEtapaDS extends BaseDataSource {

	/**
	 * Only four of these names are declared as data source fields, and etapa is used as a grid
	 * column. The other names are not referenced in this class.
	 */
	public enum Fields {
		id_alerta_etapa, id_seleccion_ep, id_etapa_modalidad, fecha_limite,fecha_inicio,estado, no_proceso, id_anhos, fecha_creacion,descripcion_modalidad,etapa
	};


	public static AlertaEtapaDS instance;

	public static AlertaEtapaDS getInstance() {
		if (instance == null) {
			instance = new AlertaEtapaDS(TypeDS.CRUD, "co_alerta_etapa", "co_alerta_etapa");
		}
		return instance;
	}

	public AlertaEtapaDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();

		DataSourceField f = new DataSourceField(Fields.id_alerta_etapa.toString(), FieldType.INTEGER,
				"Id Alerta Etapa");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.id_seleccion_ep.toString(), FieldType.INTEGER, "Id Seleccion EP");
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.id_etapa_modalidad.toString(), FieldType.INTEGER, "Id Etapa Modalidad");
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.fecha_limite.toString(), FieldType.DATE, "Fecha Limite");
		f.setRequired(true);
		fieldsDS.add(f);

		return fieldsDS.toArray(new DataSourceField[0]);
	}

	@Override
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		@SuppressWarnings("unused")
		CellFormat format = new CellFormat();

		// The stage column shows etapa, which is not declared as a field above. It has a fixed
		// width of 500, while the date column uses the default width.
		ListGridField f = new ListGridField(AlertaEtapaDS.Fields.etapa.toString(), "Etapa",500);
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		f = new ListGridField(AlertaEtapaDS.Fields.fecha_limite.toString(),"Fecha Límite");
		f.setAlign(Alignment.CENTER);
		fields.add(f);


		return fields.toArray(new ListGridField[0]);
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {

		CcEtapaModalidad etapamod = new CcEtapaModalidad();

		CcDateItem fecha_limite = new CcDateItem(AlertaEtapaDS.Fields.fecha_limite.toString(),	"Fecha Limite", false);

		FormItem[] array = { etapamod, fecha_limite };

		return array;
	}

}
