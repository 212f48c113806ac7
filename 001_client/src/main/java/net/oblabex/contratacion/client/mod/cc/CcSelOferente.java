/*
 * Form picker for seleccion oferente rows, labelled Contratista. It saves id_sel_oferente and
 * displays nombre_razon, taking rows from SeleccionOferenteDS or from its query source.
 */
package net.oblabex.contratacion.client.mod.cc;

import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.cc.CcBasic;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.contratacion.client.ds.transaction.SeleccionOferenteDS;
import net.oblabex.contratacion.client.ds.transaction.SeleccionOferenteDS.Fields;

public class CcSelOferente extends CcBasic {

	private SeleccionOferenteDS selOferenteDS = SeleccionOferenteDS.getInstance();

	
	
	public CcSelOferente() {
		super(Fields.id_sel_oferente.toString(), 
				"Contratista");
		
		// The data source is bound directly only when its TYPE string matches QUERY. Otherwise the
		// one from getConsultaDS() supplies the options.
		if (selOferenteDS.TYPE.toString().equals(BaseDataSource.TypeDS.QUERY.toString()))
			setOptionDataSource(selOferenteDS);
		else
			setOptionDataSource(selOferenteDS.getConsultaDS());
		
		// The pick list has this single column, so nombre_razon is the only value visible on each
		// row.
		ListGridField car = new ListGridField(Fields.nombre_razon.toString());
		
		setPickListFields(car);
		
		setValueField(Fields.id_sel_oferente.toString());
		
		setDisplayField(Fields.nombre_razon.toString());
		
		setSortField(Fields.nombre_razon.toString());
		
		setShowPickerIcon(true);
		
		setPickListWidth(300);
		
		setWidth(300);
		
		setOnClickClear(true);
	}

}
