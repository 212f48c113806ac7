/*
 * Lists estudios previos from EstudiosPreviosDS behind a filter form and lets the user open a
 * child screen, CeDetalleActualizaResponsableTR, for the selected row. Selecting a row stores it
 * and enables the only visible button. Pressing that button hands the stored record and the
 * INICIALIZAR action to the base class and then invokes the child registered in init. The filter
 * offers process type, responsable, abogado, process number and modality, plus two hidden flags
 * preset to true.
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

public class CabeceraActualizaResponsableTR extends FiltroGeneralTR {

    /**
     * The child screen, created and registered once in init and reused on every button press.
     */
    CeDetalleActualizaResponsableTR ceDetalleActualiza;
    private ListGridRecord record;
    CcMaeTer responsable;
    CcAbogado abogado;
    CcTextItem no_proceso;
    CcModalidadSeleccion modalidad;
    
    public CabeceraActualizaResponsableTR() {
        super(EstudiosPreviosDS.getInstance());
        init();
    }

    private void init() {
        ceDetalleActualiza = new CeDetalleActualizaResponsableTR();
        // Registered here, before any button press can pass it to invocarHijo.
        addTransaction(ceDetalleActualiza);
        setTitulo("Actualización Responsable Proceso");
        getButton1().setTitle("Actualizar Responsable");
        getButton1().setWidth(180);
        // Starts disabled because no row is selected yet; cambiaSelectedRecord toggles it.
        getButton1().setDisabled(true);
        getButton1().setIcon("./icon/add.png");
        getButton2().setVisible(false);
        getButton3().setVisible(false);
        getButton4().setVisible(false);
    }

    @Override
    protected ListGridSH defineAdminGrid() {
        ListGridSH listgridSH = super.defineAdminGrid();
        listgridSH.setTituloGrilla("Estudios Previos");
        return listgridSH;
    }

    @Override
    protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {
        // Keeps the latest selection, null included, so eventoBoton1 passes exactly what is
        // selected; a null selection also disables the button, so it cannot be pressed without a
        // row.
        this.record = listGridRecord;
        if (listGridRecord == null) {
            getButton1().disable();
        } else {
            getButton1().enable();
        }
    }

    @Override
    protected void eventoBoton1() {
        //para saber en cuál transacción estoy
        setRecordItem(record);
        //quemar acción
        setAccionItem(ConstanteItem.INICIALIZAR);
        // Record and action are set first so they are already in place when control moves to the
        // child.
        invocarHijo(ceDetalleActualiza);
    }

    @Override
    protected FormItem[] generarFilterItems() {
        
        // These locals, not the same-named fields, are what end up in the returned array.
        final CcMaeTer responsable = new CcMaeTer();
        responsable.setName(EstudiosPreviosDS.Fields.responsable.toString());
        responsable.setTitle("Responsable");
        
        final CcAbogado abogado = new CcAbogado();
        abogado.setTitle("Abogado que Acompaña");
        
        final CcTextItem no_proceso = new CcTextItem(EstudiosPreviosDS.Fields.no_proceso.toString(), "Proceso No.");
        final CcModalidadSeleccion modalidad = new CcModalidadSeleccion();
        // Hidden items defaulting to true, so estado and activo hold true without the user
        // touching them.
        BooleanItem estado = new BooleanItem(EstudiosPreviosDS.Fields.estado.toString(), "Activo");
        estado.setDefaultValue(Boolean.TRUE);
        BooleanItem activo = new BooleanItem(EstudiosPreviosDS.Fields.activo.toString(), "Abierto");
        activo.setDefaultValue(Boolean.TRUE);
        estado.setVisible(false);
        activo.setVisible(false);

        tippro = new CcTipoProceso();
        
        FormItem formularioItem[] = {
        	tippro,
        	responsable,
            abogado,
            no_proceso,
            modalidad,
            estado,
            activo,
        };
        return formularioItem;
    }

    CcTipoProceso tippro;

    @Override
    protected FormItem[] filterFechas() {
        return null;
    }

    @Override
    protected String defineServicioJasper() {
        return null;
    }
}
