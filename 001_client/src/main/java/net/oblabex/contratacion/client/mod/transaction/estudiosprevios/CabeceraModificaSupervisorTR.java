/*
 * Presents Estudios Previos records in a filterable grid and opens a supervisor-modification
 * detail screen for the selected record. The row received in cambiaSelectedRecord is kept and
 * decides whether the single visible button is enabled. eventoBoton1 hands that row, with the
 * INICIALIZAR action, to the DetalleModificaSupervisorTR child registered in init. The filter has
 * process type, responsible party, lawyer, process number and selection mode, plus one hidden
 * estado flag preset to true. Unlike its sibling screens, it has no version field and no activo
 * flag.
 */
package net.oblabex.contratacion.client.mod.transaction.estudiosprevios;

import com.smartgwt.client.widgets.form.fields.BooleanItem;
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

public class CabeceraModificaSupervisorTR  extends FiltroGeneralTR {
    private ListGridRecord record;
    CcMaeTer responsable;
    CcAbogado abogado;
    CcTextItem no_proceso;
    CcModalidadSeleccion modalidad;
    /**
     * Detail screen created and registered in init, then invoked by eventoBoton1.
     */
    DetalleModificaSupervisorTR ceDetalleModifica;
    CcTipoProceso tippro;

    public CabeceraModificaSupervisorTR() {
	super(EstudiosPreviosDS.getInstance());
	init();
    }

    private void init() {
	this.ceDetalleModifica = new DetalleModificaSupervisorTR();
	addTransaction(this.ceDetalleModifica);
	setTitulo("Modificación de Supervisor");
	getButton1().setTitle("Modificar Supervisor");
	getButton1().setWidth(180);
	// Disabled until a row is selected; cambiaSelectedRecord switches it on and off.
	getButton1().setDisabled(true);
	getButton1().setIcon("./icon/add.png");
	getButton2().setVisible(false);
	getButton3().setVisible(false);
	getButton4().setVisible(false);
    }
    
    @Override
    protected ListGridSH defineAdminGrid() {
    	ListGridSH grid = super.defineAdminGrid();
    	grid.setTituloGrilla("Estudios Previos");
    	return grid;
    }

    @Override
    protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {
	// Kept for eventoBoton1. Null disables the button, so the child is never opened without a row.
	this.record = listGridRecord;
	if (listGridRecord == null) {
	    getButton1().disable();
	} else {
	    getButton1().enable();
	}
    }

    @Override
    protected void eventoBoton1() {
	// The record and action are set before invocarHijo so the detail screen receives them.
	setRecordItem(this.record);
	setAccionItem(ConstanteItem.INICIALIZAR);
	invocarHijo(this.ceDetalleModifica);
    }

   
    @Override
    protected FormItem[] generarFilterItems() {
   	CcMaeTer responsable = new CcMaeTer();
    	responsable.setName(EstudiosPreviosDS.Fields.responsable.toString());
    	responsable.setTitle("Responsable");
    	CcAbogado abogado = new CcAbogado();
    	abogado.setTitle("Abogado que Acompaña");
    	CcTextItem no_proceso = new CcTextItem(EstudiosPreviosDS.Fields.no_proceso.toString(), "Proceso No.");
    	CcModalidadSeleccion modalidad = new CcModalidadSeleccion();
    	BooleanItem estado = new BooleanItem(EstudiosPreviosDS.Fields.estado.toString(), "Activo");
    	estado.setDefaultValue(true);
    	// Hidden with a true default, so the flag stays in the filter but the user cannot change
    	// it.
    	estado.setVisible(false);
  	tippro = new CcTipoProceso();
  	FormItem[] items = {tippro, responsable, abogado,no_proceso,modalidad,estado};
  	return items;
    }

	@Override
	protected FormItem[] filterFechas() {
		// Returns null, so there are no date filter items.
		return null;
	}

	@Override
	protected String defineServicioJasper() {
		// Returns null, so there is no report service name.
		return null;
	}




}
