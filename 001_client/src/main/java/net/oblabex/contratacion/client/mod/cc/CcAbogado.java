/*
 * A selection item that stores id_abogado and shows and sorts by razon_soc_abogado. When AbogadoDS
 * is of QUERY type it supplies the options itself; otherwise its getConsultaDS() data source does.
 */
package net.oblabex.contratacion.client.mod.cc;

import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.cc.CcBasic;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.contratacion.client.ds.parametricas.AbogadoDS;

public class CcAbogado extends CcBasic {
	private AbogadoDS abogadoDS = AbogadoDS.getInstance();

	public CcAbogado() {
		super(AbogadoDS.Fields.id_abogado.toString(), "Abogado");

		// The type is compared by its toString() text against QUERY rather than by reference.
		if (abogadoDS.TYPE.toString().equals(BaseDataSource.TypeDS.QUERY.toString()))
			setOptionDataSource(abogadoDS);
		else
			setOptionDataSource(abogadoDS.getConsultaDS());

		ListGridField car = new ListGridField(AbogadoDS.Fields.razon_soc_abogado.toString());
		setPickListFields(new ListGridField[] { car });
		setValueField(AbogadoDS.Fields.id_abogado.toString());
		setDisplayField(AbogadoDS.Fields.razon_soc_abogado.toString());
		setSortField(AbogadoDS.Fields.razon_soc_abogado.toString());
		setShowPickerIcon(true);
		setPickListWidth(300);
		setWidth(300);
		setOnClickClear(true);
	}
}
