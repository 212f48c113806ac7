/*
 * A selection item that stores id_etapa and shows and sorts by descripcion. It uses EtapaDS as its
 * options source when that is a QUERY data source, and EtapaDS.getConsultaDS() otherwise.
 */
package net.oblabex.contratacion.client.mod.cc;

import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.cc.CcBasic;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.contratacion.client.ds.parametricas.EtapaDS;

public class CcEtapa extends CcBasic {
	private EtapaDS etapaDS = EtapaDS.getInstance();

	public CcEtapa() {
		super(EtapaDS.Fields.id_etapa.toString(), "Etapa");

		if(etapaDS.TYPE.toString().equals(BaseDataSource.TypeDS.QUERY.toString()))
			setOptionDataSource(etapaDS);
		else
			setOptionDataSource(etapaDS.getConsultaDS());

		ListGridField car = new ListGridField(EtapaDS.Fields.descripcion.toString());
		setPickListFields(new ListGridField[]{car});
		setValueField(EtapaDS.Fields.id_etapa.toString());
		setDisplayField(EtapaDS.Fields.descripcion.toString());
		setSortField(EtapaDS.Fields.descripcion.toString());
		setShowPickerIcon(true);
		setPickListWidth(300);
		setWidth(300);
		setOnClickClear(true);
	}
}
