/*
 * Builds a picker for a previous-studies field entry. It stores id_campo_ep and both shows and
 * sorts by descripcion, and its 600-pixel list puts the 150-pixel codigo column before the
 * description.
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
		
		// A QUERY-type data source feeds the options itself; any other type supplies them through
		// getConsultaDS().
		if (campoestudiosprevDS.TYPE.toString().equals(BaseDataSource.TypeDS.QUERY.toString())) {
			setOptionDataSource(campoestudiosprevDS);
		} else {
			setOptionDataSource(campoestudiosprevDS.getConsultaDS());
		}
		
		// No titles are passed for these columns, so their headers come from the option data
		// source's field definitions.
		ListGridField car = new ListGridField(CampoEstudioPrevDS.Fields.descripcion.toString());
		ListGridField cod = new ListGridField(CampoEstudioPrevDS.Fields.codigo.toString(),150);
		
		setPickListFields(cod,car);
		
		setValueField(CampoEstudioPrevDS.Fields.id_campo_ep.toString());
		setDisplayField(CampoEstudioPrevDS.Fields.descripcion.toString());
		setSortField(CampoEstudioPrevDS.Fields.descripcion.toString());
		setShowPickerIcon(true);
		setPickListWidth(600);
		setWidth(300);
		setOnClickClear(true);
	}
	
}
