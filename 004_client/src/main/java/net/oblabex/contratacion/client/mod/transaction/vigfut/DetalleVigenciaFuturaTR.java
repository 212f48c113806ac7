/*
 * Edits the future-validity records (VigenciaFuturaDS) of one previous study chosen in
 * CabeceraVigenciaFuturaTR. When a parent opens it with INICIALIZAR, actualizarEstadoItem builds a
 * header from the passed record. It then presets and hides the study id in the edit form, copies
 * that id into the hidden filter item and runs the filter.
 */
package net.oblabex.contratacion.client.mod.transaction.vigfut;

import com.google.gwt.i18n.client.NumberFormat;
import com.smartgwt.client.widgets.form.fields.FormItem;

import java.util.Date;
import java.util.LinkedHashMap;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.DateToolSH;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.CompoundEditorTR;
import net.oblabex.contratacion.client.ds.transaction.EstudiosPreviosDS;
import net.oblabex.contratacion.client.ds.transaction.VigenciaFuturaDS;

public class DetalleVigenciaFuturaTR extends CompoundEditorTR {
	/**
	 * Hidden filter item; holding the study id, it limits the grid to that study.
	 */
	CcTextItem idEstuPrev;

	public DetalleVigenciaFuturaTR() {
		super(VigenciaFuturaDS.getInstance());
		init();
	}

	private void init() {
		setTitulo("Registro de Vigencia Futura");
		setVisibleVolverButton(true);
		getButton3().setVisible(false);
		getButton2().setTitle("Editar");
		getButton4().setVisible(false);
		getFilterForm().setVisible(false);
		getFiltrarButton().setVisible(false);
	}

	public void actualizarEstadoItem() {
		if(getPadre() != null && getAccionItem().equals(ConstanteItem.INICIALIZAR)) {
			if(getRecordItem() != null) {
				// Keeps label order for the header; most values are field names, while Fecha EP
				// and Valor are read from the record.
				LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
				map.put("Id. EP", EstudiosPreviosDS.Fields.id_estudios_previos.toString());
				Date temp = getRecordItem().getAttributeAsDate(EstudiosPreviosDS.Fields.fecha_creacion.toString());
				map.put("Fecha EP", DateToolSH.formatDate(temp));
				map.put("Proceso No.", EstudiosPreviosDS.Fields.no_proceso.toString());
				map.put("Año.", EstudiosPreviosDS.Fields.id_anhos.toString());
				map.put("Modalidad", EstudiosPreviosDS.Fields.descripcion_modal.toString());

				NumberFormat nf = NumberFormat.getFormat("#,##0.00");
				// parseDouble throws if valor is missing or not numeric; "1234567.5" shows as
				// 1,234,567.50.
				double val = Double.parseDouble(getRecordItem().getAttribute(EstudiosPreviosDS.Fields.valor.toString())); 
				map.put("Valor", nf.format(val));

				createHtmlHead(map, 2);

				// New vigencias default to the study id, so they stay linked without user input.
				editForm.getField(VigenciaFuturaDS.Fields.id_estudios_previos.toString())
				.setDefaultValue(
						getRecordItem()
						.getAttribute(
								EstudiosPreviosDS.Fields.id_estudios_previos
								.toString()));
				editForm.getField(
						VigenciaFuturaDS.Fields.id_estudios_previos
						.toString()).setVisible(false);

				idEstuPrev
				.setValue(getRecordItem()
						.getAttribute(
								EstudiosPreviosDS.Fields.id_estudios_previos
								.toString()));
			}

			// Runs even without a record, as long as the action is INICIALIZAR.
			eventoFiltrarTransaction();
		}
	}


	protected FormItem[] generarFilterItems() {
		idEstuPrev = new CcTextItem(EstudiosPreviosDS.Fields.id_estudios_previos.toString(), "Proceso");
		idEstuPrev.setVisible(false);
		FormItem[] array = { idEstuPrev };
		return array;
	}

	protected FormItem[] filterFechas() {
		return null;
	}

	protected String defineServicioJasper() {
		return null;
	}
}
