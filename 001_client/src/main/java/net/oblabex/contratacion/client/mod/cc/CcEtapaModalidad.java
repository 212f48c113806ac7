/*
 * Creates an "Etapa" selector over the EtapaModalidadDS singleton from the parametricas package.
 * Each option keeps id_etapa_modalidad as its value and shows descripcion_etapa, both in the
 * single pick-list column and in the field itself.
 */
package net.oblabex.contratacion.client.mod.cc;

import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.cc.CcBasic;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.contratacion.client.ds.parametricas.EtapaModalidadDS;

public class CcEtapaModalidad extends CcBasic {
	private EtapaModalidadDS etapaModDS = EtapaModalidadDS.getInstance();
	
	public CcEtapaModalidad(){
		super(EtapaModalidadDS.Fields.id_etapa_modalidad.toString(), "Etapa");
	    // The string forms of the two types are compared. With QUERY, the singleton itself feeds
	    // the options; otherwise the options come from its getConsultaDS() source.
	    if (etapaModDS.TYPE.toString().equals(BaseDataSource.TypeDS.QUERY.toString())) {
	      setOptionDataSource(etapaModDS);
	    } else {
	      setOptionDataSource(etapaModDS.getConsultaDS());
	    }
	    
	    ListGridField car = new ListGridField(EtapaModalidadDS.Fields.descripcion_etapa.toString());
	    setPickListFields(new ListGridField[] { car });
	    setValueField(EtapaModalidadDS.Fields.id_etapa_modalidad.toString());
	    setDisplayField(EtapaModalidadDS.Fields.descripcion_etapa.toString());
	    setSortField(EtapaModalidadDS.Fields.descripcion_etapa.toString());
	    setShowPickerIcon(true);
	    setPickListWidth(300);
	    setWidth(300);
	    setOnClickClear(true);
	}
}
