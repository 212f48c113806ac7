/*
 * Picker for tabla CC entries, backed by the TablaCCDS singleton. The item holds id_tabla_cc and
 * lists descripcion in a single sorted column.
 */
package net.oblabex.contratacion.client.mod.cc;

import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.cc.CcBasic;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.contratacion.client.ds.parametricas.TablaCCDS;
import net.oblabex.contratacion.client.ds.parametricas.TablaCCDS.Fields;

public class CcTablaCC extends CcBasic {

	private TablaCCDS tablaCCDS = TablaCCDS.getInstance();

	
	
	public CcTablaCC() {
		super(Fields.id_tabla_cc.toString(), 
				"Tabla CC");
		
		// Query-type sources are used as they are. Any other TYPE is replaced by the data source
		// returned from getConsultaDS().
		if (tablaCCDS.TYPE.toString().equals(BaseDataSource.TypeDS.QUERY.toString()))
			setOptionDataSource(tablaCCDS);
		else
			setOptionDataSource(tablaCCDS.getConsultaDS());
		
		ListGridField car = new ListGridField(Fields.descripcion.toString());
		
		setPickListFields(car);
		
		setValueField(Fields.id_tabla_cc.toString());
		
		setDisplayField(Fields.descripcion.toString());
		
		// Rows are ordered by the same descripcion text they display, not by id.
		setSortField(Fields.descripcion.toString());
		
		setShowPickerIcon(true);
		
		setPickListWidth(300);
		
		setWidth(300);
		
		setOnClickClear(true);
	}

}
