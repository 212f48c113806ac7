/*
 * Describes the spending-authorizer catalogue for the "co_ordenador_gasto" module: its record
 * schema, its grid columns and the form items used to edit it. All three define methods take field
 * keys from the Fields enum, so they agree on names. getInstance caches one CRUD data source whose
 * module and report names are both "co_ordenador_gasto".
 */
package net.oblabex.contratacion.client.ds.parametricas;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.TextAreaItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;

public class OrdenadorGastoDS extends BaseDataSource {

	/**
	 * Each constant's name is the field key shared by the schema, grid and form.
	 */
	public enum Fields {	
		id_ordenador_gasto,
		documento,
		nombre,
		cargo,
		norma_nombramiento
	}	

	/**
	 * Stays null until the first getInstance call and then holds the object built there.
	 */
	public static OrdenadorGastoDS instance;

	public static OrdenadorGastoDS getInstance() {
		if (instance == null) {
			instance = new OrdenadorGastoDS(TypeDS.CRUD, "co_ordenador_gasto", "co_ordenador_gasto");
		}
		return instance;
	}

	public OrdenadorGastoDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);		
	}
	
	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f;

		f = new DataSourceField(Fields.id_ordenador_gasto.toString(),
				FieldType.INTEGER, "Id Ordenador");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.documento.toString(), FieldType.TEXT,
				"Documento");		
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.nombre.toString(),
				FieldType.TEXT, "Nombre");	
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.cargo.toString(),
				FieldType.TEXT, "Cargo");		
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.norma_nombramiento.toString(),
				FieldType.TEXT, "Norma Nombramiento");				
		fieldsDS.add(f);

		return fieldsDS.toArray(new DataSourceField[] {});
	}
	
	@Override
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		CellFormat cf = new CellFormat();
		ListGridField f;		
	
		f = new ListGridField(Fields.documento.toString(), "Documento");		
		f.setAlign(Alignment.CENTER);				
		fields.add(f);
		
		f = new ListGridField(Fields.nombre.toString(), "Nombre");		
		f.setAlign(Alignment.LEFT);				
		fields.add(f);
		
		f = new ListGridField(Fields.cargo.toString(), "Cargo");		
		f.setAlign(Alignment.CENTER);				
		fields.add(f);
		
		f = new ListGridField(Fields.norma_nombramiento.toString(), "Norma Nombramiento");
		f.setAlign(Alignment.LEFT);		
		fields.add(f);			
		
		return fields.toArray(new ListGridField[] {});
	}
	
	@Override
	public FormItem[] defineReplaceFieldItem() {		
		
		CcTextItem nombre;
		CcTextItem cargo;
		CcTextItem documento;
		TextAreaItem norma;
		
		FormItem[] array;
		
		nombre = new CcTextItem(Fields.nombre.toString(), "Nombre");		
		cargo = new CcTextItem(Fields.cargo.toString(), "Cargo");
		documento = new CcTextItem(Fields.documento.toString(), "Documento");
		
		nombre.setWidth(350);
		cargo.setWidth(350);		
		
		nombre.setColSpan(4);
		cargo.setColSpan(4);		
		
		norma = new TextAreaItem(Fields.norma_nombramiento.toString(), "Norma Nombramiento");
		// The text area allows 4000 characters, while the schema sets no length for
		// norma_nombramiento.
		norma.setLength(4000);
		norma.setColSpan(4);
		norma.setHeight(40);
		norma.setWidth("100%");
		
		// The form lists name, position, document and appointment rule in that order, unlike the
		// grid, which starts with the document.
		array = new FormItem[] {nombre,cargo, documento, norma};
		
		return array;
	}	
}
