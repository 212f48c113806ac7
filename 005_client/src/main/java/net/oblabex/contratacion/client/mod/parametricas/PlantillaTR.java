/*
 * Compound editor for contract templates with a visible button 3 and no filter items; its edit and
 * new handlers adjust the detalle text after the base handlers run.
 */
package net.oblabex.contratacion.client.mod.parametricas;

import com.smartgwt.client.widgets.form.fields.FormItem;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.transactions.items.CompoundEditorTR;
import net.oblabex.contratacion.client.ds.parametricas.PlantillaDS;

public class PlantillaTR extends CompoundEditorTR {

	CcTextItem deta;
	
	public PlantillaTR(){
		super(PlantillaDS.getInstance());
		init();
	}
	
	private void init(){		
		this.setTitulo("Plantillas Contratos");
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
		return null;
	}
	
	@Override
	protected void eventoBoton2() {
		// The base handler runs first, so the decoded text written next is what detalle finally
		// holds.
		super.eventoBoton2();
		// Reverses the same three escapes as the modality editor, and "&amp;nbsp;" becomes a plain
		// space. Other entities stay as stored.
		editForm.getItem(PlantillaDS.Fields.detalle.toString()).setValue(getSelectedRecord().getAttributeAsString("detalle").replace("&lt;", "<").replace("&gt;", ">").replace("&#039;", "'").replace("&amp;nbsp;", " "));
	}
	
	@Override
	protected void eventoBoton1() {
		super.eventoBoton1();
		// Blanks detalle for a new template, after the base handler has run.
		editForm.getItem(PlantillaDS.Fields.detalle.toString()).setValue("");
	}
	
}
