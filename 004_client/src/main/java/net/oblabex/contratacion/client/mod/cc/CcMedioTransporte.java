/*
 * Configures a combo over the DataSource from MedioTransporteDS.getInstance() that saves
 * id_medio_transporte and displays, lists and sorts by descripcion. It uses a 300 px field and
 * pick list with the picker icon shown.
 */
package net.oblabex.contratacion.client.mod.cc;

import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.cc.CcBasic;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.contratacion.client.ds.parametricas.MedioTransporteDS;

public class CcMedioTransporte extends CcBasic {

	private MedioTransporteDS medioTransporteDS = MedioTransporteDS.getInstance();


	public CcMedioTransporte() {
		super(MedioTransporteDS.Fields.id_medio_transporte.toString(), "Medio Transporte");

		// QUERY-typed DataSources are used directly; for any other type, getConsultaDS() becomes
		// the option source.
		if (medioTransporteDS.TYPE.toString().equals(BaseDataSource.TypeDS.QUERY.toString())) {
			setOptionDataSource(medioTransporteDS);
		} else {
			setOptionDataSource(medioTransporteDS.getConsultaDS());
		}

		ListGridField car = new ListGridField(MedioTransporteDS.Fields.descripcion.toString());
		setPickListFields(car);

		setValueField(MedioTransporteDS.Fields.id_medio_transporte.toString());
		setDisplayField(MedioTransporteDS.Fields.descripcion.toString());
		setSortField(MedioTransporteDS.Fields.descripcion.toString());

		setShowPickerIcon(true);
		setPickListWidth(300);
		setWidth(300);

		// Enables the click-clear behaviour inherited from CcBasic.
		setOnClickClear(true);
	}
}
