/*
 * Defines the CRUD data source that links a contractor to a prior study record, with one shared
 * instance. It stores four integer identifiers. The grid shows the study number and the contractor
 * name, and the form replaces its editors with a single contractor picker.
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

public class DetalleContratistaCertifObjetosDS extends BaseDataSource{
	
	
	/**
	 * Holds the picker built by the latest call to defineReplaceFieldItem; each call replaces it
	 * with a new one.
	 */
	private CcContratista contratista;

	public static enum Fields {
		id_det_contra, id_co_ep, id_estudios_previos, id_contratista,
		no_estudios_previos, nombre_razon		
	}

	public static DetalleContratistaCertifObjetosDS instance = null;
	/**
	 * Creates the instance lazily, with module and report name both co_contr_cert_obj.
	 */
	public static DetalleContratistaCertifObjetosDS getInstance() {
		if(instance == null)
			instance = new DetalleContratistaCertifObjetosDS(TypeDS.CRUD, "co_contr_cert_obj", "co_contr_cert_obj");
		return instance;
	}
	
	public DetalleContratistaCertifObjetosDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f;
		
		// Hidden primary key. The other identifier fields below have no required flag at data
		// source level.
		f= new DataSourceField(Fields.id_det_contra.toString(),
				FieldType.INTEGER, "Id");
		f.setHidden(true);
		f.setPrimaryKey(true);
		fieldsDS.add(f);
		

		f = new DataSourceField(Fields.id_co_ep.toString(), FieldType.INTEGER,
				"Id CO EP");
		fieldsDS.add(f);

		f = new DataSourceField(Fields.id_estudios_previos.toString(),
				FieldType.INTEGER, "Id Estudios Previos");
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.id_contratista.toString(), FieldType.INTEGER, "Id Contratista");
		fieldsDS.add(f);
		
		return fieldsDS.toArray(new DataSourceField[0]);
	}

	@Override
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		ListGridField f;
		CellFormat c = new CellFormat();

		// Both grid columns use names that are not among the data source fields defined above. The
		// study number column is fixed at 250 pixels.
		f=new ListGridField(Fields.no_estudios_previos.toString(),"Número EP",250);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f=new ListGridField(Fields.nombre_razon.toString(), "Nombre Contratista");
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		return fields.toArray(new ListGridField[0]);
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		// Required in the form, and it is the only form item returned.
		contratista = new CcContratista();
		contratista.setTitle("Contratista");
		contratista.setRequired(true);
		contratista.setOnClickClear(true);
		
		FormItem[] array = new FormItem[] {contratista};
		return array;
	}
	
}
