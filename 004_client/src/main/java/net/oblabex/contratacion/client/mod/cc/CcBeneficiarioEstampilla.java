/*
 * Builds a picker for a stamp beneficiary. The form keeps id_mae_ter and shows the completo text,
 * while the 500-pixel drop-down lists document and name ordered by document number.
 */
package net.oblabex.contratacion.client.mod.cc;

import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.cc.CcBasic;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.contratacion.client.ds.parametricas.BeneficiarioEstampillaDS;

public class CcBeneficiarioEstampilla extends CcBasic {
	
	private BeneficiarioEstampillaDS consultaDS = BeneficiarioEstampillaDS.getInstance();
	
	public CcBeneficiarioEstampilla() {
		super(BeneficiarioEstampillaDS.Fields.id_mae_ter.toString(), "Beneficiario Estampilla");
		
		// A data source whose type name is QUERY is used directly; any other type supplies options
		// through getConsultaDS().
		if (consultaDS.TYPE.toString().equals(BaseDataSource.TypeDS.QUERY.toString())) {
			setOptionDataSource(consultaDS);
		} else {
			setOptionDataSource(consultaDS.getConsultaDS());
		}
		
		ListGridField num_doc = new ListGridField(BeneficiarioEstampillaDS.Fields.num_doc.toString(),"Documento",80);
			num_doc.setAlign(Alignment.RIGHT);
		ListGridField razon_soc = new ListGridField(BeneficiarioEstampillaDS.Fields.razon_soc.toString(),"Nombre");
		
		setPickListFields(num_doc,razon_soc);
		
		// Value and display fields differ, so the form stores the id while the user reads the
		// completo text.
		setValueField(BeneficiarioEstampillaDS.Fields.id_mae_ter.toString());
		setDisplayField(BeneficiarioEstampillaDS.Fields.completo.toString());
		setSortField(BeneficiarioEstampillaDS.Fields.num_doc.toString());
		setShowPickerIcon(true);
		setPickListWidth(500);
		setWidth(300);
		setOnClickClear(true);
	}
	
}
