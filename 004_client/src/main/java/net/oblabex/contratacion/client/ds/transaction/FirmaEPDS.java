/*
 * Describes co_firma_ep rows, each of which must carry a parent id_estudios_previos, through its
 * stored fields, its grid columns and three form items that replace the default editors. Of the
 * grid columns, only cargo is declared as a DataSourceField; tipo_iden, doc_firma, nombre and mail
 * show values that the fetched records carry. getInstance builds one CRUD instance that uses
 * co_firma_ep as both module and report name, and returns it on later calls.
 */
package net.oblabex.contratacion.client.ds.transaction;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;
import net.oblabex.contratacion.client.mod.cc.CcMaeTer;

public class FirmaEPDS extends BaseDataSource {
	/**
	 * Shared instance, null until getInstance first runs.
	 */
	public static FirmaEPDS instance = null;

	public enum Fields {
		id_firma_ep,
		id_estudios_previos,
		cargo,
		id_mae_ter,
		descripcion,
		no_proceso,
		id_anhos,
		fecha_creacion,
		descripcion_modalidad,
		doc_firma,
		nombre,
		mail,
		tipo_iden,
		abreviatura};
		
	public static FirmaEPDS getInstance() {
		if (instance == null) {
			instance = new FirmaEPDS(TypeDS.CRUD, "co_firma_ep", "co_firma_ep");
		}
		return instance;
	}
	 
	public FirmaEPDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS,mod_name, jasper_name);
	}	

	@Override
	public DataSourceField[] defineDataSourceFields() {
		DataSourceField f;
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		f = new DataSourceField(Fields.id_firma_ep.toString(),FieldType.INTEGER,"Id Firma EP");
		f.setPrimaryKey(true);
		f.setHidden(true);	
		fieldsDS.add(f);
		
		// Each row must carry id_estudios_previos to pass required-field validation.
		f = new DataSourceField(Fields.id_estudios_previos.toString(),FieldType.INTEGER,"Id Estudios Previos");
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.descripcion.toString(),FieldType.TEXT,"Descripcion");
		fieldsDS.add(f);
		
		// id_mae_ter is typed TEXT, not INTEGER, and is required.
		f = new DataSourceField(Fields.id_mae_ter.toString(),FieldType.TEXT,"Id Mae Ter");
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.cargo.toString(),FieldType.TEXT,"Cargo");
		f.setRequired(true);
		fieldsDS.add(f);
		
		return fieldsDS.toArray(new DataSourceField[0]);
	}

	@Override
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		CellFormat format = new CellFormat(); 
		ListGridField f;
	
		f = new ListGridField(Fields.tipo_iden.toString(), "Tipo Documento", 200);
		f.setAlign(Alignment.LEFT);
		fields.add(f);
		
		f = new ListGridField(Fields.doc_firma.toString(), "Documento", 120);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.nombre.toString(), "Nombre");
		f.setAlign(Alignment.LEFT);
		fields.add(f);
		
		f = new ListGridField(Fields.cargo.toString(), "Cargo", 280);
		f.setAlign(Alignment.LEFT);
		fields.add(f);
		
		f = new ListGridField(Fields.mail.toString(), "Correo", 230);
		f.setAlign(Alignment.LEFT);
		fields.add(f);
		
		return fields.toArray(new ListGridField[0]);
	}		

	@Override
	public FormItem[] defineReplaceFieldItem() {
		CcMaeTer maeter = new CcMaeTer();
		// Limits the CcMaeTer item to entries whose estado_ter attribute equals "1".
		maeter.addAttributeFilter("estado_ter", "1");
		CcTextItem cargo = new CcTextItem(Fields.cargo.toString(), "Cargo");
		CcTextItem descripcion = new CcTextItem(Fields.descripcion.toString(), "Tipo");
		
		cargo.setWidth(350);
		descripcion.setWidth(350);
		
		// Each item spans four form columns, and the two text items are widened to 350 pixels.
		maeter.setColSpan(4);
		cargo.setColSpan(4);
		descripcion.setColSpan(4);
		// The descripcion item, titled Tipo, is part of the form but hidden from view.
		descripcion.setVisible(false);
		
		// Items are returned in this order: the CcMaeTer item, then cargo, then descripcion.
		FormItem[] array = {maeter,cargo,descripcion};
		
		return array;
	}
}
