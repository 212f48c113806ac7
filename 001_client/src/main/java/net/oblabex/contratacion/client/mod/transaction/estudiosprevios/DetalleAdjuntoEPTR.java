/*
 * Shows the attached documents of one previous study, chosen in a parent view, as a read-only list
 * with a download button on each row. When the parent opens this view, actualizarEstadoItem builds
 * a header from the parent's record. It then copies that record's study id into the hidden filter
 * item and runs the filter, so the grid loads only that study's attachments. Each row's button
 * builds a file-service URL from the current filter criteria and that row's stored file name, then
 * opens the URL in a new browser window.
 */
package net.oblabex.contratacion.client.mod.transaction.estudiosprevios;

import com.google.gwt.http.client.URL;
import com.google.gwt.user.client.Window;
import com.smartgwt.client.data.Criteria;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.widgets.ImgButton;
import com.smartgwt.client.widgets.events.ClickEvent;
import com.smartgwt.client.widgets.events.ClickHandler;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.LinkedHashMap;

import net.oblabex.client.util.ServicesPropertiesHandler;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.AppPropertiesHolder;
import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.tools.interfaces.JasperRecordComponent;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.ConsultaGenerica;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.contratacion.client.ds.report.AdjuntosEPDS;
import net.oblabex.contratacion.client.ds.transaction.ConsultaEstudiosPreviosDS;

public class DetalleAdjuntoEPTR extends FiltroGeneralTR{
	
	private String titulo = "Documentos Adjuntos";
	private ListGridSH adminGrid;
	/**
	 * Hidden filter item that holds the parent study id. It is created in generarFilterItems, so
	 * it stays null until the filter items have been generated, and actualizarEstadoItem writes to
	 * it.
	 */
	CcTextItem idEP;

	public DetalleAdjuntoEPTR() {
		super(AdjuntosEPDS.getInstance());
		inicializar();
	}
	
	/**
	 * Hides the action, filter and export buttons and the filter form, and keeps only the back
	 * button, because the parent's record drives the whole view.
	 */
	private void inicializar() {
		getButton1().setVisible(false);
		getButton2().setVisible(false);
		getButton3().setVisible(false);
		getButton4().setVisible(false);
		getFiltrarButton().setVisible(false);
		getPdfButton().setVisible(false);
		getExcelButton().setVisible(false);
		getPdfButton().enable();
		getExcelButton().enable();
		getFilterForm().setVisible(false);
		this.setVisibleVolverButton(true);
		setTitulo(titulo);
	}

	/**
	 * Left empty, so selecting a grid row does nothing; downloads go through each row's own
	 * button.
	 */
	@Override
	protected void cambiaSelectedRecord(ListGridRecord selectedRecord) {}
	
	
	/**
	 * Acts only when a parent is set and the requested action is INICIALIZAR, and getAccionItem
	 * must not return null because equals is called on it. With no record item the filter still
	 * runs, using whatever id the hidden item already holds.
	 */
	public void actualizarEstadoItem() {
		if (getPadre() != null && getAccionItem().equals(ConstanteItem.INICIALIZAR)) {
			if (getRecordItem() != null) {
				// LinkedHashMap iterates in insertion order, so the header labels keep the order
				// in which they are put.
				LinkedHashMap<String, String> listMap = new LinkedHashMap<String, String>();
				// Starts as an empty string so that a record without a process number gives a
				// blank header entry instead of null.
				String proceso = "";
				if(getRecordItem().getAttribute(ConsultaEstudiosPreviosDS.Fields.no_proceso.toString()) != null) {
					proceso = getRecordItem().getAttribute(ConsultaEstudiosPreviosDS.Fields.no_proceso.toString());
				}
				listMap.put("Proceso No.", proceso);
				listMap.put("Año.", ConsultaEstudiosPreviosDS.Fields.id_anhos.toString());
				listMap.put("Modalidad", ConsultaEstudiosPreviosDS.Fields.descripcion_modal.toString());
				listMap.put("Responsable", ConsultaEstudiosPreviosDS.Fields.razon_soc_resp.toString());
				listMap.put("Descripcion del Objeto", ConsultaEstudiosPreviosDS.Fields.descripcion.toString());
				createHtmlHead(listMap, 1);
				
			// The study id goes into the filter form field of that name and into idEP, so the
			// criteria carry it when eventoFiltrarTransaction runs below.
			getFilterForm()
			.getField(AdjuntosEPDS.Fields.id_estudios_previos.toString())
			.setDefaultValue(getRecordItem().getAttribute(ConsultaEstudiosPreviosDS.Fields.id_estudios_previos.toString()));
			getFilterForm().getField(AdjuntosEPDS.Fields.id_estudios_previos.toString()).setVisible(false);
			idEP.setValue(getRecordItem().getAttribute(ConsultaEstudiosPreviosDS.Fields.id_estudios_previos.toString()));
			}
			eventoFiltrarTransaction();
		}
	}
	
	@Override
	protected FormItem[] generarFilterItems() {
		idEP = new CcTextItem(AdjuntosEPDS.Fields.id_estudios_previos.toString(), "Proceso");
		idEP.setVisible(false);
		FormItem[] items = {
				idEP
		};
		return items;
	}

	@Override
	protected FormItem[] filterFechas() {return null;}

	@Override
	protected ListGridSH defineAdminGrid() {
		// A page size of 500 asks for up to 500 attachment rows per fetch.
		adminGrid=new ListGridSH() {};
		adminGrid.getListGrid().setDataPageSize(500);
		adminGrid.setTituloGrilla("Documentos");
		adminGrid.setVisibleColJasperButtons(true);
		adminGrid.setVisibleEXCEL(false);
		adminGrid.setTituloColJasper("Descargar");
		// Each row's button in the jasper column, titled Descargar, gets a click handler that
		// downloads that row's file instead of producing a report.
		adminGrid.setJasperConfiguration(new JasperRecordComponent() {			
			@Override
			public void jasperRecordConfiguration(ImgButton jasperBtn, ConsultaGenerica.FormatJasper format,
					final Record record) {
				final Record r=record;
				jasperBtn.addClickHandler(new ClickHandler() {
					@Override
					public void onClick(ClickEvent event) {
						// The base URL is the service_url property, then file/list.json, then the
						// extra parameters from getAdicionalesSF; every parameter added below
						// starts with '&'.
						String url=AppPropertiesHolder.getInstance().getPropiedadAplicacion("service_url").getValue()
								+ "file/list.json"
								+ ServicesPropertiesHandler.getInstance().getAdicionalesSF();
						// The criteria are read from the filter form at click time, so they
						// include the study id set during initialization; filterFechas returns
						// null because this view has no date filters.
						Criteria cri = ServicesPropertiesHandler.
								getInstance().mapDateToCriteria(getFilterForm(), filterFechas());
						// For example, criteria {id_estudios_previos: 12} adds
						// "&id_estudios_previos=12". Values are query-string encoded.
						for(String s : cri.getAttributes()){
							url+="&"+s+"="+URL.encodeQueryString(String.valueOf(cri.getAttribute(s)));
						}
						// funcionalidad=documentos and the row's valor attribute, sent as
						// file_name, pick the file; String.valueOf turns a missing valor into the
						// text null.
						url+="&funcionalidad=documentos&file_name="+URL.encodeQueryString(String.valueOf(r.getAttributeAsString(AdjuntosEPDS.Fields.valor.toString())));
						Window.open(url, "", "");
					}
				});
			}
		});
		
		return adminGrid;
	}

	/**
	 * Returns null because the row buttons do the downloads here.
	 */
	@Override
	protected String defineServicioJasper() {
		return null;
	}
}
