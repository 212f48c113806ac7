/*
 * Edits CaracContratistaDS rows for one parent record, opened as a child screen. When the parent
 * opens it with INICIALIZAR and a record, actualizarEstadoItem copies the parent's id_contratista
 * into a hidden edit-form default and into the hidden filter item, then refreshes the grid.
 * Selecting a row stores it and enables button 5. Button 5 passes that row to CaracDetalleHijosTR
 * the same way. actualizarEstadoItem writes to id_contratista, so generarFilterItems must have
 * built that item first.
 */
package net.oblabex.contratacion.client.mod.transaction;

import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.LinkedHashMap;

import net.oblabex.client.util.cc.CcDateItem;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.CompoundEditorTR;
import net.oblabex.contratacion.client.ds.parametricas.CaracContratistaDS;
import net.oblabex.contratacion.client.ds.parametricas.ContratistaDS;
import net.oblabex.contratacion.client.mod.cc.CcTipoIdentificacion;

public class CaracContratistaDetTR extends CompoundEditorTR {

	private String titulo = "Detalle Caracteristicas de Contratista" ;
	/**
	 * Hidden filter item built in generarFilterItems; actualizarEstadoItem sets it to the parent's
	 * id, so filtering lists only that parent's rows.
	 */
	private CcTextItem id_contratista; 
	
	CcTipoIdentificacion id_tipo_iden;
	CcTextItem num_doc;
	CcTextItem nombre;
	CcTextItem genero;
	CcDateItem fecha_nacimiento;
	
	/**
	 * Last row chosen in the grid, kept for eventoBoton5 to pass to the child.
	 */
	private ListGridRecord record;
	/**
	 * The child editor is created and registered once in init and reused by every button 5 click.
	 */
	CaracDetalleHijosTR caracDetalleHijosTR;

	public CaracContratistaDetTR() {
		super(CaracContratistaDS.getInstance());
		init();
	}

	public void init() {
		setTitulo(titulo);
		setVisibleVolverButton(true);
		getButton1().setVisible(true);
		getButton2().setVisible(true);
		getButton3().setVisible(false);
		getButton5().setVisible(true);
		getFiltrarButton().setVisible(false);
		getPdfButton().setVisible(false);
		getExcelButton().setVisible(false);
		// The filter form stays hidden because its only item is filled from the parent, not by the
		// user.
		getFilterForm().setVisible(false);
		
		getButton5().setTitle("Registro Hijos");
		getButton5().setIcon("./icon/add.png");
		// Starts disabled; cambiaSelectedRecord enables it once a row is selected, so the child
		// never opens without a record.
		getButton5().setDisabled(true);
		getButton5().setWidth(250);
		
		caracDetalleHijosTR = new CaracDetalleHijosTR();
		addTransaction(caracDetalleHijosTR);
	}

	@Override
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {
		this.record = listGridRecord;
		// A null selection disables the button and any record enables it. The row is stored before
		// super runs.
		getButton5().setDisabled(listGridRecord == null);
		super.cambiaSelectedRecord(listGridRecord);
	}
	
	public void actualizarEstadoItem(){
		// The whole setup is skipped unless a parent exists, the action is INICIALIZAR and a
		// record was handed over.
		if (getPadre() != null && getAccionItem().equals(ConstanteItem.INICIALIZAR) && getRecordItem() != null) {
			LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
			map.put("Documento del Contratista No." , ContratistaDS.Fields.num_doc.toString());
			map.put("Nombre del Contratista" , ContratistaDS.Fields.nombre_razon.toString());
			createHtmlHead(map, 1);
			// New rows default to the parent's id_contratista, and the field is hidden so the user
			// cannot change it.
			editForm.getField(ContratistaDS.Fields.id_contratista.toString()).setDefaultValue(getRecordItem().getAttribute(ContratistaDS.Fields.id_contratista.toString()));
			editForm.getField(ContratistaDS.Fields.id_contratista.toString()).setVisible(false);
			id_contratista.setValue(getRecordItem().getAttributeAsString( ContratistaDS.Fields.id_contratista.toString())); 
			// The filter value is set before filtering runs, so the refresh already restricts the
			// grid to the parent.
			eventoFiltrarTransaction();		
		}	
	}
	
	// PARA FILTROS
	@Override
	protected FormItem[] generarFilterItems() {
		id_contratista = new CcTextItem(CaracContratistaDS.Fields.id_contratista.toString(),"Contratista ");
		id_contratista.setVisible(false);
		FormItem[] array = { id_contratista };
		return array;
	}
	
	@Override
	protected FormItem[] filterFechas() {
		// Returning null means this screen has no date filters.
		return null;
	}
	
	@Override
	protected String defineServicioJasper() {		
		return null;
	}
	
	@Override
	protected void eventoBoton5() {
		setRecordItem(record);
		// INICIALIZAR plus the stored record are what let the child's actualizarEstadoItem pass
		// its guard.
		setAccionItem(ConstanteItem.INICIALIZAR);
		invocarHijo(caracDetalleHijosTR);
	}

}
