/*
 * Edits the legalization record of one contract, bound to LegalizaContratoDS and opened from the
 * contract list with INICIALIZAR. actualizarEstadoItem shows a header with contract data and the
 * formatted value, and links the form to the contract. It also chains the CDP and RP pickers, and
 * shows or hides date fields from the contract's flags before filtering by the hidden contract id.
 * Its change handlers capture the form items of the current call and are replaced on each call.
 */
package net.oblabex.contratacion.client.mod.transaction.legaliza;

import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.i18n.client.NumberFormat;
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

public class DetalleLegalizaContratoTR extends CompoundEditorTR{	
	/**
	 * Hidden filter item holding the contract id, so the grid lists only that contract's
	 * legalization.
	 */
	CcTextItem idCon;
	private ListGridRecord record;
	/**
	 * Kept so the previous call's handlers can be removed; otherwise each reopening would stack
	 * another handler on the same picker.
	 */
	private HandlerRegistration cdpChanged;
	private HandlerRegistration rpChanged;
	public DetalleLegalizaContratoTR(){
		super(LegalizaContratoDS.getInstance());
		inicializar();
	}	
	private void inicializar(){
		setVisibleVolverButton(true);
		getButton2().setTitle("Editar");		
		getButton3().setVisible(true);
		getButton4().setVisible(false);			
		getFilterForm().setVisible(false);
		getFiltrarButton().setVisible(false);
		setTitulo("Registrar Legalización");	
	}	
	@Override
	public void actualizarEstadoItem() {
		if(getPadre()!=null && getAccionItem().equals(ConstanteItem.INICIALIZAR)){
			if(getRecordItem()!=null){
				NumberFormat fmt = NumberFormat.getDecimalFormat();
				// Example: a valor of 1500000 becomes "$" plus the decimal format, such as
				// $1,500,000 with an English locale.
				String valor = "$" + ((fmt.format(getRecordItem().getAttributeAsDouble("valor"))));
				LinkedHashMap<String, String> map= new LinkedHashMap<String, String>();
				map.put("No. Contrato", ContratoDS.Fields.no_contrato.toString());
				map.put("Vigencia", ContratoDS.Fields.id_anhos.toString());
				// Unlike the other entries, this value is the formatted text itself and not a
				// field name.
				map.put("Valor", valor);
				map.put("Contratista", ContratoDS.Fields.completo_contra.toString());
				map.put("Supervisor", ContratoDS.Fields.completo_supervisor.toString());
				createHtmlHead(map,1);
				
				// The default value makes each new legalization carry the contract's id_contrato.
				editForm.getField(LegalizaContratoDS.Fields.id_contrato.toString()).setDefaultValue(getRecordItem().getAttribute(ContratoDS.Fields.id_contrato.toString()));
				
				final CcCdpEp cdp = (CcCdpEp)editForm.getField(LegalizaContratoDS.Fields.id_cdps_ep.toString());
				// CDP choices are limited to those of the contract's previous study.
				cdp.addAttributeFilter("id_estudios_previos", getRecordItem().getAttribute(ContratoDS.Fields.id_estudios_previos.toString()));
				final CcRPs rp = (CcRPs)editForm.getField(LegalizaContratoDS.Fields.id_rp.toString());
				final CcTextItem vigencia_rp = (CcTextItem)editForm.getField(LegalizaContratoDS.Fields.vigencia_rp.toString());
				final CcTextItem rp_sgr = (CcTextItem)editForm.getField(LegalizaContratoDS.Fields.rp_sgr.toString());
				// These fields are optional and hidden; the RP handler fills them through default
				// values.
				rp_sgr.setRequired(false);
				vigencia_rp.setRequired(false);
				rp_sgr.setVisible(false);
				vigencia_rp.setVisible(false);
				
				if(cdpChanged!=null) cdpChanged.removeHandler();
				cdpChanged = cdp.addChangedHandler(new ChangedHandler() {
					@Override
					public void onChanged(ChangedEvent event) {
						
						// Choosing a CDP narrows the RP picker to the same cdp, sgr and vigencia
						// and refetches it. With no selected record the RP filter stays as it was.
						if(cdp.getSelectedRecord()==null) return;
						rp.addAttributeFilter("cdp",cdp.getSelectedRecord().getAttributeAsString("cdp"));
						rp.addAttributeFilter("sgr", cdp.getSelectedRecord().getAttributeAsString("sgr"));
						rp.addAttributeFilter("vigencia", cdp.getSelectedRecord().getAttributeAsString("vigencia"));
						rp.fetchData();
					}
				});
				if(rpChanged!=null) rpChanged.removeHandler();
				rpChanged = rp.addChangedHandler(new ChangedHandler() {
					@Override
					public void onChanged(ChangedEvent event) {
						if(rp.getSelectedRecord()==null) return;
						// The string "true" maps to "1"; any other value, null included, maps to
						// "0".
						String sgr ="true".equals(rp.getSelectedRecord().getAttributeAsString("sgr"))?"1":"0" ;
						vigencia_rp.setDefaultValue(rp.getSelectedRecord().getAttributeAsString("vigencia"));						
						rp_sgr.setDefaultValue(sgr);		
					}
				});
				
				// A contract worth 0 needs no CDP or RP; any other value makes both required.
				Double val = getRecordItem().getAttributeAsDouble("valor");
				cdp.setRequired(val!=0);
				rp.setRequired(val!=0);
				editForm.getField(LegalizaContratoDS.Fields.id_contrato.toString()).setVisible(false);			
				System.out.println("Terminacion: "+getRecordItem().getAttributeAsBoolean(ContratoDS.Fields.terminacion.toString()));
				
				// The termination date is shown only for contracts flagged terminacion; the
				// liquidation date is always hidden here.
				if(getRecordItem().getAttributeAsBoolean(ContratoDS.Fields.terminacion.toString()))				
					editForm.getField(LegalizaContratoDS.Fields.fecha_terminacion.toString()).show();
				else
					editForm.getField(LegalizaContratoDS.Fields.fecha_terminacion.toString()).hide();
				
				editForm.getField(LegalizaContratoDS.Fields.fecha_liquidacion.toString()).setVisible(false);
				// The start date is shown only when ini_contra is exactly this text.
				if(getRecordItem().getAttribute(ContratoDS.Fields.ini_contra.toString()).equals("FECHA ACTA DE INICIO"))				
					editForm.getField(LegalizaContratoDS.Fields.fecha_inicio.toString()).show();					
				else
					editForm.getField(LegalizaContratoDS.Fields.fecha_inicio.toString()).hide();
				
				// Setting the hidden filter before eventoFiltrarTransaction makes the grid list
				// only this contract's legalization.
				idCon.setValue(getRecordItem().getAttribute(ContratoDS.Fields.id_contrato.toString()));
			}		
			eventoFiltrarTransaction();	
		}		
	}
	@Override
	protected FormItem[] generarFilterItems() {
		idCon = new CcTextItem(LegalizaContratoDS.Fields.id_contrato.toString(),"Contrato");
		idCon.setVisible(false);
		
		FormItem[] array= {idCon};
		return array;
	}

	@Override
	protected FormItem[] filterFechas() {
		return null;
	}

	@Override
	protected String defineServicioJasper() {
		return null;
	}	
}
