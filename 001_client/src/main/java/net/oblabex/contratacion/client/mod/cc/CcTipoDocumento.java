/*
 * Tipo documento picker. It loads options from TipoDocumentoDS or its query source, stores
 * id_tipo_documento, and shows descripcion as the single sorted column.
 */
package net.oblabex.contratacion.client.mod.cc;

import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.cc.CcBasic;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.contratacion.client.ds.parametricas.TipoDocumentoDS;
import net.oblabex.contratacion.client.ds.parametricas.TipoDocumentoDS.Fields;

public class CcTipoDocumento extends CcBasic {

	private TipoDocumentoDS tipodocumentoDS = TipoDocumentoDS.getInstance();

	
	
	public CcTipoDocumento() {
		super(Fields.id_tipo_documento.toString(), 
				"Tipo Documento");
		
		// The TypeDS names are compared as strings. A non-query source defers to the data source
		// that getConsultaDS() returns.
		if (tipodocumentoDS.TYPE.toString().equals(BaseDataSource.TypeDS.QUERY.toString()))
			setOptionDataSource(tipodocumentoDS);
		else
			setOptionDataSource(tipodocumentoDS.getConsultaDS());
		
		// This one column is both what the pick list shows and, with the settings below, what the
		// item displays and sorts on.
		ListGridField car = new ListGridField(Fields.descripcion.toString());
		
		setPickListFields(car);
		
		setValueField(Fields.id_tipo_documento.toString());
		
		setDisplayField(Fields.descripcion.toString());
		
		setSortField(Fields.descripcion.toString());
		
		setShowPickerIcon(true);
		
		setPickListWidth(300);
		
		setWidth(300);
		
		setOnClickClear(true);
	}

}
