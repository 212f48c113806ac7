/*
 * Describes stage records with a hidden integer key, a required description, a required state and
 * six optional boolean flags. The data source, grid and form all take their keys from the Fields
 * enum. getInstance builds one CRUD instance on first use, registered as co_etapa for both the
 * module name and the report name. The grid shows every flag except alerta, which is carried only
 * by the data source and the form.
 */
package net.oblabex.contratacion.client.ds.parametricas;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.CheckboxItem;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.TextAreaItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;

public class EtapaDS extends BaseDataSource {
	
	/**
	 * Each of these nine constants is declared as a data source field in defineDataSourceFields.
	 */
	public static enum Fields {
		id_etapa,
		descripcion,
		estado,
		aplica_tiempo,
		aplica_numero,
		aplica_desde_hasta,
		aplica_oferentes,
		aplica_adjudicatario,
		alerta
	}

	public static EtapaDS instance;
	/**
	 * Creates the shared instance on the first call; every later call returns that same object.
	 */
	public static EtapaDS getInstance () {
		if (instance == null) {
			instance = new EtapaDS(TypeDS.CRUD, "co_etapa", "co_etapa");
		}
		return instance;
	}

	public EtapaDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f = null;
		
		f = new DataSourceField(Fields.id_etapa.toString(), FieldType.INTEGER, "Id Etapa");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.descripcion.toString(), FieldType.TEXT, "Descripción", 250);
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.estado.toString(), FieldType.BOOLEAN, "Estado");
		f.setRequired(true);
		fieldsDS.add(f);
		
		// This field is labelled "Aplica Fecha", and its form item is held in a local named
		// aplica_fecha, but the record key stays aplica_tiempo.
		f = new DataSourceField(Fields.aplica_tiempo.toString(), FieldType.BOOLEAN, "Aplica Fecha");
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.aplica_numero.toString(), FieldType.BOOLEAN, "Aplica Número");
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.aplica_desde_hasta.toString(), FieldType.BOOLEAN, "Aplica Desde Hasta");
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.aplica_oferentes.toString(), FieldType.BOOLEAN, "Aplica Oferentes");
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.aplica_adjudicatario.toString(), FieldType.BOOLEAN, "Aplica Adjudicatarios");
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.alerta.toString(), FieldType.BOOLEAN, "Alerta");
		fieldsDS.add(f);
		
		return fieldsDS.toArray(new DataSourceField[] {});
	}

	@Override
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		new CellFormat();
		ListGridField f = null;

		f = new ListGridField(Fields.descripcion.toString(), "Descripción");
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		f = new ListGridField(Fields.estado.toString(), "Estado");
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		f = new ListGridField(Fields.aplica_tiempo.toString(), "Aplica Fecha");
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		f = new ListGridField(Fields.aplica_numero.toString(), "Aplica Número");
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		f = new ListGridField(Fields.aplica_desde_hasta.toString(), "Aplica Desde Hasta");
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		f = new ListGridField(Fields.aplica_oferentes.toString(), "Aplica Oferentes");
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		f = new ListGridField(Fields.aplica_adjudicatario.toString(), "Aplica Adjudicatarios");
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		return fields.toArray(new ListGridField[] {});
	}

	public FormItem[] defineReplaceFieldItem() {
		// descripcion is edited in a multi-line area 450 wide that spans four form columns, and
		// its record key comes from the enum.
		TextAreaItem descripcion = new TextAreaItem(Fields.descripcion.toString(), "Descripcion");
		descripcion.setWidth("450");
		descripcion.setColSpan(4);
		
		CheckboxItem estado = new CheckboxItem(Fields.estado.toString(), "Estado");
		// Estado and all six flags default to true, so a new stage starts with every box ticked
		// until the user clears it.
		estado.setDefaultValue(true);
		
		CheckboxItem aplica_fecha = new CheckboxItem(Fields.aplica_tiempo.toString(), "Aplica Fecha");
		aplica_fecha.setDefaultValue(true);
		
		CheckboxItem aplica_numero = new CheckboxItem(Fields.aplica_numero.toString(), "Aplica Número");
		aplica_numero.setDefaultValue(true);		
		
		CheckboxItem aplica_desde_hasta = new CheckboxItem(Fields.aplica_desde_hasta.toString(), "Aplica Desde Hasta");
		aplica_desde_hasta.setDefaultValue(true);
		
		CheckboxItem aplica_oferentes = new CheckboxItem(Fields.aplica_oferentes.toString(), "Aplica Oferentes");
		aplica_oferentes.setDefaultValue(true);
		
		CheckboxItem aplica_adjudicatario = new CheckboxItem(Fields.aplica_adjudicatario.toString(), "Aplica Adjudicatarios");
		aplica_adjudicatario.setDefaultValue(true);
		
		CheckboxItem alerta = new CheckboxItem(Fields.alerta.toString(), "Alerta");
		alerta.setDefaultValue(true);
		
		// A new eight-item array is built on every call: the description, then the state, then the
		// six flags.
		final FormItem[] array = new FormItem[] {descripcion,
				estado,
				aplica_fecha,
				aplica_numero,
				aplica_desde_hasta,
				aplica_oferentes,
				aplica_adjudicatario,
				alerta};

		return array;
	}
	

}
