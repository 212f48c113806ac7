/*
 * Show-if condition whose answer comes only from the aplicaEmp value fixed at construction: it
 * shows the item when that value is 2 and then also clears the held text item.
 */
package net.oblabex.contratacion.client.ds.transaction;

import com.smartgwt.client.widgets.form.DynamicForm;
import com.smartgwt.client.widgets.form.FormItemIfFunction;
import com.smartgwt.client.widgets.form.fields.FormItem;

import net.oblabex.client.util.cc.CcTextItem;

class AplicaEmpShowCondition implements FormItemIfFunction {
	final int aplicaEmp;
	final CcTextItem nombre_archivo1;
	final LegalizaContratoDS outer;
	AplicaEmpShowCondition (LegalizaContratoDS outer, int aplicaEmp, CcTextItem item) {
		this.outer = outer;
		this.aplicaEmp = aplicaEmp;
		this.nombre_archivo1 = item;
	}

	/**
	 * The item, value and form arguments are ignored. With aplicaEmp 2 it clears nombre_archivo1
	 * on every evaluation and returns true; any other value returns false and leaves the text
	 * alone.
	 */
	public boolean execute(FormItem item, Object value, DynamicForm form) {
		if (aplicaEmp == 2) {
			nombre_archivo1.clearValue();
		}
		return aplicaEmp == 2;
	}
}
