/*
 * Builds a pick-list form field for choosing an etapa from the EtapaModaSeleccionDS singleton. The
 * stored value is the record's id_etapa_modalidad, while descripcion_etapa is what the user sees
 * and what the list sorts by. All setup happens in the constructor, once the base class has the id
 * field name and the "Etapa" label.
 */
package net.oblabex.contratacion.client.mod.cc;

import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.cc.CcBasic;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.contratacion.client.ds.transaction.EtapaModaSeleccionDS;

public class CcEtapaModSel extends CcBasic {
	private EtapaModaSeleccionDS etapaModDS = EtapaModaSeleccionDS.getInstance();
	
	public CcEtapaModSel(){
		super(EtapaModaSeleccionDS.Fields.id_etapa_modalidad.toString(), "Etapa");
	    // TYPE and TypeDS.QUERY are compared by their string forms. A QUERY source is bound
	    // directly as the option source; any other type binds the source that getConsultaDS()
	    // returns instead.
	    if (etapaModDS.TYPE.toString().equals(BaseDataSource.TypeDS.QUERY.toString())) {
	      setOptionDataSource(etapaModDS);
	    } else {
	      setOptionDataSource(etapaModDS.getConsultaDS());
	    }
	    
	    ListGridField car = new ListGridField(EtapaModaSeleccionDS.Fields.descripcion_etapa.toString());
	    setPickListFields(new ListGridField[] { car });
	    setValueField(EtapaModaSeleccionDS.Fields.id_etapa_modalidad.toString());
	    setDisplayField(EtapaModaSeleccionDS.Fields.descripcion_etapa.toString());
	    setSortField(EtapaModaSeleccionDS.Fields.descripcion_etapa.toString());
	    setShowPickerIcon(true);
	    setPickListWidth(300);
	    setWidth(300);
	    setOnClickClear(true);
	}
}
