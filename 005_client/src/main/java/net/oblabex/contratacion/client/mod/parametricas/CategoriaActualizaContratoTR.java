/*
 * Starts a server-side process through a fetch on CategoriaActualizaContratoDS, using the chosen
 * vigencia and category as criteria. The filter form holds a hidden report-name item, a required
 * but disabled year item, and a category combo linked to that year. Button 1 first validates the
 * form, then asks for confirmation, and only then sends the form values as criteria. On success it
 * shows a message and re-runs the screen's filter; on an error WinModalError shows the response
 * and processing stops.
 */
package net.oblabex.contratacion.client.mod.parametricas;

import com.smartgwt.client.data.Criteria;
import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.util.BooleanCallback;
import com.smartgwt.client.util.SC;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.AlertMessagePanel;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.client.util.winModal.WinModalError;
import net.oblabex.contratacion.client.ds.parametricas.CategoriaActualizaContratoDS;
import net.oblabex.contratacion.client.ds.parametricas.CategoriaDS;
import net.oblabex.contratacion.client.mod.cc.CcAnho;
import net.oblabex.contratacion.client.mod.cc.CcCategoria;

public class CategoriaActualizaContratoTR extends FiltroGeneralTR{

	private String titulo = "Actualización Categoria en Contratos";
	
	private CcTextItem nombre_reporte;
	private CcAnho anho;
	private CcCategoria categoria;
	
	public CategoriaActualizaContratoTR() {
		super(CategoriaDS.getInstance());
		inicializar();
	}
	
	/**
	 * This touches nombre_reporte and anho, which are created only in generarFilterItems, so that
	 * method must already have run when this is called.
	 */
	public void inicializar(){
		this.setTitulo(titulo);
		this.setDrag(true);	
		
		this.getButton1().setVisible(true);
		this.getButton1().setTitle("Actualizar");
		this.getButton1().setWidth(150);
		this.getButton1().setIcon("./icon/start.png".toString());
		this.getButton2().setVisible(false);
		this.getButton3().setVisible(false);
		this.getButton4().setVisible(false);
		
		nombre_reporte.setVisible(false);
		// titulo is a field initializer and is assigned only after the superclass constructor
		// returns, so setting the default again here guarantees that the hidden item holds the
		// title.
		nombre_reporte.setDefaultValue(titulo);
		anho.setRequired(true);
				
		anho.setDisabled(true);
		anho.setShowDisabled(true);		
	}

	@Override
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {}

	@Override
	protected FormItem[] generarFilterItems() {
		
		nombre_reporte = new CcTextItem("nombre_reporte", "nombre_reporte");
		nombre_reporte.setDefaultValue(titulo);
		
		anho = new CcAnho();
		anho.setTitle("Vigencia");
		
		categoria = new CcCategoria();
		categoria.addItemFiltro(anho);
		
		FormItem[] items = { nombre_reporte, anho, categoria };
		return items;
	}

	@Override
	protected FormItem[] filterFechas() {
		return null;
	}

	@Override
	protected String defineServicioJasper() {
		return null;
	}	
	
	@Override
	protected void eventoBoton1() {
		if (getFilterForm().validate()) {
			
			SC.confirm("Este proceso puede tardar varios minutos.", new BooleanCallback() {
				public void execute(Boolean value) {
					if (value) {
						Criteria cri = getFilterForm().getValuesAsCriteria();
						CategoriaActualizaContratoDS.getInstance().fetchData(cri, new DSCallback() {
							
							@Override
							public void execute(DSResponse response, Object rawData, DSRequest request) {
								WinModalError.mostrarMensaje(response, rawData, request);
								// Any status other than STATUS_SUCCESS ends here after the error
								// has been shown; the success message and the refresh happen only
								// on success.
								if(response.getStatus()!=DSResponse.STATUS_SUCCESS){
									return;
								}
								AlertMessagePanel.getInstance().successfulMessage("Generación exitosa.");
								eventoFiltrarTransaction();
							}
						});
					}
				}
			});			
		}
	}

}
