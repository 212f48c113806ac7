/*
 * Defines the schema, list columns and form editors of a CRUD data source registered as
 * co_campo_modalidad. Each record pairs an id_campo_ep with an id_modalidad_sel and carries an
 * order number, an estado flag and an optional default_value. getInstance builds one shared
 * instance on first use. The grid shows the description attributes of the two linked records
 * instead of their ids, and the form edits default_value in a rich-text editor.
 */
package net.oblabex.contratacion.client.ds.parametricas;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.CheckboxItem;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.RichTextItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.contratacion.client.mod.cc.CcCampoEstudioPrev;
import net.oblabex.contratacion.client.mod.cc.CcModalidadSeleccion;

public class CampoModalidadDS extends BaseDataSource {

	/**
	 * Holds the instance built on the first getInstance call, which every later call returns.
	 */
	public static CampoModalidadDS instance;

	/**
	 * Attribute names; descripcion_modalidad and descripcion_campoep appear only as grid columns.
	 */
	public enum Fields {
		id_campo_modalidad, id_campo_ep, id_modalidad_sel, orden, estado, prefijo_modalidad, descripcion_modalidad, descripcion_campoep, campo_fijo, default_value
	}

	/**
	 * Creates the CRUD instance on first use and then keeps returning it; co_campo_modalidad is
	 * both the module name and the jasper name.
	 */
	public static CampoModalidadDS getInstance() {
		if (CampoModalidadDS.instance == null) {
			CampoModalidadDS.instance = new CampoModalidadDS(
					TypeDS.CRUD, "co_campo_modalidad", "co_campo_modalidad");
		}
		return CampoModalidadDS.instance;
	}

	public CampoModalidadDS(BaseDataSource.TypeDS typeDS, String mod_name,
			String jasper_name) {
		super(typeDS, mod_name, jasper_name);

	}

	public DataSourceField[] defineDataSourceFields() {

		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();

		DataSourceField f;

		// Primary key, hidden so data-bound views do not display it.
		f = new DataSourceField(Fields.id_campo_modalidad.toString(),
				FieldType.INTEGER, "Id Campo Modalidad");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.id_campo_ep.toString(),
				FieldType.INTEGER, "Campo Estudios Previos");
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.id_modalidad_sel.toString(),
				FieldType.INTEGER, "Modalidad Selección");
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.orden.toString(), FieldType.INTEGER,
				"Orden");
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.estado.toString(), FieldType.BOOLEAN,
				"Estado");
		f.setRequired(true);
		fieldsDS.add(f);
		
		// default_value is the only non-key attribute that is not required, and it is given no
		// length limit.
		f = new DataSourceField(Fields.default_value.toString(), FieldType.TEXT,
				"Valor");
		f.setRequired(false);
		fieldsDS.add(f);
	
		return fieldsDS.toArray(new DataSourceField[0]);
	}

	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		ListGridField f;

		// Modalidad and campo columns show the descriptions, not the id_modalidad_sel and
		// id_campo_ep values. The campo column has no width set.
		f = new ListGridField(Fields.descripcion_modalidad.toString(), "Modalidad Selección", 420);
		f.setAlign(Alignment.LEFT);
		fields.add(f);

		f = new ListGridField(Fields.descripcion_campoep.toString(), "Campo Estudios Previos");
		f.setAlign(Alignment.LEFT);
		fields.add(f);
		
	
		f = new ListGridField(Fields.orden.toString(), "Orden", 80);
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		f = new ListGridField(Fields.estado.toString(), "Estado", 80);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.default_value.toString(), "Valor por Defecto", 300);
		f.setAlign(Alignment.LEFT);
		fields.add(f);
		
		
		return fields.toArray(new ListGridField[0]);
	}

	/**
	 * Besides estado and default_value, the items come from CcModalidadSeleccion and
	 * CcCampoEstudioPrev, which build them themselves.
	 */
	public FormItem[] defineReplaceFieldItem() {
		final CcModalidadSeleccion modalidadseleccion = new CcModalidadSeleccion();
		final CcCampoEstudioPrev campoestudioprev = new CcCampoEstudioPrev();

	
		
		// A checkbox that starts checked, so a new record defaults to estado true.
		CheckboxItem estado = new CheckboxItem(Fields.estado.toString(), "Estado");		
		estado.setDefaultValue(true);		
		
		
		// No title is given to the constructor, so the title is turned on and set explicitly
		// below. Because RichTextItem edits HTML, the value saved to default_value is markup.
		RichTextItem default_value = new RichTextItem(Fields.default_value.toString());
		default_value.setShowTitle(true);		
		default_value.setTitle("Valor por Defecto");
		// The width of "*" makes the editor fill the space left across its four columns.
		default_value.setWidth("*");		
		default_value.setColSpan(4);
		default_value.setHeight(100); 
		default_value.setTitleStyle("titulorichTextItem");
		default_value.setTextBoxStyle("richTextItemCelda");
		default_value.setCellStyle("richTextItemCelda");
		default_value.setTop(10);
				
		FormItem[] array = {estado, modalidadseleccion, campoestudioprev, default_value};
		return array;
	}

}
