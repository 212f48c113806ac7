/*
 * Declares a CRUD SmartGWT data source for SECOP details linked to a contract, with one shared
 * instance created lazily by getInstance. defineDataSourceFields declares ten record fields,
 * defineListGridFields declares five grid columns, and defineReplaceFieldItem builds four custom
 * form items and keeps them in instance fields. The fecha_inicio and fecha_terminacion constants
 * get form items but no DataSourceField.
 */
package net.oblabex.contratacion.client.ds.transaction;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.cc.CcDateItem;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;

public class ContratoSecopDS extends BaseDataSource {

private static ContratoSecopDS instance;
	
	public enum Fields {
		id_contrato_secop,id_contrato,no_contrato,no_contrato_secop,codigo_secop,domicilio_cc,fecha_adjudicacion,
		link_secop,fecha_inicio,fecha_terminacion, ubicacion_url_secop, observaciones, cod_nac_unidas
	}
	
/**
 * On the first call this creates the instance with TypeDS.CRUD and co_contrato_secop for both
 * names, and later calls return that same instance.
 */
public static ContratoSecopDS getInstance() {
		
		if (instance == null) instance = new ContratoSecopDS(TypeDS.CRUD, "co_contrato_secop", "co_contrato_secop");
		return instance;
	}

public ContratoSecopDS(TypeDS typeDS, String mod_name, String jasper_name) {
	super(typeDS, mod_name, jasper_name);
}
	
	/**
	 * Makes a new list on each call. id_contrato_secop is the hidden primary key, and id_contrato
	 * and no_contrato are required. The length argument caps the text fields at 256, 4000 and 20
	 * characters.
	 */
	public DataSourceField[] defineDataSourceFields(){
		
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f;
		
		f = new DataSourceField(Fields.id_contrato_secop.toString(), FieldType.INTEGER, "Id Contrato Secop");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);		

		f = new DataSourceField(Fields.id_contrato.toString(), FieldType.INTEGER, "Id Contrato");
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.no_contrato.toString(), FieldType.INTEGER, "No. Contrato");
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.domicilio_cc.toString(), FieldType.TEXT, "Domicilio Cámara de Comercio", 256);
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.link_secop.toString(), FieldType.TEXT, "Link Secop", 256);
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.ubicacion_url_secop.toString(), FieldType.TEXT, "Ubicación URL Secop", 256);
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.no_contrato_secop.toString(), FieldType.INTEGER, "No. Contrato Secop");
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.observaciones.toString(), FieldType.TEXT, "Observaciones", 4000);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.cod_nac_unidas.toString(), FieldType.TEXT, "Codigo Naciones Unidas", 20);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.fecha_adjudicacion.toString(), FieldType.DATE, "Fecha Adjudicación");
		f.setRequired(true);
		fieldsDS.add(f);
		
		return fieldsDS.toArray(new DataSourceField[0]);
	}
	
	/**
	 * Only five of the declared fields become columns, in the order added here.
	 */
	public ListGridField[] defineListGridFields(){
		
		Collection<ListGridField> fields = new ArrayList<>();
		CellFormat format = new CellFormat();
		ListGridField f;
		
		f = new ListGridField(Fields.no_contrato.toString(), "No. Contrato", 100);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.no_contrato_secop.toString(), "No. Contrato Secop", 120);
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		f = new ListGridField(Fields.cod_nac_unidas.toString(), "Codigo Naciones Unidas", 120);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.domicilio_cc.toString(), "Domicilio Cámara Comercio");
		f.setAlign(Alignment.LEFT);
		fields.add(f);

		f = new ListGridField(Fields.fecha_adjudicacion.toString(), "Fecha Adjudicación", 120);
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		
		return fields.toArray(new ListGridField[0]);
	}
	
	/**
	 * Each call to defineReplaceFieldItem reassigns these fields, so they always point at the
	 * items it built most recently.
	 */
	private CcTextItem no_contrato_secop;
	private CcDateItem fecha_inicio,fecha_terminacion,fecha_adjudicacion;
	
	public FormItem[] defineReplaceFieldItem() {		
		
		// The SECOP contract number allows only digit keystrokes through the "[0-9]" filter and at
		// most 20 characters.
		no_contrato_secop = new CcTextItem(Fields.no_contrato_secop.toString(), "No. Contrato Secop");
		no_contrato_secop.setOnClickClear(true);
		no_contrato_secop.setWidth(150);
		no_contrato_secop.setLength(20);
		no_contrato_secop.setKeyPressFilter("[0-9]");
		
		fecha_terminacion = new CcDateItem(Fields.fecha_terminacion.toString(), "Fecha Terminación", false);
		fecha_inicio = new CcDateItem(Fields.fecha_inicio.toString(), "Fecha Inicio", false);
		fecha_adjudicacion = new CcDateItem(Fields.fecha_adjudicacion.toString(), "Fecha Adjudicación", false);
		
		// The returned order is number, start date, adjudication date, end date, which differs
		// from the order the items were created in.
		FormItem[] array = new FormItem[]{no_contrato_secop,fecha_inicio,fecha_adjudicacion,fecha_terminacion};
		return array;
	}
}
