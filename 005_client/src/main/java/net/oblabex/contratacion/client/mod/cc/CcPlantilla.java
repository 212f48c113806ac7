/*
 * Builds a contract-template picker that stores id_plantilla_contrato and shows descripcion,
 * listing descripcion and a 120-wide version column sorted by descripcion. Options come from the
 * template data source when its TYPE is QUERY, otherwise from its getConsultaDS() source.
 */
package net.oblabex.contratacion.client.mod.cc;

import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.cc.CcBasic;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.contratacion.client.ds.parametricas.PlantillaDS;

public class CcPlantilla extends CcBasic {

	private PlantillaDS plantillaDS = PlantillaDS
			.getInstance();

	public CcPlantilla() {
		super(PlantillaDS.Fields.id_plantilla_contrato.toString(),
				"Plantilla Contrato");

		if (plantillaDS.TYPE.toString().equals(BaseDataSource.TypeDS.QUERY.toString())) {

			setOptionDataSource(plantillaDS);

		} else {
			setOptionDataSource(plantillaDS.getConsultaDS());
		}

		ListGridField car = new ListGridField(
				PlantillaDS.Fields.descripcion.toString());
		// With a fixed 120 width, version keeps its size in the 300-wide list while descripcion
		// takes the remaining space.
		ListGridField car2 = new ListGridField(
				PlantillaDS.Fields.version.toString(), 120);

		setPickListFields(car, car2);

		setValueField(PlantillaDS.Fields.id_plantilla_contrato.toString());
		setDisplayField(PlantillaDS.Fields.descripcion.toString());
		setSortField(PlantillaDS.Fields.descripcion.toString());
		setShowPickerIcon(true);
		setPickListWidth(300);
		setWidth(300);
		setOnClickClear(true);

	}

}
