/*
 * Builds a form to change the supervisor of one contract, stored through ModificaSupervisorContDS.
 * The form shows the previous and new supervisor pickers, a change date and a reason. On
 * INICIALIZAR from a parent with a contract record, it shows contract details in the header. It
 * also fills and hides the contract id, fills and locks the current supervisor, and hides
 * id_mae_ter. Going back makes the parent filter its list again.
 */
package net.oblabex.contratacion.client.mod.transaction.estudiosprevios;

import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.TextAreaItem;

import java.util.LinkedHashMap;

import net.oblabex.client.util.cc.CcDateItem;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.FormularioDataSourceTR;
import net.oblabex.contratacion.client.ds.transaction.ActualizaAbogadoDS;
import net.oblabex.contratacion.client.ds.transaction.ContratoDS;
import net.oblabex.contratacion.client.ds.transaction.ModificaSupervisorContDS;
import net.oblabex.contratacion.client.mod.cc.CcMaeTer;

public class DetalleModificaSupervisorContTR extends FormularioDataSourceTR {
	
	public DetalleModificaSupervisorContTR() {
		super(ModificaSupervisorContDS.getInstance());
		init();
	}
	
	private void init() {
		this.setTitulo("Modificar Supervisor");
	}
	
	
	@Override
	protected FormItem[] defineReplaceFieldItem() {
		// Items para la vista
		CcMaeTer supervisor_ant = new CcMaeTer();
		supervisor_ant.setTitle("Supervisor Anterior");
		supervisor_ant.setName("id_supervisor_ini");
		CcMaeTer supervisor_nuevo = new CcMaeTer();
		supervisor_nuevo.setTitle("Supervisor Nuevo");
		supervisor_nuevo.setName("id_supervisor_new");
		// Date and reason fields take their names from ActualizaAbogadoDS, so those names must
		// match the fields ModificaSupervisorContDS expects.
		CcDateItem fecha_modificacion = new CcDateItem(ActualizaAbogadoDS.Fields.fecha_modificacion.toString(), 
				"Fecha Modificacion", false);
		TextAreaItem motivo_actualiza = new TextAreaItem(ActualizaAbogadoDS.Fields.motivo_actualiza.toString(),
				"Motivo Actualizacion");
		
		FormItem[] array = { supervisor_ant, supervisor_nuevo,
				fecha_modificacion , motivo_actualiza };
		return array;
	}
	
	@Override
	public void actualizarEstadoItem() {
		// El getRecordItem tiene el registro del contrato al que se le
		// modificara el supervisor
		if (getPadre() != null
				&& getAccionItem().equals(ConstanteItem.INICIALIZAR)
				&& getRecordItem() != null) {
			
			// Datos detalle
			LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
			map.put("No. Contrato", ContratoDS.Fields.no_contrato.toString());
			map.put("Año.", ContratoDS.Fields.id_anhos.toString());
			map.put("Tipo Contrato", ContratoDS.Fields.tipo_contrato.toString());
			createHtmlHead(map, 1); 
			
			// Llenar campos iniciales e invisibles en filterForm
			getFilterForm().getField("id_contrato")
					.setValue(getRecordItem().getAttribute(ContratoDS.Fields.id_contrato.toString()));
			getFilterForm().getField("id_contrato").setVisible(false);
			
			// asignar el supervisor actual del contrato
			getFilterForm().getField("id_supervisor_ini")
					.setValue(getRecordItem()
							.getAttribute(ContratoDS.Fields.id_supervisor.toString()));
			getFilterForm().getField("id_supervisor_ini").setDisabled(true);
			
			// id_mae_ter is not among the items defined here, so it must already be in the filter
			// form for this call to work.
			getFilterForm().getField("id_mae_ter").setVisible(false);
		}
	}
	
	@Override
	public void eventoVolverTransaction(){
		super.eventoVolverTransaction();
		// Called after the parent base handling, so the parent must exist here; it re-runs the
		// parent's filter so its list is fetched again after this form closes.
		getPadre().eventoFiltrarTransaction();
	}
	
}
