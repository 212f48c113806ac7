/* Stand-in for the maker's client framework (net.oblabex.client.util), written from its callers. */
package net.oblabex.client.util.transactions.items;

import com.smartgwt.client.data.Record;
import com.smartgwt.client.widgets.IButton;
import com.smartgwt.client.widgets.events.ClickEvent;
import com.smartgwt.client.widgets.events.ClickHandler;
import com.smartgwt.client.widgets.grid.ListGrid;
import com.smartgwt.client.widgets.grid.ListGridRecord;
import com.smartgwt.client.widgets.layout.HLayout;
import com.smartgwt.client.widgets.layout.VLayout;

import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.transactions.GenericTransaction;

/**
 * Two grids side by side: A offers the entries, B holds the ones assigned. The arrows between them
 * assign the row selected in A (eventoAsignar) and remove the row selected in B (eventoEliminar).
 * Button 3 "Filtrar" (hidden) reloads, button 4 "Volver" returns to the parent (invocarPadre); the
 * screen has no Filtrar or Volver of its own. The subclass gives both grids their data sources.
 */
public abstract class TransferirTR extends GenericTransaction {

	private final ListGridSH grillaA;
	private final ListGridSH grillaB;

	public TransferirTR() {
		grillaA = defineAdminGridA();
		grillaB = defineAdminGridB();
		IButton asignar = new IButton("&gt;");
		asignar.setWidth(40);
		asignar.addClickHandler(new ClickHandler() {
			public void onClick(ClickEvent event) {
				eventoAsignar();
			}
		});
		IButton quitar = new IButton("&lt;");
		quitar.setWidth(40);
		quitar.addClickHandler(new ClickHandler() {
			public void onClick(ClickEvent event) {
				eventoEliminar();
			}
		});
		VLayout flechas = new VLayout(5);
		flechas.setWidth(40);
		flechas.setMembers(asignar, quitar);
		HLayout grillas = new HLayout(5);
		grillas.setMembers(grillaA.getListGrid(), flechas, grillaB.getListGrid());
		getResultados().addMember(grillas);
		getFiltrarButton().hide();
		setVisibleVolverButton(false);
		getButton3().setTitle("Filtrar");
		getButton4().setTitle("Volver");
		getButton4().show();
	}

	protected ListGridSH defineAdminGridA() {
		return new ListGridSH();
	}

	protected ListGridSH defineAdminGridB() {
		return new ListGridSH();
	}

	protected ListGrid getListGridA() {
		return grillaA.getListGrid();
	}

	protected ListGrid getListGridB() {
		return grillaB.getListGrid();
	}

	/** Reloads A with the filter form's values, and B. */
	public void eventoFiltrarTransaction() {
		getListGridA().invalidateCache();
		getListGridA().fetchData(getCriteriaFilter());
		getListGridB().invalidateCache();
	}

	/** Adds a copy of the row selected in A to B. */
	protected void eventoAsignar() {
		ListGridRecord a = getListGridA().getSelectedRecord();
		if (a == null)
			return;
		Record copia = new Record();
		for (String nombre : a.getAttributes())
			if (!nombre.startsWith("_"))
				copia.setAttribute(nombre, a.getAttribute(nombre));
		getListGridB().addData(copia);
	}

	/** Removes the row selected in B. */
	public void eventoEliminar() {
		if (getListGridB().getSelectedRecord() != null)
			getListGridB().removeSelectedData();
	}

	protected void invocarPadre() {
		eventoVolverTransaction();
	}

	/** Called each time the parent opens this screen. */
	public void maximizar() {
	}

	protected void eventoBoton3() {
		eventoFiltrarTransaction();
	}

	protected void eventoBoton4() {
		invocarPadre();
	}
}
