/*
 * Configures a combo titled Tipo de Contrato over the DataSource from
 * RvcTipoContratoDS.getInstance(). It stores id_tipo_contrato, displays and sorts by descripcion,
 * and lists descripcion beside an abreviatura column.
 */
package net.oblabex.contratacion.client.mod.cc;

import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.cc.CcBasic;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.contratacion.client.ds.parametricas.RvcTipoContratoDS;

public class CcRvcTipoContrato extends CcBasic {

	private RvcTipoContratoDS consultaDS;

	public CcRvcTipoContrato() {
		super(RvcTipoContratoDS.Fields.id_tipo_contrato.toString(), "Tipo de Contrato");

		consultaDS = RvcTipoContratoDS.getInstance();
		// QUERY-typed DataSources are bound as they are; for any other type the options come from
		// getConsultaDS().
		if (consultaDS.TYPE.toString().equals(BaseDataSource.TypeDS.QUERY.toString())) {
			setOptionDataSource(consultaDS);
		} else {
			setOptionDataSource(consultaDS.getConsultaDS());
		}

		ListGridField obs = new ListGridField(RvcTipoContratoDS.Fields.descripcion.toString(),
				"Descripción");
		ListGridField abreviatura = new ListGridField(RvcTipoContratoDS.Fields.abreviatura.toString(),
				"Abreviatura", 120);
		
		// Descripción comes first and fills whatever the 120 px Abreviatura column leaves of the
		// 300 px list.
		setPickListFields(obs, abreviatura);

		setValueField(RvcTipoContratoDS.Fields.id_tipo_contrato.toString());
		setDisplayField(RvcTipoContratoDS.Fields.descripcion.toString());
		setSortField(RvcTipoContratoDS.Fields.descripcion.toString());

		setShowPickerIcon(true);
		setPickListWidth(300);
		setWidth(300);

		setOnClickClear(true);

	}
}
