/*
 * Shows the lawyer-assignment rows for one estudio previo and all its versions, opened by a parent
 * with the INICIALIZAR action and a record. The hidden idEP item is the only filter. It is first
 * set to the record's own id and filtered at once. A fetch on the versions data source then
 * replaces it with a comma list of the version ids and filters again. All buttons except filter
 * and back are hidden.
 */
package net.oblabex.contratacion.client.mod.transaction.estudiosprevios;

import com.google.gwt.i18n.client.NumberFormat;
import com.smartgwt.client.data.Criteria;
import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.Date;
import java.util.LinkedHashMap;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.DateToolSH;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.contratacion.client.ds.report.VersionesEpDS;
import net.oblabex.contratacion.client.ds.transaction.ActualizaAbogadoDS;
import net.oblabex.contratacion.client.ds.transaction.EstudiosPreviosDS;
import net.oblabex.contratacion.client.ds.transaction.ProyectosEPDS;

public class DetalleAbogadosEPTR extends FiltroGeneralTR {
    CcTextItem idEP;

	public DetalleAbogadosEPTR() {
		super(ActualizaAbogadoDS.getInstance());
		init();
	}

	private void init() {
		setTitulo("Datos de Asignación Abogado");
		setVisibleVolverButton(true);
		getFilterForm().setVisible(false);
		getFiltrarButton().setVisible(true);
		getButton1().setVisible(false);
		getButton2().setVisible(false);
		getButton3().setVisible(false);
		getButton4().setVisible(false);		
    }
	/**
	 * Selection is ignored because this screen has no action buttons to enable.
	 */
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {
	}
	
	public void actualizarEstadoItem() {
		if (getPadre() != null	&& getAccionItem().equals(ConstanteItem.INICIALIZAR)) {
			if(getRecordItem()!=null){
				LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
				map.put("Id. EP", EstudiosPreviosDS.Fields.id_estudios_previos.toString());
				Date temp = getRecordItem().getAttributeAsDate(EstudiosPreviosDS.Fields.fecha_creacion.toString());
				
				map.put("Fecha EP", DateToolSH.formatDate(temp));
				map.put("Proceso No.", EstudiosPreviosDS.Fields.no_proceso.toString());
				map.put("Año.", EstudiosPreviosDS.Fields.id_anhos.toString());
				map.put("Modalidad", EstudiosPreviosDS.Fields.descripcion_modal.toString());
				NumberFormat nf = NumberFormat.getFormat("#,##0.00");
				double val =Double.parseDouble(getRecordItem().getAttribute(EstudiosPreviosDS.Fields.valor.toString())); 
				map.put("Valor", nf.format(val));			
				createHtmlHead(map, 2);
				
				idEP.setValue(getRecordItem().getAttribute(EstudiosPreviosDS.Fields.id_estudios_previos.toString()));
				
				// The first filter uses only the record's own id, so rows appear before the
				// versions fetch returns.
				eventoFiltrarTransaction();
				
				Criteria criteria = new Criteria("id_estudios_previos", getRecordItem().getAttribute(EstudiosPreviosDS.Fields.id_estudios_previos.toString()));
				
				// Asynchronous: the callback runs after actualizarEstadoItem has returned and
				// reads getRecordItem at that later time.
				VersionesEpDS.getInstance().fetchData(criteria, new DSCallback() {
					
					public void execute(DSResponse response, Object rawData, DSRequest request) {
						Record[] datos = response.getData();
						if(datos.length>0){
							
						// Starting from 0 means every id is appended after a comma; versions 12
						// and 15 give 0,12,15.
						String id = "0";
							for(Record record : datos){
								 id += ","+record.getAttributeAsString("id_estudios_previos");
							}
							idEP.setValue(id);
						}else{
							// With no versions, the filter falls back to the record's own id.
							idEP.setValue(getRecordItem().getAttribute(EstudiosPreviosDS.Fields.id_estudios_previos.toString()));
						}
						// This second filter replaces the first with the widened id list.
						eventoFiltrarTransaction();
					}
				});
			}
		}
	}	

	protected FormItem[] generarFilterItems() {
	    idEP = new CcTextItem(ProyectosEPDS.Fields.id_estudios_previos.toString(),"Proceso");
	    idEP.setVisible(false);
	    
		FormItem[] array = {idEP};
		return array;
	}

	protected FormItem[] filterFechas() {
		return null;
	}

	protected String defineServicioJasper() {
		return null;
	}

}
