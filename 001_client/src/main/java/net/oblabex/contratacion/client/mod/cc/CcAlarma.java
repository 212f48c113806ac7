/*
 * A selection item that stores id_alarma and shows and sorts by descripcion. It takes its options
 * from AlarmaDS directly when that data source is a QUERY type, or from AlarmaDS.getConsultaDS()
 * otherwise.
 */
package net.oblabex.contratacion.client.mod.cc;

import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.cc.CcBasic;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.contratacion.client.ds.parametricas.AlarmaDS;

public class CcAlarma extends CcBasic {
	private AlarmaDS alarmaDS = AlarmaDS.getInstance();

	public CcAlarma() {
		super(AlarmaDS.Fields.id_alarma.toString(), "Alarma");

		if(alarmaDS.TYPE.toString().equals(BaseDataSource.TypeDS.QUERY.toString()))
			setOptionDataSource(alarmaDS);
		else
			setOptionDataSource(alarmaDS.getConsultaDS());

		ListGridField car = new ListGridField(AlarmaDS.Fields.descripcion.toString());
		setPickListFields(new ListGridField[]{car});
		setValueField(AlarmaDS.Fields.id_alarma.toString());
		setDisplayField(AlarmaDS.Fields.descripcion.toString());
		setSortField(AlarmaDS.Fields.descripcion.toString());
		setShowPickerIcon(true);
		setPickListWidth(300);
		setWidth(300);
		setOnClickClear(true);
	}
}
