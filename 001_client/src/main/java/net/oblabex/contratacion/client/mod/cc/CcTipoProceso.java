/*
 * Picker labelled "Modalidad de Selección" over TipoProcesoDS records. It stores id_tipo_proceso
 * and shows descripcion, sorted, in a pick list 300 wide.
 */
package net.oblabex.contratacion.client.mod.cc;

import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.cc.CcBasic;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.contratacion.client.ds.parametricas.TipoProcesoDS;
import net.oblabex.contratacion.client.ds.parametricas.TipoProcesoDS.Fields;

public class CcTipoProceso extends CcBasic {

	private TipoProcesoDS tipoprocesoDS = TipoProcesoDS.getInstance();

	
	
	public CcTipoProceso() {
		super(Fields.id_tipo_proceso.toString(), 
				"Modalidad de Selección");
		
		// When the source is already of query type it is bound as is; otherwise its
		// getConsultaDS() data source provides the rows.
		if (tipoprocesoDS.TYPE.toString().equals(BaseDataSource.TypeDS.QUERY.toString()))
			setOptionDataSource(tipoprocesoDS);
		else
			setOptionDataSource(tipoprocesoDS.getConsultaDS());
		
		ListGridField car = new ListGridField(Fields.descripcion.toString());
		
		setPickListFields(car);
		
		// The selected value is the id_tipo_proceso key. The label shown differs from the id field
		// name, but the data stays tipo proceso.
		setValueField(Fields.id_tipo_proceso.toString());
		
		setDisplayField(Fields.descripcion.toString());
		
		setSortField(Fields.descripcion.toString());
		
		setShowPickerIcon(true);
		
		setPickListWidth(300);
		
		setWidth(300);
		
		setOnClickClear(true);
	}

}
