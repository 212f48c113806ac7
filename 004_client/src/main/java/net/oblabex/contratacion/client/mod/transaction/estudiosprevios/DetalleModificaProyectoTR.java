/*
 * Edits the ProyectosEPDS rows linked to one estudios previos record that a parent screen passes
 * in. On INICIALIZAR, a record fills the header. It also presets and hides the edit form's EP id,
 * copies that id into the hidden idEP filter, and keeps the record's year in vigencia. The list is
 * then filtered. Button 1 unlocks the CcProyectoPK picker limited to that year. Button 2 loads the
 * selected row's project into the picker and locks it.
 */
package net.oblabex.contratacion.client.mod.transaction.estudiosprevios;

import com.google.gwt.i18n.client.NumberFormat;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.Date;
import java.util.LinkedHashMap;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.DateToolSH;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.CompoundEditorTR;
import net.oblabex.contratacion.client.ds.parametricas.ProyectosPKDS;
import net.oblabex.contratacion.client.ds.transaction.EstudiosPreviosDS;
import net.oblabex.contratacion.client.ds.transaction.ProyectosEPDS;
import net.oblabex.contratacion.client.mod.cc.CcProyectoPK;

public class DetalleModificaProyectoTR extends CompoundEditorTR {

	CcTextItem idEP;
	/**
	 * Year (id_anhos) of the initializing record, read later by eventoBoton1; it stays null if
	 * initialization had no record.
	 */
	private String vigencia;
	private ListGridRecord record;
	
	public DetalleModificaProyectoTR() {
		super(ProyectosEPDS.getInstance());
		init();
	}
	
	private void init() {
		this.setTitulo("Registro de Proyecto");
		this.setVisibleVolverButton(true);
		this.getFilterForm().setVisible(false);
		this.getFiltrarButton().setVisible(false);
		this.getButton2().setVisible(true);
		this.getButton3().setVisible(true);
	}

	@Override
	public void actualizarEstadoItem() {
		if (getPadre() != null
				&& getAccionItem().equals(ConstanteItem.INICIALIZAR)) {
			// Without a record the header, defaults and vigencia are skipped, but the filter below
			// still runs with whatever idEP already holds.
			if(getRecordItem() != null){
				// Datos detalle
				LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
				map.put("Id. EP", EstudiosPreviosDS.Fields.id_estudios_previos.toString());
				Date temp = getRecordItem().getAttributeAsDate(EstudiosPreviosDS.Fields.fecha_creacion.toString());
				map.put("Fecha EP", DateToolSH.formatDate(temp));
				map.put("Proceso No.", EstudiosPreviosDS.Fields.no_proceso.toString());
				map.put("Año.", EstudiosPreviosDS.Fields.id_anhos.toString());
				map.put("Modalidad", EstudiosPreviosDS.Fields.descripcion_modal.toString());
				NumberFormat nf = NumberFormat.getFormat("#,##0.00");
				double val = Double.parseDouble(getRecordItem().getAttribute(EstudiosPreviosDS.Fields.valor.toString()));
				map.put("Valor", nf.format(val));
				createHtmlHead(map,2); 
				//Objeto EP
				editForm.getField(ProyectosEPDS.Fields.id_estudios_previos.toString()).setDefaultValue(getRecordItem().getAttribute(EstudiosPreviosDS.Fields.id_estudios_previos.toString()));
				editForm.getField(ProyectosEPDS.Fields.id_estudios_previos.toString()).setVisible(false);
				idEP.setValue(getRecordItem().getAttribute(EstudiosPreviosDS.Fields.id_estudios_previos.toString()));
				vigencia = getRecordItem().getAttribute(EstudiosPreviosDS.Fields.id_anhos.toString());
			}
			// Runs outside the record check, so an INICIALIZAR call with a parent always refreshes
			// the list.
			eventoFiltrarTransaction();
		}
	}
	
	@Override
	protected FormItem[] generarFilterItems() {
		idEP = new CcTextItem(ProyectosEPDS.Fields.id_estudios_previos.toString(), "Proceso");
		idEP.setVisible(false);
		FormItem[] array = { idEP };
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
	
	@Override
	protected void eventoBoton1() {
		super.eventoBoton1();
		//Habilitando proyecto
		CcProyectoPK proyecto = (CcProyectoPK) editForm.getField(ProyectosEPDS.Fields.identificador_pk.toString());
		proyecto.setDisabled(false);
		//Agregando año del proceso para el filtro
		proyecto.addAttributeFilter("vigencia", vigencia);
	}
	
	@Override
	protected void eventoBoton2() {
		super.eventoBoton2();
		CcProyectoPK proyecto = (CcProyectoPK) editForm.getField(ProyectosEPDS.Fields.identificador_pk.toString());
		// Needs a selected row: getSelectedRecord returns null otherwise and this line throws; the
		// value is read under the ProyectosPKDS field name.
		proyecto.setDefaultValue(getListGrid().getSelectedRecord().getAttribute(ProyectosPKDS.Fields.identificador_pk.toString()));
		// Fetches so the picker can show the preset project before it is locked.
		proyecto.fetchData();
		//deshabilitando  objeto proyecto
		proyecto.setDisabled(true);
	}

}
