/*
 * Tipo captura picker on the shared TipoCapturaDS. It stores id_tipo_captura and offers
 * descripcion, sorted, in a pick list 300 wide.
 */
package net.oblabex.contratacion.client.mod.cc;

import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.cc.CcBasic;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.contratacion.client.ds.parametricas.TipoCapturaDS;
import net.oblabex.contratacion.client.ds.parametricas.TipoCapturaDS.Fields;

public class CcTipoCaptura extends CcBasic {

	private TipoCapturaDS tipocapturaDS = TipoCapturaDS.getInstance();

	
	
	public CcTipoCaptura() {
		super(Fields.id_tipo_captura.toString(), 
				"Tipo Captura");
		
		// If this source is not of query type, its getConsultaDS() result supplies the pick-list
		// rows instead.
		if (tipocapturaDS.TYPE.toString().equals(BaseDataSource.TypeDS.QUERY.toString()))
			setOptionDataSource(tipocapturaDS);
		else
			setOptionDataSource(tipocapturaDS.getConsultaDS());
		
		// The only pick-list column is descripcion, so rows with the same description look
		// identical even though their ids differ.
		ListGridField car = new ListGridField(Fields.descripcion.toString());
		
		setPickListFields(car);
		
		setValueField(Fields.id_tipo_captura.toString());
		
		setDisplayField(Fields.descripcion.toString());
		
		setSortField(Fields.descripcion.toString());
		
		setShowPickerIcon(true);
		
		setPickListWidth(300);
		
		setWidth(300);
		
		setOnClickClear(true);
	}

}
