/*
 * Describes a record with a hidden integer key, two required integer ids labelled parent and
 * child, a required creation date and a required creator id held in id_maeter. The grid shows the
 * four non-key fields, centred at default widths. No form items are supplied. One shared instance
 * is created lazily by getInstance with TypeDS.CRUD.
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

public class VersionesEPDS extends BaseDataSource {
	/**
	 * Cached singleton; it is public and assignable, so replacing it changes what getInstance
	 * returns.
	 */
	public static VersionesEPDS instance = null;
	/**
	 * Every constant is declared as a data source field, and every constant except the key is also
	 * a grid column; names pass through the default enum toString.
	 */
	public enum Fields{
		id_versiones_ep,
		id_version_padre,
		id_version_hijo,
		fecha_creacion,
		id_maeter,
	}
	
	public static VersionesEPDS getInstance(){
		// Built on the first call and reused afterwards.
		if(instance ==null){
			instance = new VersionesEPDS(TypeDS.CRUD, "co_versiones_ep", "co_versiones_ep");
		}
		return instance;
	}
	
	
	
	public VersionesEPDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<>();
		DataSourceField f;
		
		// Primary key, hidden from data-bound grids and forms by default.
		f = new DataSourceField(Fields.id_versiones_ep.toString(), FieldType.INTEGER, "Id Versión EP");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);
		
		// Apart from the key, every field is required, so a record is incomplete without both ids,
		// the date and the creator.
		f = new DataSourceField(Fields.id_version_padre.toString(), FieldType.INTEGER, "Id Estudios Previos Padre");
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.id_version_hijo.toString(), FieldType.INTEGER, "Id Estudios Previos Hijo");
		f.setRequired(true);
		fieldsDS.add(f);
		
		// FieldType.DATE holds a date with no time of day.
		f = new DataSourceField(Fields.fecha_creacion.toString(), FieldType.DATE, "Fecha Creación");
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.id_maeter.toString(), FieldType.INTEGER, "Id Creador");
		f.setRequired(true);
		fieldsDS.add(f);
		
		
		return fieldsDS.toArray(new DataSourceField[fieldsDS.size()]);
	}

	@Override
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<>();
		ListGridField f;
		CellFormat cf = new CellFormat();
		
		// No column sets a width, so the grid's default applies to each one.
		f = new ListGridField(Fields.id_version_padre.toString(), "Id Estudios Previos Padre");
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.id_version_hijo.toString(), "Id Estudios Previos Hijo");
		f.setAlign(Alignment.CENTER);
		fields.add(f);
			
		f = new ListGridField(Fields.fecha_creacion.toString(), "Fecha Creación");
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.id_maeter.toString(), "Id Creador");
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		return fields.toArray(new ListGridField[fields.size()]);
	}

	/**
	 * Returns null rather than an empty array, so any caller of this method must handle null.
	 */
	@Override
	public FormItem[] defineReplaceFieldItem() {
		
		return null;
	}

}
