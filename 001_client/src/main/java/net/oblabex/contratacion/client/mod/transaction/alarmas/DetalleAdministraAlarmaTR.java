/*
 * Edits AdministraAlarmaDS records for one alarm chosen on the parent screen. With a parent and
 * the INICIALIZAR action, actualizarEstadoItem shows the alarm's type and description as a header.
 * It copies the alarm id into the hidden edit field and the hidden idMod filter item, then runs
 * the filter. idMod is created in generarFilterItems, so that must have run before
 * actualizarEstadoItem.
 */
package net.oblabex.contratacion.client.mod.transaction.alarmas;

import com.smartgwt.client.widgets.form.fields.FormItem;

import java.util.LinkedHashMap;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.CompoundEditorTR;
import net.oblabex.contratacion.client.ds.parametricas.AlarmaDS;
import net.oblabex.contratacion.client.ds.transaction.AdministraAlarmaDS;
import net.oblabex.contratacion.client.mod.cc.CcRol;

public class DetalleAdministraAlarmaTR extends CompoundEditorTR {

	CcTextItem idMod;
	CcRol rol;

	public DetalleAdministraAlarmaTR() {
		super(AdministraAlarmaDS.getInstance());
		init();
	}

	private void init() {
		this.setTitulo("Administrar");
		this.setVisibleVolverButton(true);
		this.getButton3().setVisible(true);
		this.getButton2().setTitle("Editar");
		this.getButton4().setVisible(false);
		
		// The filter form is hidden, so its values come only from code, never from the user.
		this.getFilterForm().setVisible(false);
		this.getFiltrarButton().setVisible(false);
		
	}

	@Override
	public void actualizarEstadoItem() {
		if (this.getPadre() != null) {
			if (this.getAccionItem().equals(ConstanteItem.INICIALIZAR)) {
				if (this.getRecordItem() != null) {
					// Maps header labels to record field names; LinkedHashMap keeps insertion
					// order, so the type line comes before the alarm line.
					LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
					 map.put("Tipo Alarma:",
					 AlarmaDS.Fields.descripcion_tipo.toString());
					 map.put("Alarma:", AlarmaDS.Fields.descripcion.toString());
					this.createHtmlHead(map, 1);
					
					// The parent row's id becomes the default of the hidden id_alarma edit field,
					// so entries made here get it without user input.
					this.editForm.getField(AdministraAlarmaDS.Fields.id_alarma.toString()).setDefaultValue(
							getRecordItem().getAttribute(
									AlarmaDS.Fields.id_alarma.toString()));
					this.editForm.getField(AdministraAlarmaDS.Fields.id_alarma.toString()).setVisible(false);
					
					idMod.setValue(getRecordItem().getAttribute(
							AlarmaDS.Fields.id_alarma.toString()));


				}
				
				// Runs for every INICIALIZAR call, even when no record was passed; idMod is not
				// updated in that case.
				this.eventoFiltrarTransaction();

			}

		}

	}

	@Override
	protected FormItem[] generarFilterItems() {
		
		idMod =new CcTextItem(AlarmaDS.Fields.id_alarma.toString(),"Alarma");
		idMod.setVisible(false);

		rol = new CcRol();
		return new FormItem[] {idMod,rol};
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
