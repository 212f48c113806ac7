/*
 * A contractor selection item that stores id_contratista. Its pick list shows the document number
 * and name in separate columns, while the closed item shows and sorts by the combined completo
 * field. Options come from ContratistaDS when it is of QUERY type, or otherwise from its
 * getConsultaDS().
 */
package net.oblabex.contratacion.client.mod.cc;

import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.cc.CcBasic;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.contratacion.client.ds.parametricas.ContratistaDS;

public class CcContratista extends CcBasic {

	private ContratistaDS contratistaDS = ContratistaDS.getInstance();

	public CcContratista() {
		super(ContratistaDS.Fields.id_contratista.toString(), "Contratista");

		if(contratistaDS.TYPE.toString().equals(BaseDataSource.TypeDS.QUERY.toString()))
			setOptionDataSource(contratistaDS);
		else
			setOptionDataSource(contratistaDS.getConsultaDS());

		ListGridField num = new ListGridField(ContratistaDS.Fields.num_doc.toString());
		ListGridField nom = new ListGridField(ContratistaDS.Fields.nombre_razon.toString());

		// The list columns are num_doc and nombre_razon, but display and sort use completo, which
		// is not a list column.
		setPickListFields(new ListGridField[]{num, nom});
		setValueField(ContratistaDS.Fields.id_contratista.toString());
		setDisplayField(ContratistaDS.Fields.completo.toString());
		setSortField(ContratistaDS.Fields.completo.toString());
		setShowPickerIcon(true);
		setPickListWidth(300);
		setWidth(300);
		setOnClickClear(true);
	}
}
