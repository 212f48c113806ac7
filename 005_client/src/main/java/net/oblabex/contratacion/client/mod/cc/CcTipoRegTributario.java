/*
 * Builds a pick-list combo for tax regimes that stores id_tipo_regimen as its value, shows and
 * sorts by descripcion, and lists the description beside a centred aplica_iva column.
 */
package net.oblabex.contratacion.client.mod.cc;

import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.ListGridFieldType;
import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.cc.CcBasic;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.contratacion.client.ds.parametricas.TipoRegTributarioDS;

public class CcTipoRegTributario extends CcBasic{

	private TipoRegTributarioDS consultaDS = TipoRegTributarioDS.getInstance();
	
	public CcTipoRegTributario() {
		super(TipoRegTributarioDS.Fields.id_tipo_regimen.toString(),"Régimen Tributario");
		
		// This is the same choice as in the RP combo: a QUERY-type data source is used as is, and
		// any other type serves its options through its getConsultaDS companion.
		if(consultaDS.TYPE.toString().equals(BaseDataSource.TypeDS.QUERY.toString())){
			setOptionDataSource(consultaDS);
		} else {
			setOptionDataSource(consultaDS.getConsultaDS());
		}

		ListGridField descripcion = new ListGridField(TipoRegTributarioDS.Fields.descripcion.toString());
		
		ListGridField aplica_iva = new ListGridField(TipoRegTributarioDS.Fields.aplica_iva.toString(), 80);
		// The BOOLEAN type makes the grid render aplica_iva as a true/false value rather than raw
		// text.
		aplica_iva.setType(ListGridFieldType.BOOLEAN);
		aplica_iva.setAlign(Alignment.CENTER);
			
		
		setPickListFields(descripcion, aplica_iva);
		setValueField(TipoRegTributarioDS.Fields.id_tipo_regimen.toString());
		setDisplayField(TipoRegTributarioDS.Fields.descripcion.toString());
		setSortField(TipoRegTributarioDS.Fields.descripcion.toString());
		setShowPickerIcon(true);	
		setPickListWidth(300);
		setWidth(200);

		setOnClickClear(true);
	}
}
