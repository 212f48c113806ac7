/*
 * Lists Estudios Previos records in a filterable grid and opens a project-modification detail
 * screen for the selected one. cambiaSelectedRecord keeps the selected row and enables the single
 * visible button only while a row is selected. eventoBoton1 puts that row and the INICIALIZAR
 * action on this screen, then invokes the DetalleModificaProyectoTR child that init registered.
 * The filter has process type, responsible party, lawyer, process number, selection mode and
 * version, plus hidden estado and activo flags preset to true.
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

public class CabeceraModificaProyectoTR extends FiltroGeneralTR {

    private ListGridRecord record;
    CcMaeTer responsable;
    CcAbogado abogado;
    CcTextItem no_proceso;
    CcModalidadSeleccion modalidad;
    /**
     * Detail screen built once in init and reached only through eventoBoton1.
     */
    DetalleModificaProyectoTR detalleModificaTR;
    CcTipoProceso tippro;
    CcTextItem version;

    public CabeceraModificaProyectoTR() {
	super(EstudiosPreviosDS.getInstance());
	init();
    }

    private void init() {
	this.detalleModificaTR = new DetalleModificaProyectoTR();
	addTransaction(this.detalleModificaTR);
	setTitulo("Modificacion de Proyecto");
	getButton1().setTitle("Modificar Proyecto");
	getButton1().setWidth(180);
	// Disabled until a row is selected, because eventoBoton1 needs a record to pass on.
	getButton1().setDisabled(true);
	getButton1().setIcon("./icon/add.png");
	// Buttons 2 to 4 are hidden, leaving "Modificar Proyecto" as the only action.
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
	// A null row disables the button, so eventoBoton1 only runs with a stored record.
	this.record = listGridRecord;
	if (listGridRecord == null) {
	    getButton1().disable();
	} else {
	    getButton1().enable();
	}
    }

    @Override
    protected void eventoBoton1() {
	// The order matters: the record and action must be in place before invocarHijo opens the
	// child.
	setRecordItem(this.record);
	setAccionItem(ConstanteItem.INICIALIZAR);
	invocarHijo(this.detalleModificaTR);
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
    	// Hidden, so the true defaults on both flags always go with the filter and cannot be
    	// edited.
    	estado.setVisible(false);
    	activo.setVisible(false);
  	// version and tippro go into fields, while the other items are locals.
  	version = new CcTextItem(EstudiosPreviosDS.Fields.version.toString(), "Version");
  	tippro = new CcTipoProceso();
  	FormItem[] items = {tippro, responsable, abogado,no_proceso,modalidad,estado,activo,version};
  	return items;
    }

    @Override
    protected FormItem[] filterFechas() {
	// Returns null, so no date filter items are supplied.
	return null;
    }

    @Override
    protected String defineServicioJasper() {
	// Returns null, so no report service name is supplied.
	return null;
    }

}
