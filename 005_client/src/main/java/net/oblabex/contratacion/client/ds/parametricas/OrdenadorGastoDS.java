/*
 * Defines the data source fields, grid columns and edit form for spending authorizers stored as
 * co_ordenador_gasto, through one shared instance created on first use. Records carry a hidden
 * integer key plus document, name, position and appointment norm, and the first three of these are
 * required. The grid lists the four text attributes without the key. defineReplaceFieldItem
 * returns the form items in display order.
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
	
	public static OrdenadorGastoDS instance = null;
					
	public static enum Fields {
		id_ordenador_gasto,
		documento,
		nombre,
		cargo,		
		norma_nombramiento;
	}
	
	/**
	 * Returns the existing instance, creating it with the CRUD type on the first call.
	 */
	public static OrdenadorGastoDS getInstance() {
		if(instance == null)
			instance = new OrdenadorGastoDS(TypeDS.CRUD, "co_ordenador_gasto", "co_ordenador_gasto");
		return instance;
	}	
	
	
	public OrdenadorGastoDS(TypeDS typeDS, String mod_name, String  jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f = null;
		
		// The key is hidden and marked primary, so records are identified by it without it being
		// shown.
		fieldsDS.add(f = new DataSourceField(Fields.id_ordenador_gasto.toString(), FieldType.INTEGER,"Id Ordenador"));
		f.setPrimaryKey(true);
		f.setHidden(true);
		
		fieldsDS.add(f = new DataSourceField(Fields.documento.toString(), FieldType.TEXT, "Documento"));
		f.setRequired(true);
		
		fieldsDS.add(f = new DataSourceField(Fields.nombre.toString(), FieldType.TEXT, "Nombre"));
		f.setRequired(true);
		
		fieldsDS.add(f = new DataSourceField(Fields.cargo.toString(), FieldType.TEXT,"Cargo"));
		f.setRequired(true);		
		
		// The appointment norm is the only optional field and has no declared length.
		fieldsDS.add(f = new DataSourceField(Fields.norma_nombramiento.toString(), FieldType.TEXT,"Norma Nombramiento"));		
		
		return fieldsDS.toArray(new DataSourceField[0]);
	}
	
	@Override
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		CellFormat cellformat = new CellFormat();
		
		ListGridField f = null;
		
		// Columns follow the add order: document, name, position, norm.
		fields.add(f = new ListGridField(Fields.documento.toString(), "Documento"));		
		f.setAlign(Alignment.CENTER);
		
		fields.add(f = new ListGridField(Fields.nombre.toString(), "Nombre"));
		f.setAlign(Alignment.LEFT);		
		
		fields.add(f = new ListGridField(Fields.cargo.toString(), "Cargo"));
		f.setAlign(Alignment.CENTER);
			
		fields.add(f = new ListGridField(Fields.norma_nombramiento.toString(), "Norma Nombramiento"));
		f.setAlign(Alignment.LEFT);				

		return fields.toArray(new ListGridField[0]);
		
	}

	

	@Override
	public FormItem[] defineReplaceFieldItem() {
		
		CcTextItem nombre=new CcTextItem(Fields.nombre.toString(),"Nombre");
		
		CcTextItem cargo = new CcTextItem(Fields.cargo.toString(),"Cargo");
		
		CcTextItem documento = new CcTextItem(Fields.documento.toString(),
				"Documento");

		// Name and position get a width of 350 and span four columns, while document keeps its
		// default width and span.
		nombre.setWidth(350);
		cargo.setWidth(350);

		nombre.setColSpan(4);
		cargo.setColSpan(4);
		
		// The norm area is capped at 250 characters and spans four columns at full width.
		TextAreaItem norma=new TextAreaItem(Fields.norma_nombramiento.toString(),"Norma Nombramiento");
		norma.setLength(250);
		norma.setColSpan(4);
		norma.setHeight(40);
		norma.setWidth("100%");
		
	
		
		// The form puts name and position before document, unlike the grid, which starts with
		// document.
		FormItem[] array = {nombre,cargo,documento ,norma};

		return array;
	}
		

}
