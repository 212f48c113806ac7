/*
 * Click handler that clears the current value of the SelectItem passed to its constructor; it also
 * keeps the CrearEstudioTR it was created for.
 */
package net.oblabex.contratacion.client.mod.transaction;

import com.smartgwt.client.widgets.form.fields.SelectItem;
import com.smartgwt.client.widgets.form.fields.events.ClickEvent;
import com.smartgwt.client.widgets.form.fields.events.ClickHandler;

class ClearProyectosClickHandler implements ClickHandler {
	final SelectItem proyectos;
	final CrearEstudioTR crearEstudioTR;

	ClearProyectosClickHandler(CrearEstudioTR tr, SelectItem item) {
		this.crearEstudioTR = tr;
		this.proyectos = item;
	}

	@Override
	public void onClick(ClickEvent event) {
		// Only the selected value is cleared; the item's option list is left as it was.
		proyectos.clearValue();
	}
}
