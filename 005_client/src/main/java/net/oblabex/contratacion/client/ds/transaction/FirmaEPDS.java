/*
 * Defines the CRUD data source for the signers of a prior study, with one shared instance. Each
 * record stores the study id, a signer reference in id_mae_ter, a position and a description. The
 * grid shows type, document, name and position. The form offers a third-party picker, a position
 * text box and a hidden type box.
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

public class FirmaEPDS extends BaseDataSource{
	/**
	 * doc_firma and nombre are shown in the grid but are not declared as data source fields.
	 */
	public static enum Fields {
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
		nombre
	}
	
	
	public static FirmaEPDS instance = null;
	
	/**
	 * Creates the instance lazily, with module and report name both co_firma_ep.
	 */
	public static FirmaEPDS getInstance() {
		if(instance == null)
			instance = new FirmaEPDS(BaseDataSource.TypeDS.CRUD, "co_firma_ep", "co_firma_ep");
		return instance;
	}
	
	public FirmaEPDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}
	
	
	@Override
	public DataSourceField[] defineDataSourceFields(){
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f;

		f = new DataSourceField(Fields.id_firma_ep.toString(),
				FieldType.INTEGER, "Id Firma EP");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.id_estudios_previos.toString(),
				FieldType.INTEGER, "Id Estudios Previos");
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.descripcion.toString(),
				FieldType.TEXT, "Descripcion");
		fieldsDS.add(f);
		
		// Typed TEXT rather than INTEGER, and required.
		f = new DataSourceField(Fields.id_mae_ter.toString(),
				FieldType.TEXT, "Id Mae Ter");
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.cargo.toString(),
				FieldType.TEXT, "Cargo");
		f.setRequired(true);
		fieldsDS.add(f);

		return fieldsDS.toArray(new DataSourceField[0]);
	}

	@Override
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		ListGridField f;
		CellFormat c = new CellFormat();
		
		// The description field is titled Tipo, both here and in the form.
		f=new ListGridField(Fields.descripcion.toString(),"Tipo");
		f.setAlign(Alignment.LEFT);
		fields.add(f);

		f=new ListGridField(Fields.doc_firma.toString(),"Documento");
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f=new ListGridField(Fields.nombre.toString(),"Nombre");
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f=new ListGridField(Fields.cargo.toString(),"Cargo");
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		
		
		return fields.toArray(new ListGridField[0]);
	}
	
	@Override
	public FormItem[] defineReplaceFieldItem() {
		CcMaeTer maeter = new CcMaeTer();
		CcTextItem cargo = new CcTextItem(Fields.cargo.toString(), "Cargo");
		CcTextItem descripcion = new CcTextItem(Fields.descripcion.toString(), "Tipo");
		cargo.setWidth(350);
		descripcion.setWidth(350);
		// All three items span four columns; the two text boxes are 350 pixels wide.
		maeter.setColSpan(4);
		cargo.setColSpan(4);
		descripcion.setColSpan(4);
		// The type item is hidden but still included in the returned array.
		descripcion.setVisible(false);
		
		

		

		FormItem[] array = new FormItem[] { maeter ,cargo, descripcion};
		return array;
	}
}
