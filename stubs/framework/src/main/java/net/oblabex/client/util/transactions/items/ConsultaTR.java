/* Stand-in for the maker's client framework (net.oblabex.client.util), written from its callers. */
package net.oblabex.client.util.transactions.items;

import com.smartgwt.client.widgets.Canvas;

import net.oblabex.client.util.transactions.GenericTransaction;

/**
 * Query screen: Filtrar validates the filter form and shows in the result area the component that
 * visualizarComponent() builds. No numbered button is shown.
 */
public abstract class ConsultaTR extends GenericTransaction {

	public ConsultaTR() {
	}

	/** The component showing the result of the current filter. */
	public abstract Canvas visualizarComponent();

	public void eventoFiltrarTransaction() {
		if (!getFilterForm().validate())
			return;
		getResultados().removeMembers(getResultados().getMembers());
		Canvas resultado = visualizarComponent();
		if (resultado != null)
			getResultados().addMember(resultado);
	}

	/** Lets the result area be scrolled by dragging. */
	protected void setDrag(boolean drag) {
		getResultados().setCanDragScroll(drag);
	}
}
