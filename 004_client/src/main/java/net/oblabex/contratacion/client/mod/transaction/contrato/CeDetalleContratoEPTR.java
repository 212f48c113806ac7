/*
 * Lists the contracts (ContratoDS) of one estudios previos passed in from a parent screen. On
 * INICIALIZAR it writes a header legend from the parent record. It copies the record's id into a
 * hidden filter item and runs the filter, which is the screen's only way to restrict rows because
 * the filter form itself is hidden. Selecting a contract enables "Modificar Supervisor", which
 * opens DetalleModificaSupervisorContTR with that contract and the INICIALIZAR action.
 */
package net.oblabex.contratacion.client.mod.transaction.contrato;

import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.LinkedHashMap;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.contratacion.client.ds.transaction.ContratoDS;
import net.oblabex.contratacion.client.ds.transaction.EstudiosPreviosDS;
import net.oblabex.contratacion.client.ds.transaction.SeleccionEPDS;
import net.oblabex.contratacion.client.mod.transaction.estudiosprevios.DetalleModificaSupervisorContTR;

public class CeDetalleContratoEPTR extends FiltroGeneralTR {
	private ListGridRecord record;
	CcTextItem id_estudios_previos;
	/**
	 * Built once in init and registered as a child transaction.
	 */
	DetalleModificaSupervisorContTR ceDetalleModifica;
	
	public CeDetalleContratoEPTR() {
		super(ContratoDS.getInstance(), true);
		init();
	}
	
	private void init() {
		
		ceDetalleModifica = new DetalleModificaSupervisorContTR();
		addTransaction(ceDetalleModifica);
	
		this.setTitulo("Detalle de Contratos");
		this.setVisibleVolverButton(true);
		this.getButton1().setTitle("Modificar Supervisor");
		this.getButton1().setWidth(180);
		this.getButton1().setDisabled(true);
		this.getButton1().setIcon("./icon/add.png");
		this.getButton2().setVisible(false);
		this.getButton3().setVisible(false);
		this.getButton4().setVisible(false);
		this.getButton5().setVisible(false);
		this.getFilterForm().setVisible(false);
		this.getFiltrarButton().setVisible(false);
	}
	
	@Override
	public void actualizarEstadoItem() {
		if(this.getPadre() != null && this.getAccionItem().equals(ConstanteItem.INICIALIZAR)){
			// The header and id are set only when a record was passed. The filter runs in either
			// case.
			if(getRecordItem() != null){
				LinkedHashMap<String, String> dataLeyenda = new LinkedHashMap<String, String>();
				dataLeyenda.put("Proceso No.", EstudiosPreviosDS.Fields.no_proceso.toString());
				dataLeyenda.put("Año.", EstudiosPreviosDS.Fields.id_anhos.toString());
				dataLeyenda.put("Modalidad", EstudiosPreviosDS.Fields.descripcion_modal.toString());
				this.createHtmlHead(dataLeyenda,1);
				// The id is read under SeleccionEPDS's field name, which matches the name given to
				// the hidden filter item.
				id_estudios_previos.setValue(getRecordItem().getAttribute(SeleccionEPDS.Fields.id_estudios_previos.toString()));
			}
			this.eventoFiltrarTransaction();
		}
	}
	@Override
	protected FormItem[] generarFilterItems() {
		// Hidden because it only carries the parent id into the filter.
		id_estudios_previos = new CcTextItem(SeleccionEPDS.Fields.id_estudios_previos.toString(), "id_estudios_previos");
		id_estudios_previos.setVisible(false);
		FormItem[] campos = {id_estudios_previos};
		return campos;
	}
	@Override
	protected FormItem[] filterFechas() {
		return null;
	}
	@Override
	protected String defineServicioJasper() {
		return null;
	}
	@Override
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {
		// Button 2 is toggled with button 1 even though init hides it.
		this.record=listGridRecord;
		if(listGridRecord==null){
			this.getButton1().disable();
			this.getButton2().disable();
			return;
		}
		this.getButton1().enable();
		this.getButton2().enable();
	}
	@Override
	protected void eventoBoton1() {
		// Selection and action are set before invocarHijo so the child sees the chosen contract.
		this.setRecordItem(record);
		this.setAccionItem(ConstanteItem.INICIALIZAR);
		super.invocarHijo(ceDetalleModifica);
	}
}
