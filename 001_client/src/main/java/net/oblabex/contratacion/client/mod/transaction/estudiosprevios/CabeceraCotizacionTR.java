/*
 * Shows a filterable grid of Estudios Previos records and opens a quotation-registration detail
 * screen for the row the user picks. Selecting a row stores it and enables the only visible
 * button. Pressing that button passes the stored row, with the INICIALIZAR action, to the
 * DetalleCotizacionTR child created in init. The filter offers process type, responsible party,
 * lawyer, process number, selection mode and version, plus two hidden flags that default to true.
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

public class CabeceraCotizacionTR extends FiltroGeneralTR {
    
    private ListGridRecord record;
    CcMaeTer responsable;
    CcAbogado abogado;
    CcTextItem no_proceso;
    CcModalidadSeleccion modalidad;
    /**
     * Child screen registered with addTransaction in init and opened by eventoBoton1.
     */
    DetalleCotizacionTR ceDetalleCotizacion;
    CcTipoProceso tippro;
    CcTextItem version;
    
    public CabeceraCotizacionTR() {
	super(EstudiosPreviosDS.getInstance());
	init();
    }

    private void init() {
	this.ceDetalleCotizacion = new DetalleCotizacionTR();
	addTransaction(this.ceDetalleCotizacion);
	setTitulo("Registro de Cotizaciones");
	getButton1().setTitle("Registrar");
	getButton1().setWidth(180);
	// Starts disabled because no row is selected yet; cambiaSelectedRecord enables or disables it
	// afterwards.
	getButton1().setDisabled(true);
	getButton1().setIcon("./icon/add.png");
	// Only button 1 is used here, so buttons 2 to 4 are hidden.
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
	// Stored so eventoBoton1 can pass it on. A null argument means no selection, so the button is
	// disabled.
	this.record = listGridRecord;
	if (listGridRecord == null) {
	    getButton1().disable();
	} else {
	    getButton1().enable();
	}
    }

    @Override
    protected void eventoBoton1() {
	// The row and the action are set on this screen before invocarHijo hands control to the detail
	// screen, so the child gets the current row with INICIALIZAR.
	setRecordItem(this.record);
	setAccionItem(ConstanteItem.INICIALIZAR);
	invocarHijo(this.ceDetalleCotizacion);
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
    	BooleanItem activo = new BooleanItem(EstudiosPreviosDS.Fields.activo.toString(), "Abierto");
    	activo.setDefaultValue(true);
    	// Both flags are hidden but keep their true default and stay in the returned items, so the
    	// user cannot change them.
    	estado.setVisible(false);
    	activo.setVisible(false);
  	// Unlike the other filter items, version and tippro are kept in instance fields.
  	version = new CcTextItem(EstudiosPreviosDS.Fields.version.toString(), "Version");
  	tippro = new CcTipoProceso();
  	FormItem[] items = {tippro, responsable, abogado,no_proceso,modalidad,estado,activo,version};
  	return items;
    }

    @Override
    protected FormItem[] filterFechas() {
	// Returns null, so no date filter items are defined.
	return null;
    }

    @Override
    protected String defineServicioJasper() {
	// Returns null, so no report service name is defined.
	return null;
    }

	

}
