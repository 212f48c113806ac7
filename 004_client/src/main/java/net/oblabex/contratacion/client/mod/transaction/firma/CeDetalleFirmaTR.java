package net.oblabex.contratacion.client.mod.transaction.firma;

import com.google.gwt.i18n.client.NumberFormat;
import com.smartgwt.client.widgets.form.fields.FormItem;

import java.util.Date;
import java.util.LinkedHashMap;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.DateToolSH;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.CompoundEditorTR;
import net.oblabex.contratacion.client.ds.transaction.EstudiosPreviosDS;
import net.oblabex.contratacion.client.ds.transaction.FirmaEPDS;

/**
 * Detail screen over FirmaEPDS for the signatures of one estudio previo, opened from
 * CabeceraFirmaTR with that record.
 */
public class CeDetalleFirmaTR extends CompoundEditorTR {
	
	public CeDetalleFirmaTR(){
		super(FirmaEPDS.getInstance());
		 
		init();
	}
	CcTextItem idEstuPrev;
	
	
	
	private void init() {
		setTitulo("Registro de Firmas");
		
		//Habilitar la opcion de volver
	    setVisibleVolverButton(true);    
	    
	    //Nombre del boton 2
	    getButton2().setTitle("Editar");
	    
	    //Nombre del boton 3
	    getButton3().setTitle("Eliminar");
	    //Activar el boton 3
	    getButton3().setVisible(true);
	    //Desactivar el boton 4
	    getButton4().setVisible(false);	
	   
	    // The filter form and its button are hidden. The only filter is the hidden idEstuPrev,
	    // which is filled from the parent record, so the user cannot widen the list.
	    getFilterForm().setVisible(false);
	    getFiltrarButton().setVisible(false);
  }
	
	@Override	
	public void actualizarEstadoItem(){
		// Acts only when opened by a parent with INICIALIZAR. With a null record the header is
		// skipped, but the list is still refreshed below.
		if (getPadre()!= null && getAccionItem().equals(ConstanteItem.INICIALIZAR)) {

				//Verificar que el record traiga informacion
				if(getRecordItem() != null){
					//*******************Manejo de la cabecera*********************************//
					//Defino la cabecera con una variable map (diccionario de clave y valor) 
					LinkedHashMap<String,String> map = new LinkedHashMap<String,String>();

						// LinkedHashMap keeps insertion order, so header entries appear in the
						// order they are put.
						map.put("No. EP", EstudiosPreviosDS.Fields.no_estudios_previos.toString());
				
					Date temp = (getRecordItem().getAttributeAsDate(EstudiosPreviosDS.Fields.fecha_creacion.toString()));
					map.put("Fecha EP", DateToolSH.formatDate(temp));
				
					map.put("Proceso No.", EstudiosPreviosDS.Fields.no_proceso.toString());
		
					map.put("Año.", EstudiosPreviosDS.Fields.id_anhos.toString());
					
					map.put("Modalidad", EstudiosPreviosDS.Fields.modalidad.toString());
					
					map.put("Causal Modalidad", EstudiosPreviosDS.Fields.descripcion_modal.toString());
					
					map.put("Responsable", EstudiosPreviosDS.Fields.razon_soc_resp.toString());
					
					// Two decimals with grouping, e.g. 1234567.5 shows as 1,234,567.50 in the
					// default locale. If the record carries no valor, parseDouble throws before
					// the header is built.
					NumberFormat nf = NumberFormat.getFormat("#,##0.00");
					double val = Double.parseDouble(getRecordItem().getAttribute(EstudiosPreviosDS.Fields.valor.toString()));
					map.put("Valor EP", nf.format(val));
	
					//Defino una cabecera con dos columnas
					createHtmlHead(map, 2);

					/*Campo que nos enlaza el estudio previo con el detalle 
					 * (Se usa un campo visible en el formulario
					 * y en el filtro pero que no este visible cuando se ejecuta un insert)
					*/
					editForm.getField(FirmaEPDS.Fields.id_estudios_previos.toString()).setDefaultValue(
							getRecordItem().getAttribute(FirmaEPDS.Fields.id_estudios_previos.toString()));
				
					//Ocultando el campo en el editForm
					editForm.getField(FirmaEPDS.Fields.id_estudios_previos.toString()).setVisible(false);
					
					// Must be set before eventoFiltrarTransaction so the refresh lists only this
					// estudio previo. idEstuPrev exists only after generarFilterItems has run.
					idEstuPrev.setValue(getRecordItem().getAttribute(EstudiosPreviosDS.Fields.id_estudios_previos.toString()));
				}
				//Evento de Refrescar
				eventoFiltrarTransaction();
			}//Fin IF
}
	
	@Override
	protected FormItem[] generarFilterItems() {
		idEstuPrev = new CcTextItem(EstudiosPreviosDS.Fields.id_estudios_previos.toString(),"Proceso");
		idEstuPrev.setVisible(false);
			
			FormItem[] array = {
					idEstuPrev
					};
			return array;
		}

	@Override
	protected FormItem[] filterFechas() {
		// No date range filter on this screen.
		return null;
	}

	@Override
	protected String defineServicioJasper() {
		return null;
	}

}
