/*
 * Edits CDP registrations (RegistrarCDPDS) for the single previous study handed in by a parent
 * transaction. When opened with INICIALIZAR and a row, actualizarEstadoItem builds an HTML header
 * from that row and fixes the hidden study id on the edit form. It also limits the project picker
 * to that study and watches the CDP picker for CDPs already counted as in use. It then sets the
 * hidden filter item idEP and runs the filter, so the list shows only that study's registrations.
 * The filter form itself stays hidden.
 */
package net.oblabex.contratacion.client.mod.transaction.estudiosprevios;

import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.i18n.client.NumberFormat;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.util.SC;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.Date;
import java.util.LinkedHashMap;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.DateToolSH;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.CompoundEditorTR;
import net.oblabex.contratacion.client.ds.transaction.EstudiosPreviosDS;
import net.oblabex.contratacion.client.ds.transaction.RegistrarCDPDS;
import net.oblabex.contratacion.client.mod.cc.CcCDP;
import net.oblabex.contratacion.client.mod.cc.CcProyectoEP;

public class CeDetalleRegistroCDP extends CompoundEditorTR {

	CcTextItem idEP;

	private ListGridRecord record;
	CcProyectoEP proyecto;
	CcCDP cdp;
	/**
	 * Registration of the CDP change listener, kept so that each re-initialization can remove the
	 * earlier listener before adding a new one.
	 */
	private HandlerRegistration cdpChangedHandler;

	public CeDetalleRegistroCDP() {
		super(RegistrarCDPDS.getInstance());
		init();
	}

	@Override
	protected void eventoBoton2() {
		// After the inherited button-2 action, the project field is hidden and the CDP field
		// disabled, so neither can be changed in that mode.
		super.eventoBoton2();
		 editForm.getField(RegistrarCDPDS.Fields.id_cpo_ep.toString()).setVisible(false);
		 this.editForm.getField(
				 RegistrarCDPDS.Fields.id_cdp.toString()).disable();
	}

	private void init() {
		setTitulo("Registro de CDP");
		setVisibleVolverButton(true);

		// Filtering is driven only by idEP, set in actualizarEstadoItem, so the form and its
		// button are hidden.
		getFilterForm().setVisible(false);
		getFiltrarButton().setVisible(false);

		getButton3().setVisible(true);

	}

	@Override
	public void actualizarEstadoItem() {
		// Only acts when opened from a parent with INICIALIZAR; the filter still runs when the row
		// is null, using whatever idEP already holds.
		if (getPadre() != null
				&& getAccionItem().equals(ConstanteItem.INICIALIZAR)) {
			if (getRecordItem() != null) {

				// Labels are paired with field names, except the date and the value, which are put
				// in as already formatted strings; the insertion order is kept for createHtmlHead.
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
				
				// The value attribute must be present and numeric, since parseDouble fails on null
				// or text; for example "1234567.5" is shown as "1,234,567.50".
				final NumberFormat fmt = NumberFormat.getFormat("#,##0.00");
				String temp1 = getRecordItem().getAttribute(EstudiosPreviosDS.Fields.valor.toString());
				double val= Double.parseDouble(temp1);
				temp1=fmt.format(val);
				map.put("Valor", temp1);

				createHtmlHead(map, 2);
				// The study id becomes the default of the hidden form field, so new registrations
				// carry it without user input.
				editForm.getField(RegistrarCDPDS.Fields.id_estudios_previos.toString()).setDefaultValue(getRecordItem()
										.getAttribute(
												EstudiosPreviosDS.Fields.id_estudios_previos
														.toString()));
				editForm.getField(RegistrarCDPDS.Fields.id_estudios_previos.toString()).setVisible(false);
				editForm.getField(RegistrarCDPDS.Fields.id_cdp.toString()).setVisible(false);
				
				proyecto=(CcProyectoEP)editForm.getField(RegistrarCDPDS.Fields.id_cpo_ep.toString());
				proyecto.setName("id_cpo_ep");
				
				// Limits the project picker to projects of this study, so CDPs cannot be tied to
				// another study's project.
				proyecto.addAttributeFilter(RegistrarCDPDS.Fields.id_estudios_previos.toString(), 
						getRecordItem()
						.getAttribute(
							EstudiosPreviosDS.Fields.id_estudios_previos.toString()));
				
				cdp=(CcCDP)editForm.getField(RegistrarCDPDS.Fields.id_cdp.toString());
				// Without this removal, each re-initialization would stack another listener and
				// repeat the warning.
				if (cdpChangedHandler != null) {
					cdpChangedHandler.removeHandler();
				}
				cdpChangedHandler = cdp.addChangedHandler(new ChangedHandler() {
					
					@Override
					public void onChanged(ChangedEvent event) {
						if(cdp.getSelectedRecord()!=null){
							Record cdps= cdp.getSelectedRecord();
							// Any CDP whose "cantidad" is not "0" triggers a warning; the change
							// itself is not undone.
							if(!cdps.getAttributeAsString("cantidad").equals("0")){
								SC.say("El CDP ya se esta utilizando en otro proceso. Verifique antes de continuar");
							}
						}
						
					}
				});

				// Sets the hidden filter item to this study's id, so eventoFiltrarTransaction
				// lists only its registrations.
				idEP.setValue(getRecordItem().getAttribute(
						EstudiosPreviosDS.Fields.id_estudios_previos.toString()));

			}
			eventoFiltrarTransaction();
		}

	}

	@Override
	protected FormItem[] generarFilterItems() {
		// Hidden filter item used only to carry the study id into the search.
		idEP = new CcTextItem(
				RegistrarCDPDS.Fields.id_estudios_previos.toString(), "Proceso");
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
