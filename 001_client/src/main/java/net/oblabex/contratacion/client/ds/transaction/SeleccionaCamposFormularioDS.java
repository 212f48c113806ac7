/*
 * Declares SmartGWT metadata for configurable form fields. Each record holds a key, description,
 * state, type, size, mandatory and relation flags, a capture description, a CC name and table, and
 * a value. Every declared field is hidden except tamano_campo, which is also the only one marked
 * required. The grid still lists every non-key column, centred. defineReplaceFieldItem supplies no
 * items, and getInstance lazily builds one shared CRUD instance for co_consulta_campos.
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

public class SeleccionaCamposFormularioDS extends BaseDataSource {
	
	/**
	 * Constant names become the field names through toString(), so renaming a constant changes the
	 * name matched on records.
	 */
	public enum Fields{
		id_campo_ep,
        descripcion,
        estado,
        tipo_campo,
        tamano_campo,
        obligatorio,
        aplica_relacion,
        descripcion_captura,
        nombre_cc,
        tabla_cc,
        valor
		
	}

	//Instancia Singleton
	public static SeleccionaCamposFormularioDS instance;
	
	/**
	 * Instancia Singleton
	 * @return instance del SeleccionaCamposFormularioDS
	 */
	public static SeleccionaCamposFormularioDS getInstance(){
		if(instance == null){			
			// Created on the first call; later calls return this same object.
			instance = new SeleccionaCamposFormularioDS(TypeDS.CRUD,"co_consulta_campos","co_consulta_campos");
		}
		return instance;
	}
	
	/**
	 * Constructor
	 * @param typeDS - tipo de DataSource
	 * @param mod_name - nombre del modulo
	 * @param jasper_name - nombre del reporte
	 */
	public SeleccionaCamposFormularioDS(TypeDS typeDS,String mod_name, String jasper_name){
		super(typeDS,mod_name,jasper_name);
	}
	
	/**
	 * estado, obligatorio and aplica_relacion are declared as booleans; the key and tamano_campo
	 * are integers; the rest are text.
	 */
	public DataSourceField[] defineDataSourceFields() {
		
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
				
		//id_campo_ep
				DataSourceField f = new DataSourceField(Fields.id_campo_ep.toString(),FieldType.INTEGER, "Id Campo Estudios Previos");
				f.setPrimaryKey(true);
				f.setHidden(true);
				fieldsDS.add(f);
				
				//descripcion
				f = new DataSourceField(Fields.descripcion.toString(),FieldType.TEXT, "Descripcion");
				f.setHidden(true);
				fieldsDS.add(f);
				
				//estado
				f = new DataSourceField(Fields.estado.toString(),FieldType.BOOLEAN, "Estado");
				f.setHidden(true);
				fieldsDS.add(f);
				
				//tipo_campo
				f = new DataSourceField(Fields.tipo_campo.toString(),FieldType.TEXT, "Tipo Campo");
				f.setHidden(true);
				fieldsDS.add(f);
				
				//tamano_campo
				f = new DataSourceField(Fields.tamano_campo.toString(),FieldType.INTEGER, "Tamaño Campo");
				// tamano_campo is the only field marked required, and the only one besides the key
				// that is not hidden.
				f.setRequired(true);
				fieldsDS.add(f);
				
				//obligatorio
				f = new DataSourceField(Fields.obligatorio.toString(),FieldType.BOOLEAN, "Obligatorio");
				f.setHidden(true);
				fieldsDS.add(f);
				
				//aplica_relacion
				f = new DataSourceField(Fields.aplica_relacion.toString(),FieldType.BOOLEAN, "Aplica Relación");
				f.setHidden(true);
				fieldsDS.add(f);
				
				//descripcion_captura
				f = new DataSourceField(Fields.descripcion_captura.toString(),FieldType.TEXT, "Descripción Captura");
				f.setHidden(true);
				fieldsDS.add(f);
				
				//nombre_cc
				f = new DataSourceField(Fields.nombre_cc.toString(),FieldType.TEXT, "Nombre CC");
				f.setHidden(true);
				fieldsDS.add(f);
				
				//tabla_cc
				f = new DataSourceField(Fields.tabla_cc.toString(),FieldType.TEXT, "Tabla CC");
				f.setHidden(true);
				fieldsDS.add(f);
				
				//valor
				f = new DataSourceField(Fields.valor.toString(),FieldType.TEXT, "Valor");
				f.setHidden(true);
				fieldsDS.add(f);

		
		return fieldsDS.toArray(new DataSourceField[fieldsDS.size()]);
	}


	/**
	 * Lists the columns in the same order as the declared fields, leaving out the key. No column
	 * sets a width, so the grid decides each column's size.
	 */
	public ListGridField[] defineListGridFields() {
		
		Collection<ListGridField> fields = new ArrayList<ListGridField>();		
		new CellFormat();
			
		//descripcion
		ListGridField f = new ListGridField(Fields.descripcion.toString(), "Descripcion");
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		//estado
		f = new ListGridField(Fields.estado.toString(), "Estado");
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		//tipo_campo
		f = new ListGridField(Fields.tipo_campo.toString(), "Tipo Campo");
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		//tamano_campo
		f = new ListGridField(Fields.tamano_campo.toString(), "Tamaño Campo");
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		//obligatorio
		f = new ListGridField(Fields.obligatorio.toString(), "Obligatorio");
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		//aplica_relacion
		f = new ListGridField(Fields.aplica_relacion.toString(), "Aplica Relación");
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		//descripcion_captura
		f = new ListGridField(Fields.descripcion_captura.toString(), "Descripción Captura");
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		//nombre_cc
		f = new ListGridField(Fields.nombre_cc.toString(), "Nombre CC");
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		//tabla_cc
		f = new ListGridField(Fields.tabla_cc.toString(), "Tabla CC");
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		//valor
		f = new ListGridField(Fields.valor.toString(), "Valor");
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		
		return fields.toArray(new ListGridField[fields.size()]);
	}
		
	@Override
	public FormItem[] defineReplaceFieldItem() {	
		// Returns null rather than an empty array, so any code that consumes this result has to
		// handle null.
		return null;
	}
}
