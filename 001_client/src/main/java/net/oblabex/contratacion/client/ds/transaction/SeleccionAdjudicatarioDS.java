/*
 * Describes the data source for awardees chosen in a selection stage, stored under
 * "co_sel_adjudicatario". A stored record links a selection stage id to an awardee id under a
 * hidden key. The grid shows the awardee's document number and company name, which are named in
 * Fields but not declared as data source fields. The form offers a third-party picker for the
 * awardee.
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
import net.oblabex.contratacion.client.mod.cc.CcMaeTer;

public class SeleccionAdjudicatarioDS extends BaseDataSource{
	
	public static SeleccionAdjudicatarioDS instance;
	
	public enum  Fields{
		
		id_sel_adjudicatario, id_seleccion_etapa, id_adjudicatario, id_seleccion_ep, id_etapa_modalidad,
		fecha, numero, num_oferentes, num_adjudicatarios,fecha_desde, fecha_hasta, observaciones, 
		adjunto, fecha_inicio, estado, no_proceso, id_anhos, fecha_creacion, num_doc_adjudicatario, 
		razon_soc_adjudicatario
	}

	
	/**
	 * Lazily creates the one shared instance on the first call, with "co_sel_adjudicatario" as
	 * both the module name and the report name; later calls reuse it.
	 */
	public static SeleccionAdjudicatarioDS getInstance(){
    	if (instance == null) {
    		instance = new SeleccionAdjudicatarioDS(TypeDS.CRUD, "co_sel_adjudicatario", "co_sel_adjudicatario");
        }
        return instance;
	}

	public SeleccionAdjudicatarioDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f = new DataSourceField(Fields.id_sel_adjudicatario.toString(),FieldType.INTEGER, "Id Selección Adjudicatario");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);
		
		// Both ids below are required, so a row cannot pass validation without a selection stage
		// and an awardee.
		f = new DataSourceField(Fields.id_seleccion_etapa.toString(), FieldType.INTEGER, "Id Seleccion Etapa");
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.id_adjudicatario.toString(), FieldType.INTEGER, "Id Oferente");
		f.setRequired(true);
		fieldsDS.add(f);
		
		
		return fieldsDS.toArray(new DataSourceField[0]);
	}

	@Override
	public ListGridField[] defineListGridFields() {
		
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		CellFormat format = new CellFormat();
		
		ListGridField f = new ListGridField(Fields.num_doc_adjudicatario.toString(),"Documento");
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.razon_soc_adjudicatario.toString(),"Adjudicatario");
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		return fields.toArray(new ListGridField[0]);
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		
		final CcMaeTer adjudicatario = new CcMaeTer();
		// The literal "id_adjudicatario" equals Fields.id_adjudicatario.toString(), because an
		// enum's default toString returns its constant name, so the picker lines up with that
		// required field. Renaming the enum constant would not update this string.
		adjudicatario.setName("id_adjudicatario");
		
		final FormItem[] array = new FormItem[] {adjudicatario};
		return array;
	}

}
