/*
 * Builds a combo over the DataSource from IdiomasDS.getInstance() that stores id_idioma and shows,
 * lists and sorts by descripcion, in a 300 px field and pick list.
 */
package net.oblabex.contratacion.client.mod.cc;

import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.cc.CcBasic;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.contratacion.client.ds.parametricas.IdiomasDS;

public class CcIdiomas extends CcBasic {

	private IdiomasDS idiomaDS = IdiomasDS.getInstance();

	public CcIdiomas() {
		super(IdiomasDS.Fields.id_idioma.toString(), "Idioma");

		// Only a QUERY-typed DataSource is bound as is; for other types the options come from
		// getConsultaDS().
		if (idiomaDS.TYPE.toString().equals(BaseDataSource.TypeDS.QUERY.toString())) {
			setOptionDataSource(idiomaDS);
		} else {
			setOptionDataSource(idiomaDS.getConsultaDS());
		}

		ListGridField car = new ListGridField(IdiomasDS.Fields.descripcion.toString());
		setPickListFields(car);

		setValueField(IdiomasDS.Fields.id_idioma.toString());
		setDisplayField(IdiomasDS.Fields.descripcion.toString());
		setSortField(IdiomasDS.Fields.descripcion.toString());
		
		setShowPickerIcon(true);
		setPickListWidth(300);
		setWidth(300);

		setOnClickClear(true);
	}
}
