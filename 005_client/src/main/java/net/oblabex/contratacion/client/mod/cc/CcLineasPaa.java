/*
 * Builds a picker for PAA lines whose stored value is codigopaa itself rather than a separate id,
 * using the selector data source directly when its TYPE is QUERY and otherwise its getConsultaDS()
 * source.
 */
package net.oblabex.contratacion.client.mod.cc;

import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.cc.CcBasic;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.contratacion.client.ds.parametricas.LineasPaaSelectorDS;

public class CcLineasPaa extends CcBasic {

	private LineasPaaSelectorDS lineasPaaDS = LineasPaaSelectorDS
			.getInstance();

	public CcLineasPaa() {	
		super(LineasPaaSelectorDS.Fields.codigopaa.toString(),
				"Lineas Paa");

		if (lineasPaaDS.TYPE.toString().equals(BaseDataSource.TypeDS.QUERY.toString())) {

			setOptionDataSource(lineasPaaDS);

		} else {
			setOptionDataSource(lineasPaaDS.getConsultaDS());
		}

		ListGridField car = new ListGridField(
				LineasPaaSelectorDS.Fields.desc.toString());

		setPickListFields(car);

		// Three different fields are used: the list shows desc, the closed field shows descdos and
		// sorting is by codigopaa.
		setValueField(LineasPaaSelectorDS.Fields.codigopaa.toString());
		setDisplayField(LineasPaaSelectorDS.Fields.descdos.toString());
		setSortField(LineasPaaSelectorDS.Fields.codigopaa.toString());
		setShowPickerIcon(true);
		setPickListWidth(500);
		setWidth(500);
		setOnClickClear(true);

	}

}
