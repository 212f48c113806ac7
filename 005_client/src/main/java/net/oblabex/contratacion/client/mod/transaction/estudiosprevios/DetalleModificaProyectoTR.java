/*
 * Edits the project entries (ProyectosEPDS) of one previous study passed in by
 * CabeceraModificaProyectoTR. With INICIALIZAR and a row, actualizarEstadoItem shows a header
 * built from the study's fields. It also presets the hidden study id on the edit form and stores
 * that id in the hidden filter item. It then runs the filter, so only that study's projects are
 * listed.
 */
package net.oblabex.contratacion.client.mod.transaction.estudiosprevios;

import com.google.gwt.i18n.client.NumberFormat;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.Date;
import java.util.LinkedHashMap;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.DateToolSH;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.CompoundEditorTR;
import net.oblabex.contratacion.client.ds.transaction.EstudiosPreviosDS;
import net.oblabex.contratacion.client.ds.transaction.ProyectosEPDS;

public class DetalleModificaProyectoTR extends CompoundEditorTR {

	CcTextItem idEP;

	private ListGridRecord record;

	
	public DetalleModificaProyectoTR() {
		super(ProyectosEPDS.getInstance());
		init();
	}

	private void init() {
		setTitulo("Registro de Proyecto");
		setVisibleVolverButton(true);

		// The list is filtered only through idEP, so the filter form and its button stay hidden.
		getFilterForm().setVisible(false);
		getFiltrarButton().setVisible(false);
		getButton2().setVisible(false);
		getButton3().setVisible(true);
		
	}

	@Override
	public void actualizarEstadoItem() {
		// Runs only when opened by a parent with INICIALIZAR; the filter runs even without a row,
		// keeping the previous idEP.
		if (getPadre() != null
				&& getAccionItem().equals(ConstanteItem.INICIALIZAR)) {
			if (getRecordItem() != null) {

				// Label-to-field-name pairs, except the date and the value, which go in as
				// formatted strings; the order is kept for the header.
				LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
				map.put("Id. EP", EstudiosPreviosDS.Fields.id_estudios_previos
						.toString());
				Date temp = getRecordItem()
						.getAttributeAsDate(
								EstudiosPreviosDS.Fields.fecha_creacion
										.toString());
				map.put("Fecha EP", DateToolSH.formatDate(temp));
				map.put("Proceso No.", EstudiosPreviosDS.Fields.no_proceso
						.toString());
				map.put("Año.", EstudiosPreviosDS.Fields.id_anhos.toString());
				map.put("Modalidad",
						EstudiosPreviosDS.Fields.descripcion_modal.toString());
				
				// The value must be a numeric string, since parseDouble fails otherwise; "2500000"
				// is shown as "2,500,000.00".
				final NumberFormat fmt = NumberFormat.getFormat("#,##0.00");
				String temp1 = getRecordItem().getAttribute(EstudiosPreviosDS.Fields.valor.toString());
				double val= Double.parseDouble(temp1);
				temp1=fmt.format(val);
				map.put("Valor", temp1);

				createHtmlHead(map, 2);
				// New projects get the study id as a default of a hidden field, so the user never
				// enters it.
				editForm.getField(ProyectosEPDS.Fields.id_estudios_previos.toString()).setDefaultValue(getRecordItem()
										.getAttribute(
												EstudiosPreviosDS.Fields.id_estudios_previos
														.toString()));
				editForm.getField(ProyectosEPDS.Fields.id_estudios_previos.toString()).setVisible(false);

				// Puts the study id into the filter, so eventoFiltrarTransaction shows only this
				// study's projects.
				idEP.setValue(getRecordItem().getAttribute(
						EstudiosPreviosDS.Fields.id_estudios_previos.toString()));

			}
			eventoFiltrarTransaction();
		}

	}

	@Override
	protected FormItem[] generarFilterItems() {
		idEP = new CcTextItem(
				ProyectosEPDS.Fields.id_estudios_previos.toString(), "Proceso");
		idEP.setVisible(false);

		FormItem[] array = { idEP };
		return array;
	}

	@Override
	protected FormItem[] filterFechas() {
		return null;
	}

	@Override
	protected String defineServicioJasper() {
		return null;
	}

}
