/*
 * Describes the data source over "co_campo_archivo" records. Their fields are a description, a
 * state, a type, a size, a mandatory flag, a relation flag, a capture caption, nombre_cc, tabla_cc
 * and a value. Every enum constant is declared as a data source field. Apart from the key, each is
 * also shown as a centered grid column. At the data source level, only tamano_campo is both
 * visible and required; the other nine non-key fields are hidden. No replacement form items are
 * provided.
 */
package net.oblabex.contratacion.client.ds.transaction;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;

public class SeleccinCamporArchivoDS extends BaseDataSource {

	public static SeleccinCamporArchivoDS instance;

	public enum Fields {
		id_campo_ep, descripcion, estado, tipo_campo, tamano_campo, obligatorio, aplica_relacion, descripcion_captura, nombre_cc, tabla_cc,
		valor
	}

	/**
	 * Lazily builds the single shared instance on the first call, with "co_campo_archivo" as both
	 * the module name and the report name; later calls reuse it.
	 */
	public static SeleccinCamporArchivoDS getInstance() {
		if (instance == null) {
			instance = new SeleccinCamporArchivoDS(TypeDS.CRUD,
					"co_campo_archivo", "co_campo_archivo");
		}
		return instance;
	}

	public SeleccinCamporArchivoDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f = new DataSourceField(Fields.id_campo_ep.toString(),
				FieldType.INTEGER, "Id Campo Estudios Previos");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.descripcion.toString(), FieldType.TEXT, "Descripcion");
		f.setHidden(true);
		fieldsDS.add(f);
		
		// estado, obligatorio and aplica_relacion are the three BOOLEAN fields. Apart from the two
		// INTEGER fields, id_campo_ep and tamano_campo, the rest are TEXT.
		f = new DataSourceField(Fields.estado.toString(), FieldType.BOOLEAN, "Estado");
		f.setHidden(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.tipo_campo.toString(), FieldType.TEXT, "Tipo Campo");
		f.setHidden(true);
		fieldsDS.add(f);

		// This is the only data source field that is required and not hidden, so validation
		// demands a size for every record.
		f = new DataSourceField(Fields.tamano_campo.toString(), FieldType.INTEGER, "Tamaño Campo");
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.obligatorio.toString(), FieldType.BOOLEAN, "Obligatorio");
		f.setHidden(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.aplica_relacion.toString(), FieldType.BOOLEAN, "Aplica Relación");
		f.setHidden(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.descripcion_captura.toString(), FieldType.TEXT, "Descripción Captura");
		f.setHidden(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.nombre_cc.toString(), FieldType.TEXT, "Nombre CC");
		f.setHidden(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.tabla_cc.toString(), FieldType.TEXT, "Tabla CC");
		f.setHidden(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.valor.toString(), FieldType.TEXT, "Valor");
		f.setHidden(true);
		fieldsDS.add(f);
		
		return fieldsDS.toArray(new DataSourceField[0]);
	}

	@Override
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		CellFormat format = new CellFormat();

		// Ten columns follow, one for each non-key field in enum order, all centered. Fields
		// hidden at the data source level are still listed here explicitly so that they appear in
		// the grid.
		ListGridField f = new ListGridField(Fields.descripcion.toString(),
				"Descripcion");
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.estado.toString(),
				"Estado");
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		f = new ListGridField(Fields.tipo_campo.toString(),
				"Tipo Campo");
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.tamano_campo.toString(),
				"Tamaño Campo");
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.obligatorio.toString(),
				"Obligatorio");
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.aplica_relacion.toString(),
				"Aplica Relación");
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.descripcion_captura.toString(),
				"Descripción Captura");
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.nombre_cc.toString(),
				"Nombre CC");
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.tabla_cc.toString(),
				"Tabla CC");
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.valor.toString(),
				"Valor");
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		return fields.toArray(new ListGridField[0]);
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		// Returns null rather than an empty array, so callers of this method receive no items and
		// must handle null.
		return null;
	}
}
