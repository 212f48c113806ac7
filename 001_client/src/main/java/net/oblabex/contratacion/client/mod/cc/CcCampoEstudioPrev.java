/*
 * A selection item for estudios previos fields that stores id_campo_ep and shows and sorts by
 * descripcion. The options source is CampoEstudioPrevDS when its TYPE text equals QUERY, and its
 * getConsultaDS() data source in every other case.
 */
package net.oblabex.contratacion.client.mod.cc;

import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.cc.CcBasic;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.contratacion.client.ds.parametricas.CampoEstudioPrevDS;

public class CcCampoEstudioPrev extends CcBasic {

	private CampoEstudioPrevDS campoestudiosprevDS = CampoEstudioPrevDS.getInstance();

	public CcCampoEstudioPrev() {
		super(CampoEstudioPrevDS.Fields.id_campo_ep.toString(), "Campo Estudios Previos");

		if(campoestudiosprevDS.TYPE.toString().equals(BaseDataSource.TypeDS.QUERY.toString()))
			setOptionDataSource(campoestudiosprevDS);
		else
			setOptionDataSource(campoestudiosprevDS.getConsultaDS());

		ListGridField car = new ListGridField(CampoEstudioPrevDS.Fields.descripcion.toString());
		setPickListFields(new ListGridField[] { car });
		setValueField(CampoEstudioPrevDS.Fields.id_campo_ep.toString());
		setDisplayField(CampoEstudioPrevDS.Fields.descripcion.toString());
		setSortField(CampoEstudioPrevDS.Fields.descripcion.toString());
		setShowPickerIcon(true);
		setPickListWidth(300);
		setWidth(300);
		setOnClickClear(true);
	}
}
