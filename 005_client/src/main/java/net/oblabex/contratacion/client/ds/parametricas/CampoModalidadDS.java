/*
 * Describes records that link a previous-studies field to a selection modality, in module
 * "co_campo_modalidad". Each record has a hidden integer key, the required field and modality ids,
 * an order, a status and a required text default value. The grid shows the modality and field
 * descriptions instead of their ids, followed by order, status and default value. The form offers
 * a status checkbox, the two pickers, and a rich-text editor for the default value.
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
	 * Shared instance, created on the first getInstance call with CRUD type and
	 * "co_campo_modalidad" as both module and report name.
	 */
	public static CampoModalidadDS instance;

	public static CampoModalidadDS getInstance() {
		if (instance == null) {
			instance = new CampoModalidadDS(TypeDS.CRUD, "co_campo_modalidad", "co_campo_modalidad");
		}

		return instance;
	}

	public CampoModalidadDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<>();

		DataSourceField f = new DataSourceField(Fields.id_campo_modalidad.toString(), FieldType.INTEGER,
				"Id Campo Modalidad");
		// Hidden primary key that identifies the link in updates and deletes.
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);

		// Both foreign keys are required, so a link cannot be saved without a field and a
		// modality.
		f = new DataSourceField(Fields.id_campo_ep.toString(), FieldType.INTEGER, "Campo Estudios Previos");
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.id_modalidad_sel.toString(), FieldType.INTEGER, "Modalidad Selección");
		f.setRequired(true);
		fieldsDS.add(f);

		// A required integer; the data source declares no range for it.
		f = new DataSourceField(Fields.orden.toString(), FieldType.INTEGER, "Orden");
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.estado.toString(), FieldType.BOOLEAN, "Estado");
		f.setRequired(true);
		fieldsDS.add(f);

		// The value is required, and because it is edited in a RichTextItem it is stored as the
		// editor's HTML markup.
		f = new DataSourceField(Fields.default_value.toString(), FieldType.TEXT, "Valor");
		f.setRequired(true);
		fieldsDS.add(f);

		return fieldsDS.toArray(new DataSourceField[0]);
	}

	@Override
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<>();

		// Grid columns show descriptions from the fetched records, so a row names its modality and
		// field instead of showing raw ids.
		ListGridField f = new ListGridField(Fields.descripcion_modalidad.toString(), "Modalidad Selección");
		f.setAlign(Alignment.LEFT);
		fields.add(f);

		f = new ListGridField(Fields.descripcion_campoep.toString(), "Campo Estudios Previos");
		f.setAlign(Alignment.LEFT);
		fields.add(f);

		f = new ListGridField(Fields.orden.toString(), "Orden");
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		f = new ListGridField(Fields.estado.toString(), "Estado");
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		f = new ListGridField(Fields.default_value.toString(), "Valor por Defecto");
		f.setAlign(Alignment.LEFT);
		fields.add(f);

		return fields.toArray(new ListGridField[0]);
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {

		CcModalidadSeleccion modalidadseleccion = new CcModalidadSeleccion();

		CcCampoEstudioPrev campoestudioprev = new CcCampoEstudioPrev();

		CheckboxItem estado = new CheckboxItem(Fields.estado.toString(), "Estado");
		estado.setDefaultValue(true);

		// Built with a name only, so the title is set and shown explicitly on the next lines.
		RichTextItem default_value = new RichTextItem(Fields.default_value.toString());
		default_value.setShowTitle(true);
		default_value.setTitle("Valor por Defecto");
		// The "*" width fills the space left across the four spanned columns, at a fixed 100-pixel
		// height.
		default_value.setWidth("*");
		default_value.setColSpan(4);
		default_value.setHeight(100);
		// These are CSS class names taken from the application's stylesheet.
		default_value.setTitleStyle("titulorichTextItem");
		default_value.setTextBoxStyle("richTextItemCelda");
		default_value.setCellStyle("richTextItemCelda");
		default_value.setTop(10);

		// Array order sets form order: status first, then modality, field and the wide
		// default-value editor last.
		return new FormItem[] { estado, modalidadseleccion, campoestudioprev, default_value };
	}

	/**
	 * Each constant's toString is the field name used in requests and responses.
	 */
	public enum Fields {
		id_campo_modalidad, id_campo_ep, id_modalidad_sel, orden, estado, prefijo_modalidad, descripcion_modalidad, descripcion_campoep, campo_fijo, default_value
	};

}
