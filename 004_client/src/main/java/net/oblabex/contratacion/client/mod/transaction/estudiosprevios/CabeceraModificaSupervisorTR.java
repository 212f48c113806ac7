/*
 * Builds a filter screen over the estudios previos data source with two buttons, each passing the
 * selected row to a different detail transaction: button 1 to DetalleModificaSupervisorTR and
 * button 2 to CeDetalleContratoEPTR. Both detail transactions are registered once at construction.
 * The grid selection stores the row and enables or disables both buttons together.
 */
package net.oblabex.contratacion.client.mod.transaction.estudiosprevios;

import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.widgets.form.fields.BooleanItem;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.contratacion.client.ds.transaction.EstudiosPreviosDS;
import net.oblabex.contratacion.client.mod.cc.CcAbogado;
import net.oblabex.contratacion.client.mod.cc.CcAnho;
import net.oblabex.contratacion.client.mod.cc.CcMaeTer;
import net.oblabex.contratacion.client.mod.cc.CcModalidadSeleccion;
import net.oblabex.contratacion.client.mod.cc.CcTipoProceso;
import net.oblabex.contratacion.client.mod.transaction.contrato.CeDetalleContratoEPTR;

public class CabeceraModificaSupervisorTR extends FiltroGeneralTR {
	CcAnho anho;
	/**
	 * Row from the latest selection, shared by both button handlers.
	 */
	private ListGridRecord record;	
	CcMaeTer responsable;
	CcAbogado abogado;
	CcTextItem no_proceso;	
	CcModalidadSeleccion modalidad;
	DetalleModificaSupervisorTR ceDetalleModifica;
	private CcTextItem id_estudios_previos;
	CcTipoProceso tippro;
	CeDetalleContratoEPTR ceDetalleContrato;

	public CabeceraModificaSupervisorTR() {
		super(EstudiosPreviosDS.getInstance());
		init();
	}

	private void init(){
		ceDetalleModifica = new DetalleModificaSupervisorTR();
		this.addTransaction(ceDetalleModifica);	
		
		// Second child registered on the same parent, reached through button 2.
		ceDetalleContrato = new CeDetalleContratoEPTR();
		this.addTransaction(ceDetalleContrato);	
		
		setTitulo("Modificación de Supervisor");
		getButton1().setTitle("Modificar Supervisor");
		getButton1().setWidth(180);
		getButton1().setDisabled(true);
		getButton1().setIcon("./icon/add.png");		
		
		getButton2().setVisible(true);
		getButton2().setTitle("Modificar por Contrato");
		getButton2().setWidth(180);
		// Both buttons start disabled until a row is selected.
		getButton2().setDisabled(true);
		getButton2().setIcon("./icon/view.png");
		
		getButton3().setVisible(false);
		getButton4().setVisible(false);
	}

	@Override
	protected ListGridSH defineAdminGrid() {
		ListGridSH grid = super.defineAdminGrid();
		grid.setTituloGrilla("Estudios Previos");		
		return grid;
	} 

	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {
		this.record = listGridRecord;
		// Both buttons follow the selection together, so neither can send a null record from a
		// click.
		if (listGridRecord==null){
			getButton1().disable();
			getButton2().disable();
		}else{
			getButton1().enable();
			getButton2().enable();			
		}
	}

	protected void eventoBoton1() {
		setRecordItem(record);
		setAccionItem(ConstanteItem.INICIALIZAR);
		invocarHijo(ceDetalleModifica);
	}
	
	protected void eventoBoton2() {
		// Same sequence as eventoBoton1; only the target child differs, and the record and action
		// must be set before invocarHijo.
		setRecordItem(record);
		setAccionItem(ConstanteItem.INICIALIZAR);
		invocarHijo(ceDetalleContrato);
	}
	
	protected FormItem[] generarFilterItems() {

		anho = new CcAnho();
		anho.setColSpan(4);
		
		// Local items placed in the array; the fields with the same names are not assigned here.
		CcMaeTer responsable = new CcMaeTer();
		responsable.setName(EstudiosPreviosDS.Fields.responsable.toString()); 
		responsable.setTitle("Responsable");
		
		CcAbogado abogado = new CcAbogado();
		abogado.setTitle("Abogado que Acompaña");
		
		CcTextItem no_proceso = new CcTextItem(EstudiosPreviosDS.Fields.no_proceso.toString(), "Proceso No.");		
		CcModalidadSeleccion modalidad = new CcModalidadSeleccion();
		
		BooleanItem estado = new BooleanItem(EstudiosPreviosDS.Fields.estado.toString(), "Activo");
		estado.setDefaultValue(true);
		estado.setVisible(false);
		
		tippro = new CcTipoProceso();
		
		// Filters on the literal field name version and accepts only digit keys.
		CcTextItem noVersion = new CcTextItem("version", "Versión");
		noVersion.setOnClickClear(true);
		noVersion.setWidth(150);
		noVersion.setTextAlign(Alignment.CENTER);
		noVersion.setKeyPressFilter("[0-9]");

		id_estudios_previos = new CcTextItem(EstudiosPreviosDS.Fields.id_estudios_previos.toString(), "No. Estudio Previo");
		id_estudios_previos.setWidth(150);
		id_estudios_previos.setTextAlign(Alignment.CENTER);
		id_estudios_previos.setOnClickClear(true);
		
		FormItem[] array = {
				anho,
				tippro,
				modalidad, responsable, abogado,no_proceso, estado,noVersion,id_estudios_previos
		};
		return array;
	}

	protected FormItem[] filterFechas() {
		// Returns null because this screen declares no date items.
		return null;
	}

	protected String defineServicioJasper() {
		// No report service is defined.
		return null;
	}
}
