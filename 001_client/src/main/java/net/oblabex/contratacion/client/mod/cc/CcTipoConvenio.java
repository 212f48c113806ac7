/*
 * Tipo convenio picker built on the TipoConvenioDS singleton. The selection is id_tipo_convenio,
 * and users see and sort by descripcion.
 */
package net.oblabex.contratacion.client.mod.cc;

import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.cc.CcBasic;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.contratacion.client.ds.parametricas.TipoConvenioDS;
import net.oblabex.contratacion.client.ds.parametricas.TipoConvenioDS.Fields;

public class CcTipoConvenio extends CcBasic {

	private TipoConvenioDS tipoConvenioDS = TipoConvenioDS.getInstance();

	
	
	public CcTipoConvenio() {
		super(Fields.id_tipo_convenio.toString(), 
				"Tipo Convenio");
		
		// The branch picks the query-capable data source: the instance itself when its TYPE is
		// QUERY, otherwise getConsultaDS().
		if (tipoConvenioDS.TYPE.toString().equals(BaseDataSource.TypeDS.QUERY.toString()))
			setOptionDataSource(tipoConvenioDS);
		else
			setOptionDataSource(tipoConvenioDS.getConsultaDS());
		
		ListGridField car = new ListGridField(Fields.descripcion.toString());
		
		setPickListFields(car);
		
		// The id is the stored value, while the displayed field set below is the text the user
		// reads after choosing.
		setValueField(Fields.id_tipo_convenio.toString());
		
		setDisplayField(Fields.descripcion.toString());
		
		setSortField(Fields.descripcion.toString());
		
		setShowPickerIcon(true);
		
		setPickListWidth(300);
		
		setWidth(300);
		
		setOnClickClear(true);
	}

}
