/*
 * Builds a picker form item for requisito records. It binds to the shared RequisitoDS instance,
 * stores the chosen id_requisito as its value, and shows, sorts and lists descripcion in a pick
 * list 300 wide.
 */
package net.oblabex.contratacion.client.mod.cc;

import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.cc.CcBasic;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.contratacion.client.ds.parametricas.RequisitoDS;
import net.oblabex.contratacion.client.ds.parametricas.RequisitoDS.Fields;

public class CcRequisito extends CcBasic {

	private RequisitoDS requisitoDS = RequisitoDS.getInstance();

	
	
	public CcRequisito() {
		super(Fields.id_requisito.toString(), 
				"Requisito");
		
		// TYPE names are compared as strings. A query-type data source feeds the options directly;
		// any other type hands over its getConsultaDS() instead.
		if (requisitoDS.TYPE.toString().equals(BaseDataSource.TypeDS.QUERY.toString()))
			setOptionDataSource(requisitoDS);
		else
			setOptionDataSource(requisitoDS.getConsultaDS());
		
		ListGridField car = new ListGridField(Fields.descripcion.toString());
		
		setPickListFields(car);
		
		setValueField(Fields.id_requisito.toString());
		
		setDisplayField(Fields.descripcion.toString());
		
		setSortField(Fields.descripcion.toString());
		
		setShowPickerIcon(true);
		
		setPickListWidth(300);
		
		setWidth(300);
		
		setOnClickClear(true);
	}

}
