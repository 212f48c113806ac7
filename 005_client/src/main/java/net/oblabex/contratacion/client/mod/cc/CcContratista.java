/*
 * Builds a contractor picker that stores id_contratista and shows and sorts by the completo field,
 * listing document number (100 wide, right-aligned) and name in a 400-wide pick list. It uses the
 * contractor data source itself when its TYPE is QUERY, otherwise its getConsultaDS() source.
 */
package net.oblabex.contratacion.client.mod.cc;

import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.cc.CcBasic;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.contratacion.client.ds.parametricas.ContratistaDS;

public class CcContratista extends CcBasic {

	private ContratistaDS contratistaDS = ContratistaDS
			.getInstance();

	public CcContratista() {
		super(ContratistaDS.Fields.id_contratista.toString(),
				"Contratista");

		if (contratistaDS.TYPE.toString().equals(BaseDataSource.TypeDS.QUERY.toString())) {

			setOptionDataSource(contratistaDS);

		} else {
			setOptionDataSource(contratistaDS.getConsultaDS());
		}

		ListGridField num = new ListGridField(
				ContratistaDS.Fields.num_doc.toString(), 100);		
		ListGridField nom = new ListGridField(
				ContratistaDS.Fields.nombre_razon.toString());
		num.setAlign(Alignment.RIGHT);

		setPickListFields(num,nom);

		setValueField(ContratistaDS.Fields.id_contratista.toString());
		// Display and sort use completo, a field not among the pick list columns.
		setDisplayField(ContratistaDS.Fields.completo.toString());
		setSortField(ContratistaDS.Fields.completo.toString());
		setShowPickerIcon(true);
		setPickListWidth(400);
		setWidth(300);
		setOnClickClear(true);

	}

}
