/*
 * Lists alarms from AlarmaDS with one alarm filter and opens DetalleAdministraAlarmaTR for the
 * selected row. init registers the detail screen and leaves only button 1 visible. That button
 * stays disabled until cambiaSelectedRecord receives a non-null row. eventoBoton1 then hands that
 * row and the INICIALIZAR action over and invokes the detail screen.
 */
package net.oblabex.contratacion.client.mod.transaction.alarmas;

import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.contratacion.client.ds.parametricas.AlarmaDS;
import net.oblabex.contratacion.client.mod.cc.CcAlarma;

public class CabeceraAdministraAlarmaTR extends FiltroGeneralTR{
	
	/**
	 * Child screen created once in init and reused on every press of button 1.
	 */
	DetalleAdministraAlarmaTR detalleAlarmaTR;
	/**
	 * Last row given to cambiaSelectedRecord; it is null exactly when button 1 is disabled by that
	 * method.
	 */
	private ListGridRecord record;
	CcAlarma alarma;
	
	public CabeceraAdministraAlarmaTR() {
		super(AlarmaDS.getInstance());
		init();
	}
	
	private void init(){
		
		detalleAlarmaTR=new DetalleAdministraAlarmaTR();
		this.addTransaction(detalleAlarmaTR);
		setTitulo("Administracion de Alarmas y Notificaciones");
		
		this.getButton1().setTitle("Administrar");
		this.getButton1().setWidth(180);
		this.getButton1().setDisabled(true);
		this.getButton1().setIcon("./icon/add.png");

		
		this.getButton2().setVisible(false);
		this.getButton3().setVisible(false);
		this.getButton4().setVisible(false);
		
	}
	

	@Override
	protected ListGridSH defineAdminGrid() {
		ListGridSH grid=super.defineAdminGrid();
		grid.setTituloGrilla("Alarmas");
		return grid;
	}
	@Override
	protected void cambiaSelectedRecord(ListGridRecord record) {
		this.record = record;
		if (record == null) {
			this.getButton1().disable();
			return; 
		}
		this.getButton1().enable();
		
	}
	@Override
	protected FormItem[] generarFilterItems() {
		this.alarma=new CcAlarma();
		return new FormItem[]{this.alarma};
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
	protected void eventoBoton1() {
		// Record and action are set before invocarHijo. The detail screen's actualizarEstadoItem
		// fills its header and ids only when the action is INICIALIZAR.
		this.setRecordItem(this.record);
		this.setAccionItem(ConstanteItem.INICIALIZAR);
		this.invocarHijo(this.detalleAlarmaTR);
	}
	

}
