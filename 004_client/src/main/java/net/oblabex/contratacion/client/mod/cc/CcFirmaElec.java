/*
 * Builds a picker for an electronic-signature record. It stores id, shows the completo_tercero
 * text, and lists the provider in a 90-pixel column beside it.
 */
package net.oblabex.contratacion.client.mod.cc;

import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.cc.CcBasic;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.contratacion.client.ds.parametricas.FirmaElectronicaDS;

public class CcFirmaElec extends CcBasic {
	
	private FirmaElectronicaDS consultaDS = FirmaElectronicaDS.getInstance();
	
	public CcFirmaElec() {
		super(FirmaElectronicaDS.Fields.id.toString(), "Firma Digital");
		
		// A QUERY-type data source is used directly; any other type supplies its options through
		// getConsultaDS().
		if (consultaDS.TYPE.toString().equals(BaseDataSource.TypeDS.QUERY.toString())) {
			setOptionDataSource(consultaDS);
		} else {
			setOptionDataSource(consultaDS.getConsultaDS());
		}
		
		ListGridField nombre = new ListGridField(FirmaElectronicaDS.Fields.completo_tercero.toString(),"Tercero");
		ListGridField proveedor = new ListGridField(FirmaElectronicaDS.Fields.proveedor.toString(),"Proveedor",90);
		
		setPickListFields(nombre, proveedor);
		
		setValueField(FirmaElectronicaDS.Fields.id.toString());
		setDisplayField(FirmaElectronicaDS.Fields.completo_tercero.toString());
		// Rows are sorted by razon_soc, a field that is not among the listed columns, so the sort
		// key itself is not shown to the user.
		setSortField(FirmaElectronicaDS.Fields.razon_soc.toString());
		setShowPickerIcon(true);
		setWidth(300);
		setOnClickClear(true);
	}
	
}
