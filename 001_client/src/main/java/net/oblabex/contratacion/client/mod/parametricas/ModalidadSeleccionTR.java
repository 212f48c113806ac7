package net.oblabex.contratacion.client.mod.parametricas;

import com.smartgwt.client.widgets.form.fields.FormItem;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.transactions.items.CompoundEditorTR;
import net.oblabex.contratacion.client.ds.parametricas.ModalidadesSeleccionDS;

public class ModalidadSeleccionTR extends CompoundEditorTR {

	CcTextItem fun;

	    /**
	     * Puts the selected record's fundamentos_juridicos in the editor with &lt;, &gt; and
	     * &#039; turned back into <, > and '. For example, "&lt;p&gt;" becomes "<p>". This needs a
	     * selected record that has the attribute.
	     */
	    @Override
	protected void eventoBoton2() {
		super.eventoBoton2();
		editForm.getItem(ModalidadesSeleccionDS.Fields.fundamentos_juridicos.toString()).setValue(this.getSelectedRecord().getAttributeAsString("fundamentos_juridicos").replace("&lt;", "<").replace("&gt;", ">").replace("&#039;", "\'"));
	}
	@Override
	protected void eventoBoton1() {
		super.eventoBoton1();
		editForm.getItem(ModalidadesSeleccionDS.Fields.fundamentos_juridicos.toString()).setValue("");
	}
	
	public ModalidadSeleccionTR() {
		super(ModalidadesSeleccionDS.getInstance());
		init();
	}

	private void init() {
		setTitulo("Modalidades de Selección");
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

}
