/*
 * Filter screen over EstudiosPreviosDS with criteria for year, process type, responsible, lawyer,
 * process number, modality and study number. Two hidden items, estado and activo, default to "1".
 * Selecting a row stores it and enables button 1, which passes the row with INICIALIZAR to
 * CoPlanPagosEPDetalleTR. That child then loads its header and filter from the row.
 */
package net.oblabex.contratacion.client.mod.transaction;

import com.smartgwt.client.types.Alignment;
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

/**<p>
 * TR para definir Plan de Pagos para Estudios Previos.
 * </p>
 **/
public class CoPlanPagosEPTR extends FiltroGeneralTR {

	/**
	 * Row last selected in the grid, read by eventoBoton1.
	 */
	private ListGridRecord record;
	
		
	CcAnho anho;
	CcMaeTer responsable;
	CcAbogado abogado;
	CcTextItem no_proceso;
	CcModalidadSeleccion modalidad;
	CoPlanPagosEPDetalleTR coplandetalle;
	CcTipoProceso tippro;
	CcTextItem id_estudios_previos;


	public CoPlanPagosEPTR() {
		super(EstudiosPreviosDS.getInstance());
		init();
	}

	private void init() {
		
		// The child is built and registered before the buttons are set up, so eventoBoton1 can
		// always open it.
		coplandetalle = new CoPlanPagosEPDetalleTR();
		addTransaction(coplandetalle);
		
		setTitulo("Plan de Pagos para Estudios Previos");		
		getButton1().setTitle("Plan de Pagos");
		getButton1().setWidth(200);
		// Disabled until cambiaSelectedRecord sees a non-null row.
		getButton1().setDisabled(true);
		getButton1().setIcon("./icon/add.png");
		getButton2().setVisible(false);
		getButton3().setVisible(false);
		getButton4().setVisible(false);
	}

	@Override
	protected ListGridSH defineAdminGrid() {
		
		ListGridSH grid = super.defineAdminGrid();
		// Takes the base grid and only changes its title.
		grid.setTituloGrilla("Estudios Previos");
		return grid;
        
	}

	@Override
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {
		this.record = listGridRecord;
		// A null selection disables button 1 and any other value enables it.
		if (listGridRecord == null) 
		{
			getButton1().disable();
		} 
		else 
			getButton1().enable();
	}
		
	@Override
    protected void eventoBoton1() {
    	setRecordItem(record);
		// INICIALIZAR plus the stored row make the child build its header and filter by
		// id_estudios_previos.
		setAccionItem(ConstanteItem.INICIALIZAR);
		invocarHijo(coplandetalle);
    }

	@Override
	protected FormItem[] generarFilterItems() {
		anho = new CcAnho();
		
		// These locals hide the same-named fields, so responsable, abogado, no_proceso and
		// modalidad stay unset on the instance; only anho, tippro and id_estudios_previos are
		// stored.
		CcMaeTer responsable = new CcMaeTer();
		responsable.setName(EstudiosPreviosDS.Fields.responsable.toString()); 
		responsable.setTitle("Responsable");
		
		CcAbogado abogado = new CcAbogado();
		abogado.setTitle("Abogado que Acompa\u00f1a");
		
		CcTextItem no_proceso = new CcTextItem(EstudiosPreviosDS.Fields.no_proceso.toString(),"Proceso No." );

		CcModalidadSeleccion modalidad = new CcModalidadSeleccion();
		
		CcTextItem estado = new CcTextItem(EstudiosPreviosDS.Fields.estado.toString(),"Activo");
		// Both hidden items default to "1", so each filter sends estado and activo as "1" unless
		// something else changes them.
		estado.setDefaultValue("1");
		
		CcTextItem activo = new CcTextItem(EstudiosPreviosDS.Fields.activo.toString(),"Abierto");
		activo.setDefaultValue("1");
		estado.setVisible(false);
		activo.setVisible(false);
		
		tippro = new CcTipoProceso();
		
		id_estudios_previos = new CcTextItem(EstudiosPreviosDS.Fields.id_estudios_previos.toString(),"No. Estudio Previo" );
		id_estudios_previos.setWidth(150);
		id_estudios_previos.setTextAlign(Alignment.CENTER);
		// The study-number item is narrowed and centred for short numeric input.
		id_estudios_previos.setOnClickClear(true);
		
		FormItem[] array = {anho,tippro,responsable,abogado,no_proceso,modalidad,estado,activo,id_estudios_previos};
		return array;
	}


	@Override
	protected FormItem[] filterFechas() {
		// Returning null means there are no date filters.
		return null;
	}

	@Override
	protected String defineServicioJasper() {
		// Returning null means this screen has no report service.
		return null;
	}

}
