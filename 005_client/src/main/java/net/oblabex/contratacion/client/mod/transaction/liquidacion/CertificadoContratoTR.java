/*
 * Lists contracts from ContratoDS, filtered by contractor, supervisor and contract number, and
 * prints a PDF certificate for the chosen contract. The constructor passes the data source to
 * FiltroGeneralTR and then sets up the buttons. Selecting a row enables the one generate button,
 * and clearing the selection disables it again.
 */
package net.oblabex.contratacion.client.mod.transaction.liquidacion;

import com.smartgwt.client.data.Record;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.transactions.ConsultaGenerica;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.contratacion.client.ds.transaction.ContratoDS;
import net.oblabex.contratacion.client.mod.cc.CcContratista;
import net.oblabex.contratacion.client.mod.cc.CcMaeTer;
import net.oblabex.contratacion.client.mod.cc.CcTipoContrato;
import net.oblabex.contratacion.client.mod.cc.CcTipoConvenio;

public class CertificadoContratoTR extends FiltroGeneralTR {
	private ListGridRecord record;
	/**
	 * CAMPOS CC
	 */		
	
	CcMaeTer supervisor;
	CcContratista contratista;
	CcTipoContrato tipocon;
	CcTipoConvenio tipoconv;	
	CcTextItem no_contrato;
	
	public CertificadoContratoTR()
	{
		super(ContratoDS.getInstance());
		init();
	} 

	private void init()
	{
		setTitulo("Generar Certificado de Contratista");
		getButton1().setTitle("Generar Certificado");
		getButton1().setWidth(180);		
		// Starts disabled because no row is selected yet; cambiaSelectedRecord turns it on.
		getButton1().setDisabled(true);
		getButton1().setIcon("./icon/add.png");		
		// Only the first button is used on this screen, so the other three are hidden.
		getButton2().setVisible(false);
		getButton3().setVisible(false);
		getButton4().setVisible(false);		
	}

	@Override
	protected ListGridSH defineAdminGrid() {
		ListGridSH result = super.defineAdminGrid();
		result.setTituloGrilla("Contratos");
		return result;
	}

	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {
		record = listGridRecord;
			// A null argument means the selection was cleared.
			if (listGridRecord == null) {
				getButton1().disable();

				return;
			} 
			getButton1().enable();
	}

	protected void eventoBoton1() {
		Record record;
		// The whole selected record goes to the certif_contrato report as its parameters, and the
		// report is rendered as PDF.
		record = getSelectedRecord();					
		jasperService(ConsultaGenerica.FormatJasper.PDF, "certif_contrato", record); 
	}
		
	protected FormItem[] generarFilterItems() {		
		contratista = new CcContratista();		
		supervisor = new CcMaeTer();
		// Named id_supervisor so the chosen value is keyed by that name among the filter form
		// values.
		supervisor.setName("id_supervisor");
		supervisor.setTitle("Supervisor");		
		no_contrato = new CcTextItem(ContratoDS.Fields.no_contrato.toString(),"No. Contrato");
		FormItem[] result = 																		
				{contratista,																	 
					supervisor,
					no_contrato
				};
		return result;
	}

	protected FormItem[] filterFechas() {
		return null;
	}

	protected String defineServicioJasper() {
		return null;
	}

}
