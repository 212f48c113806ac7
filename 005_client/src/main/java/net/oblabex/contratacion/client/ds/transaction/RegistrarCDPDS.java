/*
 * Defines the client data source that links a CDP to a project entry of an estudios previos
 * record, together with a value for that link. getInstance keeps one shared instance.
 * defineDataSourceFields gives the stored schema, defineListGridFields gives the listing columns,
 * and defineReplaceFieldItem gives the entry form. In that form the CDP picker stays hidden until
 * a project is chosen. Each project change then clears it, narrows it to that project and reveals
 * it.
 */
package net.oblabex.contratacion.client.ds.transaction;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;
import net.oblabex.contratacion.client.mod.cc.CcCDP;
import net.oblabex.contratacion.client.mod.cc.CcProyectoEP;

public class RegistrarCDPDS extends BaseDataSource {
	public static RegistrarCDPDS instance;
	
	public static enum Fields {
		id_cdps_ep,
		id_estudios_previos,
		id_cdp,
		id_cpo_ep,
		valor,
		sgr,
		proceso,
		modalidad,
		codigo_proyecto,
		descripcion_proyecto,
		cdp,
		fecha_cdp,
		saldo;
	}
	
	/**
	 * Lazily creates the single shared instance with the CRUD type and co_cdps_ep as module and
	 * report name, then returns it on each call.
	 */
	public static RegistrarCDPDS getInstance() {
		if(instance == null) instance = new RegistrarCDPDS(TypeDS.CRUD, "co_cdps_ep", "co_cdps_ep");
		return instance;
	}
	
	public RegistrarCDPDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	/**
	 * Declares six schema fields: the hidden key id_cdps_ep, four required integers (project link,
	 * CDP, estudios previos and value) and the hidden sgr flag.
	 */
	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f;
		
		f = new DataSourceField(Fields.id_cdps_ep.toString(), FieldType.INTEGER, "Id CDP Estudios Previos");
		f.setPrimaryKey(true); f.setHidden(true); fieldsDS.add(f);
		
		f = new DataSourceField(Fields.id_cpo_ep.toString(), FieldType.INTEGER, "Id Proyecto");
		f.setRequired(true); fieldsDS.add(f);
		
		f = new DataSourceField(Fields.id_cdp.toString(), FieldType.INTEGER, "Id CDP");
		f.setRequired(true); fieldsDS.add(f);
		
		f = new DataSourceField(Fields.id_estudios_previos.toString(), FieldType.INTEGER, "Id Estudios Previos");
		f.setRequired(true); fieldsDS.add(f);
		
		f = new DataSourceField(Fields.valor.toString(), FieldType.INTEGER, "Valor");
		f.setRequired(true); fieldsDS.add(f);
		
		f = new DataSourceField(Fields.sgr.toString(), FieldType.BOOLEAN, "SGR");
		f.setHidden(true); fieldsDS.add(f);
		
		return fieldsDS.toArray(new DataSourceField[0]);
	}

	@Override
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		CellFormat format = new CellFormat();
		ListGridField f;
		
		// Display columns such as proceso, cdp, fecha_cdp and codigo_proyecto are not in the
		// schema above, so their values come from the attributes of loaded records.
		f = new ListGridField(Fields.proceso.toString(), "Proceso", 200);
		f.setAlign(Alignment.CENTER); fields.add(f);
		
		f = new ListGridField(Fields.cdp.toString(), "No. CDP", 100);
		f.setAlign(Alignment.CENTER); fields.add(f);
		
		f = new ListGridField(Fields.fecha_cdp.toString(), "Fecha CDP", 120);
		f.setAlign(Alignment.CENTER); fields.add(f);
		
		f = new ListGridField(Fields.codigo_proyecto.toString(), "Código Proyecto", 150);
		f.setAlign(Alignment.CENTER); fields.add(f);
		
		f = new ListGridField(Fields.descripcion_proyecto.toString(), "Descripción Proyecto");
		f.setAlign(Alignment.LEFT); fields.add(f);
		
		f = new ListGridField(Fields.valor.toString(), "Valor", 160);
		f.setCellFormatter(format.buildCellFormatter(new CellFormat.Format[]{CellFormat.Format.MONEY, CellFormat.Format.TOKEN_STRONG}));
		f.setAlign(Alignment.RIGHT); fields.add(f);
		
		f = new ListGridField(Fields.sgr.toString(), "SGR", 60);
		f.setAlign(Alignment.CENTER); fields.add(f);
		
		return fields.toArray(new ListGridField[0]);
	}
	
	public FormItem[] defineReplaceFieldItem(){
		// Both pickers are final because the change handler below captures them. The CDP picker
		// starts hidden, so no certificate can be picked before a project is.
		final CcCDP cdp = new CcCDP();
		cdp.setTitle("Certificado de Disponibilidad Presupuestal");
		cdp.setName("id_cdp");
		cdp.setVisible(false);
		
		final CcProyectoEP proyecto = new CcProyectoEP();
		proyecto.setTitle("Proyecto dentro del Plan de Acción");
		proyecto.setName("id_cpo_ep");
		proyecto.addChangedHandler(new ChangedHandler() {
			@Override
			public void onChanged(ChangedEvent event) {
				// Clearing comes first, which drops a CDP chosen under the previous project. The
				// filter then limits the picker to rows whose id_proyecto_ep equals the newly
				// selected project value, and only after that is the picker shown. Example:
				// switching from project 4 to project 9 empties the CDP, filters on id_proyecto_ep
				// 9 and reveals the list.
				cdp.clearValue();
				cdp.addAttributeFilter("id_proyecto_ep", proyecto.getValueAsString());
				cdp.show();
			}
		});

		CcTextItem valor = new CcTextItem(Fields.valor.toString(), "Valor");
		valor.setWidth(150); valor.setLength(20);
		// Only digit keys are accepted, so the value cannot carry a sign or decimals; setLength
		// limits it to 20 characters.
		valor.setKeyPressFilter("[0-9]");
		valor.setMoney(true);
		
		// The CDP picker is placed ahead of the project picker it depends on.
		FormItem[] array = {cdp, proyecto, valor};
		return array;
	}
}
