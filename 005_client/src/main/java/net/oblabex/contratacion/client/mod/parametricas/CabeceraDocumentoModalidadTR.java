/*
 * Lists selection modalities and lets the user open the documents-per-modality editor for one of
 * them. The row chosen in the grid is kept in record, and button 1 is enabled only while a row is
 * chosen. The button's handler passes that row, with the INICIALIZAR action, to the
 * CeDetalleDocModalidadTR child added in init. Only button 1 is shown, and the filter and date
 * item hooks return null.
 */
package net.oblabex.contratacion.client.mod.parametricas;

import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.contratacion.client.ds.parametricas.ModalidadesSeleccionDS;

public class CabeceraDocumentoModalidadTR extends FiltroGeneralTR{

	private ListGridRecord record;
	CeDetalleDocModalidadTR ceDetalleDoc;
	
	public CabeceraDocumentoModalidadTR(){
		super(ModalidadesSeleccionDS.getInstance());
		init();
	}
	
	private void init(){
		ceDetalleDoc = new CeDetalleDocModalidadTR();
		this.addTransaction(ceDetalleDoc);
		this.setTitulo("Documentos por Modalidad");
		this.getButton1().setTitle("Registrar Documentos");
		this.getButton1().setWidth(180);
		this.getButton1().setDisabled(true);
		this.getButton1().setIcon("./icon/add.png".toString());
		
		this.getButton2().setVisible(false);
		this.getButton3().setVisible(false);
		this.getButton4().setVisible(false);
	}	
	
	@Override
	protected ListGridSH defineAdminGrid() {
		ListGridSH grid = super.defineAdminGrid();
		grid.setTituloGrilla("Estudios Previos");
		return grid;
	}
	
	@Override
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {
		// A null row disables the button, so the child cannot be opened without a modality.
		record = listGridRecord;
		if(listGridRecord == null){
			this.getButton1().disable();
		} else {
			this.getButton1().enable();
		}
	}
	
	@Override
	protected FormItem[] generarFilterItems() {
		return null;
	}

	@Override
	protected FormItem[] filterFechas() {
		return null;
	}

	@Override
	protected String defineServicioJasper() {
		return "co_docum_modalidad";
	}
	
	@Override
	protected void eventoBoton1() {
		setRecordItem(record);
		setAccionItem(ConstanteItem.INICIALIZAR);
		invocarHijo(ceDetalleDoc);
	}
}
