/*
 * Lists contracts filtered by supervisor, contract type, agreement type and contract number, and
 * opens RegistrarInfFinalEjecTR for the selected one. Each selection change stores the record and
 * sends a ContratoDS fetch that decides whether the Registrar Informe button is enabled. A
 * response is ignored if the selection has changed since the request was sent. Pressing the button
 * hands the stored record and the INICIALIZAR action to the child transaction registered during
 * construction.
 */
package net.oblabex.contratacion.client.mod.report;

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
import net.oblabex.contratacion.client.ds.transaction.ContratoDS;
import net.oblabex.contratacion.client.mod.cc.CcMaeTer;
import net.oblabex.contratacion.client.mod.cc.CcTipoContrato;
import net.oblabex.contratacion.client.mod.cc.CcTipoConvenio;

public class ReInformeFinalEjecucion extends FiltroGeneralTR {

  /**
   * Current grid selection. The fetch callback reads it to drop stale responses, and eventoBoton1
   * reads it as the record to hand over.
   */
  private ListGridRecord record; 

  CcMaeTer supervisor;
  
  CcTipoContrato tipocon;
  
  CcTipoConvenio tipoconv;
  
  CcTextItem no_contrato;
    
  // Transactions
  RegistrarInfFinalEjecTR registrarInfFinalEjecTR;
  
  
  public ReInformeFinalEjecucion() {
    super(ContratoDS.getInstance());
    init();
  }

  @Override
  protected ListGridSH defineAdminGrid(){
    // Keeps the inherited grid and only changes its title.
    ListGridSH grid=super.defineAdminGrid();
    grid.setTituloGrilla("Contratos");
    return grid;
  }
  private void init() {
    // Transactions
    registrarInfFinalEjecTR=new RegistrarInfFinalEjecTR();
    // Registered once here; eventoBoton1 later invokes this same instance.
    addTransaction(registrarInfFinalEjecTR);
    
    setTitulo("Informe Final de Ejecución");
    
    getButton1().setTitle("Registrar Informe");
    getButton1().setWidth(180);
    // Starts disabled; only a fetch that returns rows for the current selection enables it.
    getButton1().setDisabled(true);
    getButton1().setIcon("./icon/add.png");
    
    getButton2().setVisible(false);
    getButton3().setVisible(false);
    getButton4().setVisible(false);

  }
  @Override
  protected void cambiaSelectedRecord(final ListGridRecord record) {
    this.record=record;
    
    if(record==null){
      // Clearing the selection disables registration without sending a fetch.
      getButton1().disable();
      return;
    }
    
    // Asks ContratoDS whether this contract matches estado "1", activo "0" and liquidado "0"; any
    // returned row enables the button.
    Criteria c= new Criteria();
    c.addCriteria("id_contrato", record.getAttributeAsString("id_contrato"));
    c.addCriteria("estado", "1");
    c.addCriteria("activo", "0");
    c.addCriteria("liquidado", "0");
    // Asynchronous: the button stays disabled until the response for this selection arrives.
    getButton1().setDisabled(true);
    ContratoDS.getInstance().fetchData(c, new DSCallback() {
      
      @Override
      public void execute(DSResponse response, Object rawData, DSRequest request) {
        // Reference check against the latest selection. For example, if the user selects A and
        // then B, and A's answer arrives last, that answer is dropped here so it cannot change the
        // button for B.
        if(ReInformeFinalEjecucion.this.record!=record){
          return;
        }
        System.out.println(response.getData().length);
        // Zero rows means the contract fails the criteria, so registration stays off.
        if(response.getData().length==0){
          getButton1().setDisabled(true);
        }else{
          getButton1().setDisabled(false);
        }
      }
    });
  }

  @Override
  protected void eventoBoton1() {
    // Record and action are set before invocarHijo so they are in place when the child runs.
    // RegistrarInfFinalEjecTR acts only on INICIALIZAR.
    setRecordItem(record);
    setAccionItem(ConstanteItem.INICIALIZAR);
    invocarHijo(registrarInfFinalEjecTR);
  }

  @Override
  protected FormItem[] generarFilterItems() 
  {
    supervisor= new CcMaeTer();
    // Renamed so the supervisor value is keyed as id_supervisor.
    supervisor.setName("id_supervisor");
    supervisor.setTitle("Supervisor");
    
    tipocon= new CcTipoContrato();
    
    tipoconv= new CcTipoConvenio();
    
    no_contrato= new CcTextItem(ContratoDS.Fields.no_contrato.toString(), "No. Contrato");
    
    FormItem [] array={
        supervisor,tipocon,tipoconv,no_contrato
    };
    return array;
  }

  @Override
  protected FormItem[] filterFechas() {
    return null;
  }

  @Override
  protected String defineServicioJasper() {
    // Returns null because this screen defines no Jasper service.
    return null;
  }

}
