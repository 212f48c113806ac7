/*
 * A SmartGWT compound editor for a contract's ARL record, opened from a parent screen whose
 * selected contract is the record item. On initialization it shows the same contract header,
 * presets the hidden contract and contractor ids, sets the hidden filter and filters the grid to
 * that contract. Selecting a row stores it and enables the edit, third and download buttons; the
 * download button opens that row's affiliation attachment through the file service. The new button
 * allows only one record, and returning refreshes the parent's list.
 */
package net.oblabex.contratacion.client.mod.transaction.legaliza;

import com.google.gwt.http.client.URL;
import com.google.gwt.i18n.client.NumberFormat;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.Window;
import com.smartgwt.client.data.Criteria;
import com.smartgwt.client.util.SC;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGrid;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.LinkedHashMap;

import net.oblabex.client.util.ServicesPropertiesHandler;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.AppPropertiesHolder;
import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.CompoundEditorTR;
import net.oblabex.contratacion.client.ds.transaction.ContratoArlDS;
import net.oblabex.contratacion.client.ds.transaction.ContratoDS;
import net.oblabex.contratacion.client.ds.transaction.LegalizaContratoDS;

public class DetalleContratoArlTR extends CompoundEditorTR {

	CcTextItem idCon;
	private ListGridRecord record;
	
	private Timer t;	
	/**
	 * Tick counter read and incremented by FiltrarTransactionTimer, which re-filters only while
	 * the count is at most 2.
	 */
	int c = 0;
	private ListGridSH adminGrid;
	
	public DetalleContratoArlTR() {
		super(ContratoArlDS.getInstance(), true);
		inicializar();
	}


	private void inicializar() {

		setVisibleVolverButton(true);

		getButton2().setTitle("Editar");
		getButton3().setVisible(true);
		getButton4().setVisible(true);
		getButton4().setTitle("Descargar Afiliacion");
		getButton4().setWidth(200);
		getFilterForm().setVisible(false);
		getFiltrarButton().setVisible(false);

		setTitulo("Registrar Arl");
	}

	
	@Override
	public void actualizarEstadoItem() {
		// Acts only when a parent exists and the action is INICIALIZAR.
		if (getPadre() != null && getAccionItem().equals(ConstanteItem.INICIALIZAR)) {

			if (getRecordItem() != null) {

				NumberFormat fmt = NumberFormat.getDecimalFormat();
				String valor="$"+fmt.format(getRecordItem().getAttributeAsDouble("valor"));

				LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
				map.put("No. Contrato",ContratoDS.Fields.no_contrato.toString());
				map.put("Vigencia",ContratoDS.Fields.id_anhos.toString());
				map.put("Valor",valor);
				map.put("Contratista",ContratoDS.Fields.completo_contra.toString());
				map.put("Supervisor",ContratoDS.Fields.completo_supervisor.toString());

				createHtmlHead(map, 1);

				editForm.getField(ContratoArlDS.Fields.id_contrato.toString())
				.setDefaultValue(getRecordItem().getAttribute(ContratoDS.Fields.id_contrato.toString()));		
				editForm.getField(ContratoArlDS.Fields.id_contrato.toString()).setVisible(false);	
				
				// Both the contract and contractor ids are hidden defaults, so a new ARL row is
				// bound to this contract and its contractor.
				editForm.getField(ContratoArlDS.Fields.id_contratista.toString())
				.setDefaultValue(getRecordItem().getAttribute(ContratoDS.Fields.id_contratista.toString()));
				editForm.getField(ContratoArlDS.Fields.id_contratista.toString()).setVisible(false);

				// Setting the hidden filter value restricts the following filter to this contract.
				idCon.setValue(getRecordItem().getAttribute(ContratoDS.Fields.id_contrato.toString()));
			}
			eventoFiltrarTransaction();
		}
	}

	
	protected FormItem[] generarFilterItems() {
		idCon = new CcTextItem(LegalizaContratoDS.Fields.id_contrato.toString(), "Contrato");
		idCon.setVisible(false);

		FormItem[] array = {idCon};
		return array;
	}
	
	
	
	/**
	 * Uses the row stored by cambiaSelectedRecord, and depends on button 4 being enabled only
	 * while a row is selected.
	 */
	protected void eventoBoton4() {
		String url = AppPropertiesHolder.getInstance().getPropiedadAplicacion("service_url").getValue() + "file/list.json" + ServicesPropertiesHandler.getInstance().getAdicionalesSF();
		Criteria cri = ServicesPropertiesHandler.getInstance().mapDateToCriteria(getFilterForm(), filterFechas());
		for (String s : cri.getAttributes()) {
			url += "&" + s + "=" + URL.encodeQueryString(String.valueOf(cri.getAttribute(s)));
		}
		// funcionalidad=adjunto_arl selects the ARL store, and the file name comes from the row's
		// affiliation attachment.
		url += "&funcionalidad=adjunto_arl&file_name=" + URL.encodeQueryString(String.valueOf(record.getAttributeAsString(ContratoArlDS.Fields.adjunto_afiliacion.toString())));

		Window.open(url, "", "");
	}
	
	
	@Override
	protected void cambiaSelectedRecord(ListGridRecord record) {
		this.record = record;

		getButton2().disable();
		getButton3().disable();
		getButton4().disable();

		if (record == null) {
			getButton1().enable();
		} else {
			getButton1().enable();
			getButton2().enable();
			getButton3().enable();
			getButton4().enable();
		}
	}
	
	
	
	protected FormItem[] filterFechas() {
		return null;
	}

	
	protected String defineServicioJasper() {
		return null;
	}
	
	
	@Override
	protected void eventoBoton1() {
		ListGrid listgrid=getListGrid();
		// At most one ARL row per contract: the new form opens only while the grid is empty.
		if(listgrid.getRecords().length==0){
			super.eventoBoton1();
		}else{
			SC.say("Solo se permite un registro.");
		}

	}
	
	
	@Override
	public void eventoVolverTransaction() {
		super.eventoVolverTransaction();
		// Re-filters the parent after returning so its list reflects changes made here.
		getPadre().eventoFiltrarTransaction();
	}

}
