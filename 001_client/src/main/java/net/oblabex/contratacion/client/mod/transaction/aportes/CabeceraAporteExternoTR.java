/*
 * Lists estudios previos from EstudiosPreviosDS and opens DetalleAporteExternoTR to register
 * external contributions for the selected one. The filter offers process type, responsible,
 * lawyer, process number and modality, plus two hidden items fixed at "1". Button 1 follows the
 * selection: init disables it, a null row disables it again, and any other row enables it.
 * Pressing it hands the stored row and the INICIALIZAR action to the detail screen and invokes it.
 */
package net.oblabex.contratacion.client.mod.transaction.aportes;

import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.contratacion.client.ds.transaction.EstudiosPreviosDS;
import net.oblabex.contratacion.client.mod.cc.CcAbogado;
import net.oblabex.contratacion.client.mod.cc.CcMaeTer;
import net.oblabex.contratacion.client.mod.cc.CcModalidadSeleccion;
import net.oblabex.contratacion.client.mod.cc.CcTipoProceso;

public class CabeceraAporteExternoTR extends FiltroGeneralTR{
	
	/**
	 * Row from the latest cambiaSelectedRecord call; eventoBoton1 passes it on.
	 */
	private ListGridRecord record;
	
	CcMaeTer responsable;
	CcAbogado abogado;
	CcTextItem no_proceso;
	CcModalidadSeleccion modalidad;
	DetalleAporteExternoTR detalleAporteTR;
	CcTipoProceso tippro;
	
	public CabeceraAporteExternoTR() {
		super(EstudiosPreviosDS.getInstance());
		init();
	}
	
	private void init(){
		
		detalleAporteTR=new DetalleAporteExternoTR();
		this.addTransaction(detalleAporteTR);
		
		setTitulo("Registro de Aportes Externos");
		
		this.getButton1().setTitle("Registrar Aporte");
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
		grid.setTituloGrilla("Estudios Previos");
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
	protected void eventoBoton1() {
		
		// The row is set before invocarHijo. DetalleAporteExternoTR reads id_estudios_previos,
		// no_proceso, id_anhos and descripcion_modal from its record item, and only when the
		// action is INICIALIZAR.
		this.setRecordItem(this.record);
		this.setAccionItem(ConstanteItem.INICIALIZAR);
		this.invocarHijo(this.detalleAporteTR);
		
	}
	
	@Override
	protected FormItem[] generarFilterItems() {
		CcMaeTer responsable = new CcMaeTer();
		// Named after the responsable field of EstudiosPreviosDS, so the filter form keys its
		// value by that field.
		responsable.setName(EstudiosPreviosDS.Fields.responsable.toString());
		responsable.setTitle("Responsable");
		CcAbogado abogado = new CcAbogado();
		abogado.setTitle("Abogado que Acompaña");
		CcTextItem no_proceso = new CcTextItem(EstudiosPreviosDS.Fields.no_proceso.toString(), "Proceso No.");
		CcModalidadSeleccion modalidad = new CcModalidadSeleccion();
		
		// estado and activo are hidden below and default to "1". They add fixed values that the
		// user has no control to change.
		CcTextItem estado = new CcTextItem(EstudiosPreviosDS.Fields.estado.toString(), "Activo");
		estado.setDefaultValue("1");
		CcTextItem activo = new CcTextItem(EstudiosPreviosDS.Fields.activo.toString(), "Abierto");
		activo.setDefaultValue("1");
		
		estado.setVisible(false);
		activo.setVisible(false);
		
		tippro = new CcTipoProceso();
		
		return new FormItem[] {tippro,responsable,abogado,no_proceso,modalidad,estado,activo};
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
