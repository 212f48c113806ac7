/*
 * Compound editor for selection modalities; its edit and new actions adjust the
 * fundamentos_juridicos text after the base behaviour has run.
 */
package net.oblabex.contratacion.client.mod.parametricas;

import com.smartgwt.client.widgets.form.fields.FormItem;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.transactions.items.CompoundEditorTR;
import net.oblabex.contratacion.client.ds.parametricas.ModalidadesSeleccionDS;

public class ModalidadSeleccionTR extends CompoundEditorTR {

	CcTextItem fun;	
	
	@Override
	protected void eventoBoton2() {
		super.eventoBoton2();
		// Reverses three escapes on the stored text: for example "&lt;b&gt;" becomes "<b>" and
		// "&#039;" becomes "'". Any other entity stays as stored.
		editForm.getItem(ModalidadesSeleccionDS.Fields.fundamentos_juridicos.toString()).setValue(getSelectedRecord().getAttributeAsString("fundamentos_juridicos").replace("&lt;", "<").replace("&gt;", ">").replace("&#039;", "'"));
	}
	
	@Override
	protected void eventoBoton1() {
		super.eventoBoton1();
		// This is set after the superclass handler so that the new-record form starts with empty
		// text rather than leftover content.
		editForm.getItem(ModalidadesSeleccionDS.Fields.fundamentos_juridicos.toString()).setValue("");
	}
	
	public ModalidadSeleccionTR(){
		super(ModalidadesSeleccionDS.getInstance());
		init();
	}
	
	private void init(){		
		this.setTitulo("Causales de Modalidad");
		this.getButton3().setVisible(true);
	}
	
	@Override
	protected FormItem[] generarFilterItems() {
		return null;
	}

	@Override
	protected FormItem[] filterFechas() {
		return null;
	}

	@Override
	protected String defineServicioJasper() {
		return "co_modalidad_sel";
	}
}
