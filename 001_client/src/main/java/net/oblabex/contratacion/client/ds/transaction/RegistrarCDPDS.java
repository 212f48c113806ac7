/*
 * Describes a data source that records a budget availability certificate (CDP) and an amount
 * against a project of a previous-studies record, stored under "co_cdps_ep". Besides the hidden
 * key, a record carries four required values: the project, the CDP, the previous-studies id and
 * the amount. In the form, the CDP picker starts hidden and appears only after a project is
 * chosen, because the project picker's change handler resets and filters it. The amount box
 * accepts digits only. The grid shows the process, CDP number and date, the project and a
 * money-formatted amount.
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

	public enum Fields {
		id_cdps_ep, id_estudios_previos, id_cdp, id_cpo_ep, valor,
		proceso, modalidad, codigo_proyecto, descripcion_proyecto, cdp, fecha_cdp, saldo
	}

	/**
	 * Lazily creates one shared instance on the first call, with "co_cdps_ep" as both the module
	 * name and the report name.
	 */
	public static RegistrarCDPDS getInstance(){
		if (instance == null) {
			instance = new RegistrarCDPDS(TypeDS.CRUD, "co_cdps_ep", "co_cdps_ep");
		}
		return instance;
	}

	public RegistrarCDPDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f = new DataSourceField(Fields.id_cdps_ep.toString(), FieldType.INTEGER, "Id CDP Estudios Previos");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.id_cpo_ep.toString(), FieldType.INTEGER, "Id Proyecto");
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.id_cdp.toString(), FieldType.INTEGER, "Id CDP");
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.id_estudios_previos.toString(), FieldType.INTEGER, "Id Estudios Previos");
		f.setRequired(true);
		fieldsDS.add(f);
		
		// Declared INTEGER, so amounts are whole numbers, which matches the digit-only filter on
		// the form item.
		f = new DataSourceField(Fields.valor.toString(), FieldType.INTEGER, "Valor");
		f.setRequired(true);
		fieldsDS.add(f);
		
		return fieldsDS.toArray(new DataSourceField[0]);
	}

	@Override
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		CellFormat format = new CellFormat();
		
		ListGridField f = new ListGridField(Fields.proceso.toString(), "Proceso");
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.cdp.toString(), "No. CDP");
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.fecha_cdp.toString(), "Fecha CDP");
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.codigo_proyecto.toString(), "Código Proyecto");
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.descripcion_proyecto.toString(), "Descripción Proyecto");
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.valor.toString(), "Valor");
		// The MONEY and TOKEN_STRONG formats are combined into one cell formatter in the order
		// given, and right alignment lines up the amounts.
		f.setCellFormatter(format.buildCellFormatter(new CellFormat.Format[] {CellFormat.Format.MONEY, CellFormat.Format.TOKEN_STRONG}));
		f.setAlign(Alignment.RIGHT);
		fields.add(f);
		
		return fields.toArray(new ListGridField[0]);
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		final CcCDP cdp = new CcCDP();
		cdp.setTitle("Certificado de Disponibilidad Presupuestal");
		cdp.setName(Fields.id_cdp.toString());
		// Hidden until a project is picked, so a CDP cannot be chosen before its list is narrowed
		// to that project.
		cdp.setVisible(false);
		
		final CcProyectoEP proyecto = new CcProyectoEP();
		proyecto.setTitle("Proyecto dentro del Plan de Acción");
		proyecto.setName(Fields.id_cpo_ep.toString());
		proyecto.addChangedHandler(new ChangedHandler() {
			@Override
			public void onChanged(ChangedEvent event) {
				// Filtra los CDP por el proyecto elegido y muestra el selector
				cdp.clearValue();
				cdp.addAttributeFilter("id_proyecto_ep", proyecto.getValueAsString());
				cdp.show();
			}
		});
		
		final CcTextItem valor = new CcTextItem(Fields.valor.toString(), "Valor");
		valor.setWidth(150);
		valor.setLength(20);
		// Only keystrokes matching 0-9 are accepted, so signs, separators and decimals cannot be
		// typed, and the length of 20 caps the number of digits.
		valor.setKeyPressFilter("[0-9]");
		valor.setMoney(true);
		
		final FormItem[] array = new FormItem[] {cdp, proyecto, valor};
		return array;
	}
	
}
