/*
 * Document-type picker for liquidation. It carries the same "Tipo Documento" text as
 * CcTipoDocumento, but draws from TipoDocumentoLiquidacionDS and stores id_tipo_doc_liq, showing
 * descripcion sorted.
 */
package net.oblabex.contratacion.client.mod.cc;

import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.cc.CcBasic;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.contratacion.client.ds.parametricas.TipoDocumentoLiquidacionDS;
import net.oblabex.contratacion.client.ds.parametricas.TipoDocumentoLiquidacionDS.Fields;

public class CcTipoDocumentoLiquida extends CcBasic {

	private TipoDocumentoLiquidacionDS tipodocumentoDS = TipoDocumentoLiquidacionDS.getInstance();

	
	
	public CcTipoDocumentoLiquida() {
		super(Fields.id_tipo_doc_liq.toString(), 
				"Tipo Documento");
		
		// The source is used directly when its TYPE equals QUERY by name. Otherwise options come
		// from its getConsultaDS() data source.
		if (tipodocumentoDS.TYPE.toString().equals(BaseDataSource.TypeDS.QUERY.toString()))
			setOptionDataSource(tipodocumentoDS);
		else
			setOptionDataSource(tipodocumentoDS.getConsultaDS());
		
		ListGridField car = new ListGridField(Fields.descripcion.toString());
		
		setPickListFields(car);
		
		// The value field is id_tipo_doc_liq, not id_tipo_documento, so the two document pickers
		// yield keys from different tables.
		setValueField(Fields.id_tipo_doc_liq.toString());
		
		setDisplayField(Fields.descripcion.toString());
		
		setSortField(Fields.descripcion.toString());
		
		setShowPickerIcon(true);
		
		setPickListWidth(300);
		
		setWidth(300);
		
		setOnClickClear(true);
	}

}
