/*
 * Edits the selection-modality records of ModalidadesSeleccionDS in a compound editor, with a
 * filter form holding a single process-type selector, and gives co_modalidad_sel as its Jasper
 * service name. Both button hooks run the inherited behaviour first and then set the
 * fundamentos_juridicos editor: button1 clears it and button2 loads it from the selected record.
 */
package net.oblabex.contratacion.client.mod.parametricas;

import com.smartgwt.client.widgets.form.fields.FormItem;

import net.oblabex.client.util.transactions.items.CompoundEditorTR;
import net.oblabex.contratacion.client.ds.parametricas.ModalidadesSeleccionDS;
import net.oblabex.contratacion.client.mod.cc.CcTipoProceso;

public class ModalidadSeleccionTR extends CompoundEditorTR {
	
	
	/**
	 * Built in generarFilterItems; its name id_tipo_proceso is the form field name under which the
	 * chosen value appears in the filter form.
	 */
	private CcTipoProceso id_tipo_proceso;
	
	@Override
    protected void eventoBoton2() {
        super.eventoBoton2();
        // The stored text holds &lt;, &gt; and &#039; in place of <, > and '. They are turned back
        // so the editor shows the raw characters. A record must be selected and must carry
        // fundamentos_juridicos.
        editForm.getItem(ModalidadesSeleccionDS.Fields.fundamentos_juridicos.toString()).setValue(getSelectedRecord().getAttributeAsString("fundamentos_juridicos").replace("&lt;", "<").replace("&gt;", ">").replace("&#039;", "'"));
    }
    
    @Override
    protected void eventoBoton1() {
        super.eventoBoton1();
        // Runs after the inherited handler, so the empty string is what the fundamentos_juridicos
        // editor holds once button1's work is done.
        editForm.getItem(ModalidadesSeleccionDS.Fields.fundamentos_juridicos.toString()).setValue("");
    }
	
	public ModalidadSeleccionTR() {
		super(ModalidadesSeleccionDS.getInstance());
		init();
	}
	
	private void init() {
		setTitulo("Causales de Modalidad");
		
		this.getFilterForm().setVisible(true);
		this.getFiltrarButton().setVisible(true);
		this.getButton3().setVisible(true);
	}

	@Override
	protected FormItem[] generarFilterItems() {
		
		id_tipo_proceso = new CcTipoProceso();
		id_tipo_proceso.setName("id_tipo_proceso");
		id_tipo_proceso.setTitle("Modalidad de Selección");
		id_tipo_proceso.setOnClickClear(true);
		id_tipo_proceso.setColSpan(4);
		id_tipo_proceso.setWidth(300);
		
		FormItem[] array = { id_tipo_proceso };
		return array;
	}
	
	@Override
    protected FormItem[] filterFechas() {
        // No date-range items: the process-type selector is the whole filter.
        return null;
    }
	
	@Override
    protected String defineServicioJasper() {
        return "co_modalidad_sel";
    }
	
}
