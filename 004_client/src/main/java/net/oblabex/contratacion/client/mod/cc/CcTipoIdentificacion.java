/*
 * Configures a combo over the DataSource from TipoIdentificacionDS.getInstance() that stores
 * id_tipo_iden and displays, lists and sorts by descripcion, in a 200 px field and pick list.
 */
package net.oblabex.contratacion.client.mod.cc;

import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.cc.CcBasic;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.contratacion.client.ds.parametricas.TipoIdentificacionDS;

public class CcTipoIdentificacion extends CcBasic {

	private TipoIdentificacionDS tipoIdenDS = TipoIdentificacionDS.getInstance();


	public CcTipoIdentificacion() {
		super(TipoIdentificacionDS.Fields.id_tipo_iden.toString(), "Tipo de Identificación");

		// Only a QUERY-typed DataSource is bound as is; other types bind getConsultaDS() instead.
		if (tipoIdenDS.TYPE.toString().equals(BaseDataSource.TypeDS.QUERY.toString())) {
			setOptionDataSource(tipoIdenDS);
		} else {
			setOptionDataSource(tipoIdenDS.getConsultaDS());
		}

		ListGridField car = new ListGridField(TipoIdentificacionDS.Fields.descripcion.toString());
		setPickListFields(car);

		setValueField(TipoIdentificacionDS.Fields.id_tipo_iden.toString());
		setDisplayField(TipoIdentificacionDS.Fields.descripcion.toString());
		setSortField(TipoIdentificacionDS.Fields.descripcion.toString());

		setShowPickerIcon(true);
		setPickListWidth(200);
		setWidth(200);

		// Enables the click-clear option inherited from CcBasic.
		setOnClickClear(true);
	}
}
