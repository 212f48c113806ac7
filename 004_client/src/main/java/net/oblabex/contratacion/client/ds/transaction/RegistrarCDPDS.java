/*
 * Sets up the "co_cdps_ep" CRUD data source, which ties a certificate (id_cdp) to a project entry
 * (id_cpo_ep) and an id_estudios_previos record, along with a value. The declared fields hold
 * these keys, the value and a hidden sgr flag. The grid lists display columns such as proceso,
 * cdp, fecha_cdp and descripcion_proyecto, read by name. In the replacement form the certificate
 * picker starts hidden. Changing the project clears the picker, filters it by that project and
 * shows it, so a certificate is picked only after a project.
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
import net.oblabex.client.util.tools.CellFormat.Format;
import net.oblabex.contratacion.client.mod.cc.CcCDP;
import net.oblabex.contratacion.client.mod.cc.CcProyectoEP;

public class RegistrarCDPDS extends BaseDataSource {
	public static RegistrarCDPDS instance;
	
	public enum Fields { 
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
		saldo
		
	};
	
	public static RegistrarCDPDS getInstance() {
		if (instance == null) {
			instance = new RegistrarCDPDS(TypeDS.CRUD,"co_cdps_ep","co_cdps_ep");
		}
		return instance;
	}	

	public RegistrarCDPDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		
		DataSourceField f;
		
		f = new DataSourceField(Fields.id_cdps_ep.toString(), FieldType.INTEGER, "Id CDP Estudios Previos");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);
		
		// The title says project, but the stored key is id_cpo_ep, the name given to the
		// CcProyectoEP picker in the form.
		f = new DataSourceField(Fields.id_cpo_ep.toString(), FieldType.INTEGER, "Id Proyecto");
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.id_cdp.toString(), FieldType.INTEGER, "Id CDP");
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.id_estudios_previos.toString(), FieldType.INTEGER, "Id Estudios Previos");
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.valor.toString(), FieldType.FLOAT, "Valor");
		f.setRequired(true);
		fieldsDS.add(f);
		
		// Hidden in the data source, and no replacement form item carries sgr.
		f = new DataSourceField(Fields.sgr.toString(), FieldType.BOOLEAN, "SGR");
		f.setHidden(true);
		fieldsDS.add(f);

		return fieldsDS.toArray(new DataSourceField[] {});
	}
	
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		CellFormat format = new CellFormat();
		ListGridField f;
		
		f = new ListGridField(Fields.proceso.toString(), "Proceso", 200);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.cdp.toString(), "No. CDP", 100);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.fecha_cdp.toString(), "Fecha CDP", 120);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.codigo_proyecto.toString(), "Código Proyecto",150);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.descripcion_proyecto.toString(), "Descripción Proyecto");
		f.setAlign(Alignment.LEFT);
		fields.add(f);
		
		f = new ListGridField(Fields.valor.toString(), "Valor", 160);
		f.setCellFormatter(format.buildCellFormatter(Format.MONEY, Format.TOKEN_STRONG));
		f.setAlign(Alignment.RIGHT);
		fields.add(f);
		
		f = new ListGridField(Fields.sgr.toString(), "SGR", 60);
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		return fields.toArray(new ListGridField[] {});
	}

	public FormItem[] defineReplaceFieldItem() {
		
		// Declared final so the anonymous changed handler can use it. It starts hidden because it
		// cannot be filtered until a project is chosen.
		final CcCDP cdp = new CcCDP();
		cdp.setTitle("Certificado de Disponibilidad Presupuestal");
		// Named id_cdp so that its value goes into the required id_cdp field of the record.
		cdp.setName("id_cdp");
		cdp.setVisible(false);
		
		// Also final, because the handler reads this picker's own value.
		final CcProyectoEP proyecto = new CcProyectoEP();
		proyecto.setTitle("Proyecto dentro del Plan de Acción");
		proyecto.setName("id_cpo_ep");
		
		proyecto.addChangedHandler(new ChangedHandler() {
			public void onChanged(ChangedEvent event) {
				// Drops any earlier certificate first, since that certificate may belong to the
				// previously chosen project.
				cdp.clearValue();
				// Filters certificates by id_proyecto_ep, using the project value as text. For
				// example, picking project 7 filters on id_proyecto_ep "7".
				cdp.addAttributeFilter("id_proyecto_ep", proyecto.getValueAsString());
				// Shown after the first project change. Nothing in this method hides it again.
				cdp.show();
			}
		});
	
		CcTextItem valor = new CcTextItem(Fields.valor.toString(), "Valor");
		valor.setWidth(150);
		valor.setLength(20);
		// Only digits can be typed, so no decimal or thousands separator can be entered, unlike
		// the value item of the projects data source.
		valor.setKeyPressFilter("[0-9]");
		valor.setMoney(true);
		
		// The hidden certificate picker comes before the project picker, so it takes the first
		// slot in the form layout once it is shown.
		FormItem[] array = {cdp, proyecto, valor};
		return array;
	}

}
