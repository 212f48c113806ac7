/*
 * Provides a "Fase Estudios Previos" selector backed by the FasesEstudiosPrevDS singleton. It
 * stores id_fase_ep and shows descripcion.
 */
package net.oblabex.contratacion.client.mod.cc;

import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.cc.CcBasic;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.contratacion.client.ds.parametricas.FasesEstudiosPrevDS;

public class CcFaseEstudiosPrev extends CcBasic {
	private FasesEstudiosPrevDS faseestudiosprevDS = FasesEstudiosPrevDS.getInstance();

	public CcFaseEstudiosPrev() {
		super(FasesEstudiosPrevDS.Fields.id_fase_ep.toString(), "Fase Estudios Previos");
		
		// The option source depends on the singleton's TYPE. When its string form equals that of
		// TypeDS.QUERY the singleton is used; for any other value the source from getConsultaDS()
		// is used.
		if (faseestudiosprevDS.TYPE.toString().equals(BaseDataSource.TypeDS.QUERY.toString())) {
			setOptionDataSource(faseestudiosprevDS);
		} else {
			setOptionDataSource(faseestudiosprevDS.getConsultaDS());
		}
		
		// This is the only pick-list column, and descripcion also serves as the display and sort
		// field below, so the list and the field show the same text.
		ListGridField car = new ListGridField(FasesEstudiosPrevDS.Fields.descripcion.toString());

		setPickListFields(new ListGridField[] { car });

		setValueField(FasesEstudiosPrevDS.Fields.id_fase_ep.toString());
		setDisplayField(FasesEstudiosPrevDS.Fields.descripcion.toString());
		setSortField(FasesEstudiosPrevDS.Fields.descripcion.toString());

		setShowPickerIcon(true);
		setPickListWidth(300);
		setWidth(300);
		setOnClickClear(true);

	}
  
}
