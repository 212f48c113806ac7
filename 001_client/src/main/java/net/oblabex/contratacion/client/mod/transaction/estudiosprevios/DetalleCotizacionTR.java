/*
 * Lists and edits the quotations of one previous study chosen in a parent view, with a row button
 * that downloads each quotation's attachment. When the parent initializes this view,
 * actualizarEstadoItem builds a header and sets the study id as the hidden default of the edit
 * form's foreign-key field. It also writes that id into the hidden filter item and then filters,
 * so only that study's quotations load and new quotations take its id. The download button builds
 * a file-service URL from the current filter criteria and the row's adjunto file name.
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
import net.oblabex.client.util.transactions.items.CompoundEditorTR;
import net.oblabex.contratacion.client.ds.transaction.CotizacionEPDS;
import net.oblabex.contratacion.client.ds.transaction.EstudiosPreviosDS;

public class DetalleCotizacionTR extends CompoundEditorTR{
	
	/**
	 * Hidden filter item for the parent study id; it is created in generarFilterItems and must
	 * exist before actualizarEstadoItem runs.
	 */
	CcTextItem idEP;
	private ListGridSH adminGrid;
	private ListGridRecord record;
	
	public DetalleCotizacionTR() {
		super(CotizacionEPDS.getInstance());
		init();
	}
	
	/**
	 * Hides the filter form and the filter button because code sets the filter, not the user;
	 * button2 is hidden and button3 stays visible.
	 */
	private void init() {
		setTitulo("Registro de Cotizaciones");
		setVisibleVolverButton(true);
		getFilterForm().setVisible(false);
		getFiltrarButton().setVisible(false);
		getButton2().setVisible(false);
		getButton3().setVisible(true);
	}
	
	public void actualizarEstadoItem() {
		// Reacts only to INICIALIZAR from a parent; getAccionItem must not return null.
		if (getPadre() != null && getAccionItem().equals(ConstanteItem.INICIALIZAR)) {
			if (getRecordItem() != null) {
				LinkedHashMap<String, String> listMap = new LinkedHashMap<String, String>();
				listMap.put("Proceso No.", EstudiosPreviosDS.Fields.no_proceso.toString());
				listMap.put("Año.", EstudiosPreviosDS.Fields.id_anhos.toString());
				listMap.put("Modalidad", EstudiosPreviosDS.Fields.descripcion_modal.toString());
				createHtmlHead(listMap, 1);
				
			// Sets the default value rather than the current value, so records newly created in
			// the edit form get the parent's study id; the field is then hidden so the user cannot
			// change it.
			editForm
			.getField(CotizacionEPDS.Fields.id_estudios_previos.toString())
			.setDefaultValue(getRecordItem().getAttribute(EstudiosPreviosDS.Fields.id_estudios_previos.toString()));
			editForm.getField(CotizacionEPDS.Fields.id_estudios_previos.toString()).setVisible(false);
			idEP.setValue(getRecordItem().getAttribute(EstudiosPreviosDS.Fields.id_estudios_previos.toString()));
			}
			// Runs even without a record item, in which case it uses whatever idEP already holds.
			eventoFiltrarTransaction();
		}
	}
	
	@Override
	protected FormItem[] generarFilterItems() {
		idEP = new CcTextItem(CotizacionEPDS.Fields.id_estudios_previos.toString(), "Proceso");
		idEP.setVisible(false);
		FormItem[] items = {
			idEP
		};
		return items;
	}
	
	@Override
	protected FormItem[] filterFechas() {
		return null;
	}
	
	@Override
	protected String defineServicioJasper() {return null;}
	
	@Override
	protected ListGridSH defineAdminGrid() {
		adminGrid=new ListGridSH() {};	
		// Fetches up to 500 quotation rows per page.
		adminGrid.getListGrid().setDataPageSize(500);
		adminGrid.setTituloGrilla("Avoca Conocimiento");
		adminGrid.setVisibleColJasperButtons(true);
		adminGrid.setVisibleEXCEL(false);
		adminGrid.setTituloColJasper("Adjunto");
		adminGrid.setJasperConfiguration(new JasperRecordComponent() {			
			@Override
			public void jasperRecordConfiguration(ImgButton jasperBtn, ConsultaGenerica.FormatJasper format,
					final Record record) {
				final Record r=record;
				jasperBtn.addClickHandler(new ClickHandler() {
					@Override
					public void onClick(ClickEvent event) {
						// Built the same way as for attachments: service_url, then file/list.json,
						// then the extra parameters, then each filter criterion as an encoded
						// '&name=value'.
						String url=AppPropertiesHolder.getInstance().getPropiedadAplicacion("service_url").getValue()
								+ "file/list.json"
								+ ServicesPropertiesHandler.getInstance().getAdicionalesSF();
						Criteria cri = ServicesPropertiesHandler.
								getInstance().mapDateToCriteria(getFilterForm(), filterFechas());
						for(String s : cri.getAttributes()){
							url+="&"+s+"="+URL.encodeQueryString(String.valueOf(cri.getAttribute(s)));
						}
						// funcionalidad=cotizaciones and the row's adjunto attribute pick the
						// file; a missing adjunto becomes the text null.
						url+="&funcionalidad=cotizaciones&file_name="+URL.encodeQueryString(String.valueOf(r.getAttributeAsString(CotizacionEPDS.Fields.adjunto.toString())));
						Window.open(url, "", "");
					}
				});
			}
		});
		
		return adminGrid;
	}
}
