/*
 * Builds a combo over the DataSource from HobbiesDS.getInstance() that stores id_hobbie while
 * showing, listing and sorting by descripcion, with a 300 px field and pick list.
 */
package net.oblabex.contratacion.client.mod.cc;

import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.cc.CcBasic;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.contratacion.client.ds.parametricas.HobbiesDS;

public class CcHobbies extends CcBasic {

	private HobbiesDS hobbiesDS = HobbiesDS.getInstance();

	public CcHobbies() {
		super(HobbiesDS.Fields.id_hobbie.toString(), "Hobbie");

		// QUERY-typed DataSources feed the pick list directly; otherwise getConsultaDS() supplies
		// the options.
		if (hobbiesDS.TYPE.toString().equals(BaseDataSource.TypeDS.QUERY.toString())) {
			setOptionDataSource(hobbiesDS);
		} else {
			setOptionDataSource(hobbiesDS.getConsultaDS());
		}

		ListGridField car = new ListGridField(HobbiesDS.Fields.descripcion.toString());
		setPickListFields(car);

		setValueField(HobbiesDS.Fields.id_hobbie.toString());
		setDisplayField(HobbiesDS.Fields.descripcion.toString());
		setSortField(HobbiesDS.Fields.descripcion.toString());
		
		setShowPickerIcon(true);
		setPickListWidth(300);
		setWidth(300);

		// Turns on the click-clear option inherited from CcBasic.
		setOnClickClear(true);
	}
}
