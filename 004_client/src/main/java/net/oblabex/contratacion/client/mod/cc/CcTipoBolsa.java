/*
 * Builds a combo over the DataSource from TipoBolsaDS.getInstance() that stores codigo, displays
 * descriptivo and sorts by codigo, with a 300 px field and pick list.
 */
package net.oblabex.contratacion.client.mod.cc;

import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.cc.CcBasic;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.contratacion.client.ds.parametricas.TipoBolsaDS;

public class CcTipoBolsa extends CcBasic {

	private TipoBolsaDS tipoDS;

	public CcTipoBolsa() {
		super(TipoBolsaDS.Fields.codigo.toString(), "Tipo Bolsa");

		tipoDS = TipoBolsaDS.getInstance();
		// A QUERY-typed DataSource is bound directly; otherwise getConsultaDS() supplies the
		// options.
		if (tipoDS.TYPE.toString().equals(BaseDataSource.TypeDS.QUERY.toString())) {
			setOptionDataSource(tipoDS);
		} else {
			setOptionDataSource(tipoDS.getConsultaDS());
		}

		ListGridField car = new ListGridField(TipoBolsaDS.Fields.descriptivo.toString());
		setPickListFields(car);

		setValueField(TipoBolsaDS.Fields.codigo.toString());
		setDisplayField(TipoBolsaDS.Fields.descriptivo.toString());
		// Sorting uses codigo, not the displayed descriptivo text.
		setSortField(TipoBolsaDS.Fields.codigo.toString());

		setShowPickerIcon(true);
		setPickListWidth(300);
		setWidth(300);

		setOnClickClear(true);

	}
}
