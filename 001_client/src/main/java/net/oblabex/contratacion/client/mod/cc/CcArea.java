/*
 * A selection item that stores id_area and shows and sorts by descripcion. Its options come from
 * AreaDS when that data source is of QUERY type, and from AreaDS.getConsultaDS() otherwise.
 */
package net.oblabex.contratacion.client.mod.cc;

import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.cc.CcBasic;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.contratacion.client.ds.parametricas.AreaDS;

public class CcArea extends CcBasic {
	private AreaDS areaDS = AreaDS.getInstance();

	public CcArea() {
		super(AreaDS.Fields.id_area.toString(), "Área");

		if(areaDS.TYPE.toString().equals(BaseDataSource.TypeDS.QUERY.toString()))
			setOptionDataSource(areaDS);
		else
			setOptionDataSource(areaDS.getConsultaDS());
		
		ListGridField car = new ListGridField(AreaDS.Fields.descripcion.toString());
		setPickListFields(new ListGridField[]{car});
		setValueField(AreaDS.Fields.id_area.toString());
		setDisplayField(AreaDS.Fields.descripcion.toString());
		setSortField(AreaDS.Fields.descripcion.toString());
		setShowPickerIcon(true);
		setPickListWidth(300);
		setWidth(300);
		setOnClickClear(true);
	}
}
