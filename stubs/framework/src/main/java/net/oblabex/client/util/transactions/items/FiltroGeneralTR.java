/* Stand-in for the maker's client framework (net.oblabex.client.util), written from its callers. */
package net.oblabex.client.util.transactions.items;

import com.smartgwt.client.data.Record;
import com.smartgwt.client.types.DragDataAction;
import com.smartgwt.client.widgets.grid.ListGrid;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;
import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.transactions.ConsultaGenerica;
import net.oblabex.client.util.transactions.GenericTransaction;

/**
 * Filter screen: the filter form, the grid of the data source (defineAdminGrid) and buttons 1 to 4
 * (shown, no action of their own; 5 and 6 hidden). Every change of the grid selection reaches
 * cambiaSelectedRecord. Filtrar fetches the grid with the filter form's values; the grid also
 * loads once when a top screen is first drawn, unless the second constructor argument is true or
 * the grid was set not to fetch on its own.
 */
public abstract class FiltroGeneralTR extends GenericTransaction {

	/** Cell formats of the screen's own grids. */
	protected CellFormat format;

	private final BaseDataSource ds;
	/** The grid shown, taken once from its holder (a holder may build a new grid on each call). */
	private final ListGrid grid;

	public FiltroGeneralTR(BaseDataSource ds) {
		this(ds, false);
	}

	/** sinCargaInicial true: nothing loads until the user filters. */
	public FiltroGeneralTR(BaseDataSource ds, boolean sinCargaInicial) {
		this.ds = ds;
		grid = defineAdminGrid().getListGrid();
		if (grid.getDataSource() == null && ds != null)
			grid.setDataSource(ds);
		enlazarGrilla(grid, sinCargaInicial);
		getResultados().addMember(grid);
		getButton1().show();
		getButton2().show();
		getButton3().show();
		getButton4().show();
	}

	/** The grid of the screen: the data source's list fields (a report-only screen has no ds). */
	protected ListGridSH defineAdminGrid() {
		ListGridSH grid = new ListGridSH();
		if (ds != null) {
			grid.getListGrid().setDataSource(ds);
			grid.setAdminFields(ds.defineListGridFields());
		}
		return grid;
	}

	/** Called with the selected row, or null when nothing is selected. */
	protected abstract void cambiaSelectedRecord(ListGridRecord record);

	protected ListGridRecord getSelectedRecord() {
		return grid.getSelectedRecord();
	}

	/** Fetches the grid with the filter form's values, once the form validates. */
	public void eventoFiltrarTransaction() {
		if (!getFilterForm().validate() || grid.getDataSource() == null)
			return;
		filtrarGrilla();
	}

	/** Lets the rows be dragged out of the grid (copied). */
	protected void setDrag(boolean drag) {
		grid.setCanDragRecordsOut(drag);
		grid.setDragDataAction(DragDataAction.COPY);
	}

	/** Opens a report; a null record sends the filter form's values. */
	protected void buttonFormat(ConsultaGenerica.FormatJasper format, String jasper, Record record) {
		jasperService(format, jasper, record);
	}
}
