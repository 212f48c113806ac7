/*
 * Lists estudios previos records with filters and lets the user start a selection process for the
 * selected one in the child RegistrarProcesoTR. Each selection change queries SeleccionEPDS for
 * active processes of that study. Registrar Proceso is enabled only when none is found. Pressing
 * it passes the selected record to the child with INICIALIZAR. The hidden estado filter item
 * defaults to 1.
 */
package net.oblabex.contratacion.client.mod.transaction.seleccion;

import com.smartgwt.client.data.Criteria;
import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.contratacion.client.ds.transaction.EstudiosPreviosDS;
import net.oblabex.contratacion.client.ds.transaction.InfEstudiosPreviosDS;
import net.oblabex.contratacion.client.ds.transaction.SeleccionEPDS;
import net.oblabex.contratacion.client.mod.cc.CcAbogado;
import net.oblabex.contratacion.client.mod.cc.CcMaeTer;
import net.oblabex.contratacion.client.mod.cc.CcModalidadSeleccion;
import net.oblabex.contratacion.client.mod.cc.CcTipoProceso;

public class ProcesoSeleccionTR extends FiltroGeneralTR {

    public ProcesoSeleccionTR() {
        super(InfEstudiosPreviosDS.getInstance());
        init();
    }

    private void init() {
        // One child instance is created and registered here, then reused each time button 1 opens
        // it.
        registrarProceso = new RegistrarProcesoTR();
        this.addTransaction(registrarProceso);
        this.setTitulo("Proceso de Seleccion");
        this.getButton1().setTitle("Registrar Proceso");
        this.getButton1().setWidth(180);
        // Stays disabled until a selected row is confirmed to have no active process.
        this.getButton1().setDisabled(true);
        this.getButton1().setIcon("./icon/add.png");
        this.getButton2().setVisible(false);
        this.getButton3().setVisible(false);
        this.getButton4().setVisible(false);
    }

    @Override
    protected ListGridSH defineAdminGrid() {
        ListGridSH listGridSH = super.defineAdminGrid();
        listGridSH.setTituloGrilla("Estudios Previos");
        return listGridSH;
    }

    protected void cambiaSelectedRecord(final ListGridRecord record) {
        // Stored before the asynchronous fetch so the callback can compare its own row against the
        // latest selection.
        this.record = record;
        if(record == null) {
            getButton1().disable();
            return;
        }
        // A new process can only be registered when none is active for this study
        Criteria c = new Criteria();
        c.addCriteria("id_estudios_previos", record.getAttributeAsString("id_estudios_previos"));
        c.addCriteria("estado", "1");
        SeleccionEPDS.getInstance().fetchData(c, new DSCallback() {
            @Override
            public void execute(DSResponse response, Object rawData, DSRequest request) {
                // Drops a reply that arrives after the selection changed. For example, if row A is
                // selected and then row B, A's reply finds record A differs from the stored B and
                // returns, leaving the button to B's own reply.
                if(record != ProcesoSeleccionTR.this.record) {
                    return;
                }
                // Zero active processes enables the button; one or more keep it disabled.
                if(response.getData().length == 0){
                    getButton1().setDisabled(false);
                }
                else{
                    getButton1().setDisabled(true);
                }
            }
        });
    }

    @Override
    protected void eventoBoton1() {
        // The child reads this record and action in its actualizarEstadoItem, so both are set
        // before invocarHijo.
        this.setRecordItem(this.record);
        this.setAccionItem(ConstanteItem.INICIALIZAR);
        invocarHijo(registrarProceso);
    }

    @Override
    protected FormItem[] generarFilterItems() {
        CcMaeTer responsable = new CcMaeTer();
        responsable.setName(EstudiosPreviosDS.Fields.responsable.toString());
        responsable.setTitle("Responsable");
        CcAbogado abogado = new CcAbogado();
        abogado.setTitle("Abogado que Acompaña");
        CcTextItem no_proceso = new CcTextItem(EstudiosPreviosDS.Fields.no_proceso.toString(), "Proceso No.");
        CcModalidadSeleccion modalidad= new CcModalidadSeleccion();
        // Hidden, with default 1, so the search carries estado = 1 without the user seeing or
        // changing it.
        CcTextItem estado = new CcTextItem(EstudiosPreviosDS.Fields.estado.toString(), "Activo");
        estado.setDefaultValue("1");
        estado.setVisible(false);
        tippro = new CcTipoProceso();
        return new FormItem[]{tippro,responsable,abogado,no_proceso,modalidad,estado};
    }

    @Override
    protected FormItem[] filterFechas() {
        return null;
    }

    @Override
    protected String defineServicioJasper() {
        return null;
    }

    RegistrarProcesoTR registrarProceso;
    private ListGridRecord record;
    CcMaeTer responsable;
    CcAbogado abogado;
    CcTextItem no_proceso;
    CcModalidadSeleccion modalidad;
    CcTipoProceso tippro;
}
