/*
 * Links a contractor to a selection stage. Records store only their key, the stage id and the
 * contractor id, while the grid shows the contractor's document number, name, phone, address and
 * email. The form edits only the contractor, through a CcContratista picker. getInstance lazily
 * builds one shared CRUD instance for co_sel_oferente.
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
import net.oblabex.contratacion.client.mod.cc.CcContratista;

public class SeleccionOferenteDS extends BaseDataSource {

	
	/**
	 * Most of these constants are not declared data-source fields. The grid columns num_doc,
	 * nombre_razon, telefono, direccion and email show only what fetched records carry under those
	 * names.
	 */
	public enum Fields{
		id_sel_oferente,
		id_seleccion_etapa,
		id_contratista,
		id_seleccion_ep,
		id_etapa_modalidad,
		fecha,
		numero,
		num_oferentes,
		num_adjudicatarios,
		fecha_desde,
		fecha_hasta,
		observaciones,
		adjunto,
		fecha_inicio,
		estado,
		no_proceso,
		id_anhos,
		fecha_creacion,
		num_doc,
		dv,
		nombre_razon,
		completo,
		telefono,
		celular,
		direccion,
		email,
		naturaleza,
		tipo_iden
	}

	//Instancia Singleton
	public static SeleccionOferenteDS instance;
	
	/**
	 * Instancia Singleton
	 * @return instance del SeleccionOferenteDS
	 */
	public static SeleccionOferenteDS getInstance(){
		if(instance == null){			
			// Created on the first call; every later call returns this same object.
			instance = new SeleccionOferenteDS(TypeDS.CRUD,"co_sel_oferente","co_sel_oferente");
		}
		return instance;
	}
	
	/**
	 * Constructor
	 * @param typeDS - tipo de DataSource
	 * @param mod_name - nombre del modulo
	 * @param jasper_name - nombre del reporte
	 */
	public SeleccionOferenteDS(TypeDS typeDS,String mod_name, String jasper_name){
		super(typeDS,mod_name,jasper_name);
	}
	
	/**
	 * Declares three stored columns: the hidden key and two required foreign ids.
	 */
	public DataSourceField[] defineDataSourceFields() {
		
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
				
		//id_sel_oferente
		DataSourceField f = new DataSourceField(Fields.id_sel_oferente.toString(),FieldType.INTEGER, "Id Selección Oferente");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);
		
		//id_seleccion_etapa
		f = new DataSourceField(Fields.id_seleccion_etapa.toString(),FieldType.INTEGER, "Id Seleccion Etapa");
		f.setRequired(true);
		fieldsDS.add(f);
		
		//id_contratista
		f = new DataSourceField(Fields.id_contratista.toString(),FieldType.INTEGER, "Id Contratista");
		f.setRequired(true);
		fieldsDS.add(f);
		
		return fieldsDS.toArray(new DataSourceField[fieldsDS.size()]);
	}


	public ListGridField[] defineListGridFields() {
		
		Collection<ListGridField> fields = new ArrayList<ListGridField>();		
		new CellFormat();
			
		ListGridField f = new ListGridField(Fields.num_doc.toString(), "Número de Documento");
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.nombre_razon.toString(), "Nombre o Razón Social");
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.telefono.toString(), "Teléfono");
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.direccion.toString(), "Dirrección");
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.email.toString(), "Email");
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		return fields.toArray(new ListGridField[fields.size()]);
	}
	
	@Override
	public FormItem[] defineReplaceFieldItem() {

		// This is the only form item. id_seleccion_etapa is required by the data source but has no
		// item here, so a save needs that value already on the record.
		CcContratista contratista = new CcContratista();
		
		FormItem [] array = {contratista};
		
		return array;
	}

}
