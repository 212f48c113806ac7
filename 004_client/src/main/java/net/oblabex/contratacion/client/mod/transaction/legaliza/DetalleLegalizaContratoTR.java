/*
 * Registers the legalization of a contract as an editor screen over LegalizaContratoDS, fed by a
 * contract record from a parent screen. On initialization it builds a header from the contract,
 * presets and hides the contract id, and limits CDP choices to the contract's previous studies.
 * Choosing a CDP narrows the RP choices, and choosing an RP copies its vigencia and sgr flag into
 * hidden fields. The edit button repeats this wiring. CDP and RP are required only for contracts
 * with a non-zero value. After a new record is saved, the list is refreshed twice on a timer.
 */
package net.oblabex.contratacion.client.mod.transaction.legaliza;

import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.i18n.client.NumberFormat;
import com.google.gwt.user.client.Timer;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.LinkedHashMap;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.CompoundEditorTR;
import net.oblabex.contratacion.client.ds.transaction.ContratoDS;
import net.oblabex.contratacion.client.ds.transaction.LegalizaContratoDS;
import net.oblabex.contratacion.client.mod.cc.CcCdpEp;
import net.oblabex.contratacion.client.mod.cc.CcRPs;

public class DetalleLegalizaContratoTR extends CompoundEditorTR {

	/**
	 * Hidden filter item from generarFilterItems; it holds the contract id, so
	 * eventoFiltrarTransaction lists only that contract's rows.
	 */
	CcTextItem idCon;
	private ListGridRecord record;
	/**
	 * Kept so that a later save can cancel a refresh cycle that is still pending.
	 */
	private Timer t;
	/**
	 * Registrations are kept so each rewiring removes the previous listener, leaving at most one
	 * handler per field however often the form is set up.
	 */
	private HandlerRegistration cdpChanged;
	private HandlerRegistration rpChanged;
	
	public DetalleLegalizaContratoTR() {
		 super(LegalizaContratoDS.getInstance(),true);
		 inicializar();
	}
	
    private void inicializar() {
   	 	setVisibleVolverButton(true);
   	 	getButton2().setTitle("Editar");
   	 	getButton3().setVisible(true);
   	 	getButton4().setVisible(false);
        
        getFilterForm().setVisible(false);
        getFiltrarButton().setVisible(false);

        setTitulo("Registrar Legalización");
    }
	
	
	/**
	 * The CDP filter is added before the base handler runs, and the field references are read
	 * again after it.
	 */
	protected void eventoBoton1() {		
		// Limit the CDPs to those of the contract's previous studies
    	cdp = (CcCdpEp)editForm.getField(LegalizaContratoDS.Fields.id_cdps_ep.toString());
    	cdp.addAttributeFilter("id_estudios_previos", getRecordItem().getAttribute(ContratoDS.Fields.id_estudios_previos.toString()));
		
		super.eventoBoton1();
		
		rp = (CcRPs)editForm.getField(LegalizaContratoDS.Fields.id_rp.toString());
		vigencia_rp = (CcTextItem)editForm.getField(LegalizaContratoDS.Fields.vigencia_rp.toString());
		rp_sgr = (CcTextItem)editForm.getField(LegalizaContratoDS.Fields.rp_sgr.toString());
		rp_sgr.setRequired(false);
		vigencia_rp.setRequired(false);
		rp_sgr.setVisible(false);
		vigencia_rp.setVisible(false);
		if (cdpChanged != null) cdpChanged.removeHandler();
		cdpChanged = cdp.addChangedHandler(new ChangedHandler() {
			
			public void onChanged(ChangedEvent event) {
				// RP is cleared first so that no RP from an earlier CDP remains; when the CDP is
				// cleared, RP stays empty.
				rp.clearValue();
				if (cdp.getSelectedRecord() == null) {
					return;
				}
				// The CDP's boolean sgr flag becomes the string filter "1" or "0" for the RP
				// lookup.
				if (cdp.getSelectedRecord().getAttributeAsBoolean("sgr")) {
					rp.addAttributeFilter("sgr", "1");
				} else {
					rp.addAttributeFilter("sgr", "0");
				}
				rp.addAttributeFilter("cdp", cdp.getSelectedRecord().getAttributeAsString("cdp"));
				// vig_mayor takes the CDP's fiscal year, so the RP fetch is filtered by sgr, CDP
				// number and that year together.
				rp.addAttributeFilter("vig_mayor", cdp.getSelectedRecord().getAttributeAsString("ano_fiscal"));
				rp.fetchData();
				rp.redraw();
			}
		});
		
		if (rpChanged != null) rpChanged.removeHandler();
		rpChanged = rp.addChangedHandler(new ChangedHandler() {
			
			public void onChanged(ChangedEvent event) {
				if (rp.getSelectedRecord() == null) {
					return;
				}
				// Only the exact string "true" gives "1"; any other value, including a missing
				// attribute, gives "0".
				String sgr = "true".equals(rp.getSelectedRecord().getAttributeAsString("sgr"))?"1":"0"; 
				// The hidden vigencia_rp and rp_sgr fields get the chosen RP's values as defaults,
				// so they are filled without user input.
				vigencia_rp.setDefaultValue(rp.getSelectedRecord().getAttributeAsString("vigencia"));
				rp_sgr.setDefaultValue(sgr);				
			}
		});
		Double val = getRecordItem().getAttributeAsDouble("valor");
		// A contract with valor 0 leaves CDP and RP optional; any non-zero value, for example
		// 1500000, makes both required.
		cdp.setRequired(val != 0);
		rp.setRequired(val != 0);
	}

	public void actualizarEstadoItem() {
    	// Acts only when a parent screen exists and the requested action is INICIALIZAR.
    	if (getPadre() != null &&
    		getAccionItem().equals(ConstanteItem.INICIALIZAR))
    	 {
    		if (getRecordItem() != null) {
      			NumberFormat fmt = NumberFormat.getDecimalFormat();
            	// Uses the locale's decimal format with a "$" prefix; under comma grouping,
            	// 1500000 shows as "$1,500,000".
            	String valor = "$"+fmt.format(getRecordItem().getAttributeAsDouble("valor"));

            	// LinkedHashMap keeps insertion order, so the header entries go out in the order
            	// listed; every value except Valor is a ContratoDS field name.
            	LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
            	map.put("No. Contrato", ContratoDS.Fields.no_contrato.toString());
            	map.put("Vigencia", ContratoDS.Fields.id_anhos.toString());
            	map.put("Valor",valor);
            	map.put("Contratista", ContratoDS.Fields.completo_contra.toString());
            	map.put("Supervisor", ContratoDS.Fields.completo_supervisor.toString());
            	createHtmlHead(map,1);
		    	// The contract id is made the default so new legalization records are linked to
		    	// this contract.
		    	editForm.getField(LegalizaContratoDS.Fields.id_contrato.toString()).setDefaultValue(getRecordItem().getAttribute(ContratoDS.Fields.id_contrato.toString()));
		    	
		    	// Same CDP/RP setup as in eventoBoton1, run here when the screen is first
		    	// initialized.
		    	cdp = (CcCdpEp)editForm.getField(LegalizaContratoDS.Fields.id_cdps_ep.toString());
		    	cdp.addAttributeFilter("id_estudios_previos", getRecordItem().getAttribute(ContratoDS.Fields.id_estudios_previos.toString()));
				
				rp = (CcRPs)editForm.getField(LegalizaContratoDS.Fields.id_rp.toString());
				vigencia_rp = (CcTextItem)editForm.getField(LegalizaContratoDS.Fields.vigencia_rp.toString());
				rp_sgr = (CcTextItem)editForm.getField(LegalizaContratoDS.Fields.rp_sgr.toString());
				rp_sgr.setRequired(false);
				vigencia_rp.setRequired(false);
				rp_sgr.setVisible(false);
				vigencia_rp.setVisible(false);
				if (cdpChanged != null) cdpChanged.removeHandler();
				cdpChanged = cdp.addChangedHandler(new ChangedHandler() {
					
					public void onChanged(ChangedEvent event) {
						rp.clearValue();
						if (cdp.getSelectedRecord() == null) {
							return;
						}
						if (cdp.getSelectedRecord().getAttributeAsBoolean("sgr")) {
							rp.addAttributeFilter("sgr", "1");
						} else {
							rp.addAttributeFilter("sgr", "0");
						}
						rp.addAttributeFilter("cdp", cdp.getSelectedRecord().getAttributeAsString("cdp"));
						rp.addAttributeFilter("vig_mayor", cdp.getSelectedRecord().getAttributeAsString("ano_fiscal"));
						rp.fetchData();
						rp.redraw();
					}
				});
				
				if (rpChanged != null) rpChanged.removeHandler();
				rpChanged = rp.addChangedHandler(new ChangedHandler() {
					
					public void onChanged(ChangedEvent event) {
						if (rp.getSelectedRecord() == null) {
							return;
						}
						String sgr = "true".equals(rp.getSelectedRecord().getAttributeAsString("sgr"))?"1":"0";						
						vigencia_rp.setDefaultValue(rp.getSelectedRecord().getAttributeAsString("vigencia"));
						rp_sgr.setDefaultValue(sgr);				
					}
				});
				Double val = getRecordItem().getAttributeAsDouble("valor");
				cdp.setRequired(val != 0);
				rp.setRequired(val != 0);
		    	
				editForm.getField(LegalizaContratoDS.Fields.id_contrato.toString()).setVisible(false);
		    	
		        System.out.println("Terminacion: "+getRecordItem().getAttributeAsBoolean(ContratoDS.Fields.terminacion.toString()));
		        // Setting the hidden filter before the refresh below limits the list to this
		        // contract.
		        idCon.setValue(getRecordItem().getAttribute(ContratoDS.Fields.id_contrato.toString()));
    		}
        	// The refresh runs even when no contract record is present.
        	eventoFiltrarTransaction();
        }
    }

	protected FormItem[] generarFilterItems() {
		idCon = new CcTextItem(LegalizaContratoDS.Fields.id_contrato.toString(), "Contrato");
		idCon.setVisible(false);
		FormItem[] array = {idCon};
		return array;
	}	
	
	@Override
	protected String defineServicioJasper() {
		return null;
	}

	
	protected FormItem[] filterFechas() {
		return null;
	}
	
	
	/**
	 * Count of timer runs, read and reset by eventoGuardar's timer.
	 */
	int c = 0;
	protected void eventoGuardar() {
		super.eventoGuardar();
		// A group title other than "Editar" marks a new record; only then is the editor hidden and
		// the list refreshed.
		if(!(editForm.getGroupTitle().equals("Editar"))){
			hideEditLayout(getEffectDefault());
			// Refresh the list a couple of times after saving a new record
			if (t != null) {
				t.cancel();
			}
			c = 0;
			// Runs every 3000 ms: run 1 sets c=1 and refreshes, run 2 sets c=2 and refreshes, run
			// 3 sets c=3 and cancels, so the list is refreshed twice.
			t = new Timer() {     
			    public void run() {
			    	c++; 	    	
			    	if(c <= 2){
						eventoFiltrarTransaction();
					} else {
						cancel();
					}
			    }
			};   
			t.scheduleRepeating(3000);
		}

	}

	/**
	 * Shared by both setup paths and the change handlers; the handlers read these fields when an
	 * event fires, so they use the latest references.
	 */
	CcCdpEp cdp;
	CcRPs rp;
	CcTextItem vigencia_rp;
	CcTextItem rp_sgr;
}
