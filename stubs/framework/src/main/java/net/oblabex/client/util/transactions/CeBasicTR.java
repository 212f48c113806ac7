/* Stand-in for the maker's client framework (net.oblabex.client.util), written from its callers. */
package net.oblabex.client.util.transactions;

import com.smartgwt.client.widgets.Canvas;

import net.oblabex.client.util.ds.BaseDataSource;

/**
 * CeBasic with limits, read from the two callers: co_param_gen (one row of parameters, edited,
 * never added) passes (true, false); co_bene_estam (beneficiaries switched off through their
 * estado, not deleted) passes (true, true, false, true).
 */
public class CeBasicTR {

	private final CeBasic ce;

	/** editar: rows can be edited; nuevo: rows can be added. No deleting, no filter row. */
	public CeBasicTR(BaseDataSource ds, boolean editar, boolean nuevo) {
		this(ds, editar, nuevo, false, false);
	}

	/** As above, plus eliminar: rows can be deleted; filtro: the grid shows its filter row. */
	public CeBasicTR(BaseDataSource ds, boolean editar, boolean nuevo, boolean eliminar, boolean filtro) {
		ce = new CeBasic(ds);
		ce.permisos(editar, nuevo, eliminar, filtro);
	}

	public Canvas getComponent() {
		return ce;
	}
}
