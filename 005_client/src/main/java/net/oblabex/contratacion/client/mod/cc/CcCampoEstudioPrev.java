/*
 * Builds a picker for previous-study fields that stores id_campo_ep and shows descripcion, with
 * pick list columns codigo then descripcion, sorted by descripcion. It binds the data source
 * itself when its TYPE is QUERY, otherwise its getConsultaDS() source.
 */
package net.oblabex.contratacion.client.mod.cc;

import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.cc.CcBasic;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.contratacion.client.ds.parametricas.CampoEstudioPrevDS;

public class CcCampoEstudioPrev extends CcBasic {

	private CampoEstudioPrevDS campoestudiosprevDS = CampoEstudioPrevDS
			.getInstance();

	public CcCampoEstudioPrev() {
		super(CampoEstudioPrevDS.Fields.id_campo_ep.toString(),
				"Campo Estudios Previos");

		if (campoestudiosprevDS.TYPE.toString().equals(BaseDataSource.TypeDS.QUERY.toString())) {

			setOptionDataSource(campoestudiosprevDS);

		} else {
			setOptionDataSource(campoestudiosprevDS.getConsultaDS());
		}

		// Columns are created without title or width, and the code column is listed first even
		// though it is declared second.
		ListGridField car = new ListGridField(
				CampoEstudioPrevDS.Fields.descripcion.toString());
		ListGridField cod = new ListGridField(
				CampoEstudioPrevDS.Fields.codigo.toString());

		setPickListFields(cod, car);

		setValueField(CampoEstudioPrevDS.Fields.id_campo_ep.toString());
		setDisplayField(CampoEstudioPrevDS.Fields.descripcion.toString());
		setSortField(CampoEstudioPrevDS.Fields.descripcion.toString());
		setShowPickerIcon(true);
		setPickListWidth(300);
		setWidth(300);
		setOnClickClear(true);

	}

}
