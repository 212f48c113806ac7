/*
 * Sets up a combo over the DataSource from ProyectosPKDS.getInstance() that stores
 * identificador_pk and displays completo, with a 700 px pick list of Proyecto, Vigencia and SGR
 * columns.
 */
package net.oblabex.contratacion.client.mod.cc;

import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.cc.CcBasic;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.contratacion.client.ds.parametricas.ProyectosPKDS;

public class CcProyectoPK extends CcBasic {

	private ProyectosPKDS proyecto = ProyectosPKDS.getInstance();

	public CcProyectoPK() {
		super(ProyectosPKDS.Fields.identificador_pk.toString(), "Proyecto");
		// Binds the DataSource itself when its TYPE is QUERY, otherwise the one from
		// getConsultaDS().
		if (proyecto.TYPE.toString().equals(BaseDataSource.TypeDS.QUERY.toString())) {
			setOptionDataSource(proyecto);
		} else {
			setOptionDataSource(proyecto.getConsultaDS());
		}

		// The Proyecto column has no fixed width, so it takes the space that the 70 px Vigencia
		// and 50 px SGR columns leave of the 700 px list.
		ListGridField car = new ListGridField(ProyectosPKDS.Fields.completo.toString(), "Proyecto");
		ListGridField vig = new ListGridField(ProyectosPKDS.Fields.vigencia.toString(), "Vigencia", 70);
		vig.setAlign(Alignment.CENTER);
		ListGridField sgr = new ListGridField(ProyectosPKDS.Fields.sgr.toString(), "SGR", 50);
		sgr.setAlign(Alignment.CENTER);
		setPickListFields(car,vig,sgr);

		setValueField(ProyectosPKDS.Fields.identificador_pk.toString());
		setDisplayField(ProyectosPKDS.Fields.completo.toString());

		setShowPickerIcon(true);
		setPickListWidth(700);
		setWidth(300);

		setOnClickClear(true);

	}
}
