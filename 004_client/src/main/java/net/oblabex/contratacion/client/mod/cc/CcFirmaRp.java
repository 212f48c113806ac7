/*
 * Configures a pick-list combo over the DataSource from FirmaRpDS.getInstance(). It stores the
 * record id, shows and sorts by cargo, and lists cargo beside a 230 px nombre column in a 500 px
 * drop-down.
 */
package net.oblabex.contratacion.client.mod.cc;

import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.cc.CcBasic;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.contratacion.client.ds.parametricas.FirmaRpDS;

public class CcFirmaRp extends CcBasic {

	private FirmaRpDS consultaDS;

	public CcFirmaRp() {
		super(FirmaRpDS.Fields.id.toString(), "Firma");
		inicializar();
	}

	private void inicializar() {

		consultaDS = FirmaRpDS.getInstance();
		// A QUERY-typed DataSource is bound directly. Any other type binds the DataSource returned
		// by getConsultaDS() instead.
		if (consultaDS.TYPE.toString().equals(BaseDataSource.TypeDS.QUERY.toString())) {
			setOptionDataSource(consultaDS);
		} else {
			setOptionDataSource(consultaDS.getConsultaDS());
		}

		ListGridField nombre = new ListGridField(FirmaRpDS.Fields.nombre.toString(), 230);
		ListGridField cargo = new ListGridField(FirmaRpDS.Fields.cargo.toString());
		setPickListFields(cargo, nombre);

		setValueField(FirmaRpDS.Fields.id.toString());
		setDisplayField(FirmaRpDS.Fields.cargo.toString());
		setSortField(FirmaRpDS.Fields.cargo.toString());
		
		setShowPickerIcon(true);
		setPickListWidth(500);
		setWidth(300);

		setOnClickClear(true);

	}
}
