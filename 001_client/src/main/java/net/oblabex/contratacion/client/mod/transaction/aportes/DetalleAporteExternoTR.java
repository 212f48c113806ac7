/*
 * Edits AporteExternoDS records tied to one estudio previo chosen on the parent screen. With a
 * parent and the INICIALIZAR action, actualizarEstadoItem shows process number, year and modality
 * as a header. It puts the estudio's id into the hidden edit field and the hidden idEstuPrev
 * filter item, then runs the filter. idEstuPrev is created in generarFilterItems, which therefore
 * has to run first.
 */
package net.oblabex.contratacion.client.mod.transaction.aportes;

import com.smartgwt.client.widgets.form.fields.FormItem;

import java.util.LinkedHashMap;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.CompoundEditorTR;
import net.oblabex.contratacion.client.ds.transaction.AporteExternoDS;
import net.oblabex.contratacion.client.ds.transaction.EstudiosPreviosDS;

public class DetalleAporteExternoTR extends CompoundEditorTR {

	CcTextItem idEstuPrev;

	public DetalleAporteExternoTR() {
		super(AporteExternoDS.getInstance());
		init();
	}

	private void init() {
		this.setTitulo("Registro de Aportes");
		this.setVisibleVolverButton(true);

		this.getButton3().setVisible(false);
		this.getButton2().setTitle("Editar");
		this.getButton4().setVisible(false);

		// Filter form and button are hidden; the only filter item, idEstuPrev, is filled from
		// code.
		this.getFilterForm().setVisible(false);
		this.getFiltrarButton().setVisible(false);

	}

	@Override
	public void actualizarEstadoItem() {
		if (this.getPadre() != null) {
			if (this.getAccionItem().equals(ConstanteItem.INICIALIZAR)) {
				if (this.getRecordItem() != null) {
					LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
					map.put("Proceso No.",
							EstudiosPreviosDS.Fields.no_proceso.toString());
					map.put("Año.",
							EstudiosPreviosDS.Fields.id_anhos.toString());
					map.put("Modalidad",
							EstudiosPreviosDS.Fields.descripcion_modal
									.toString());
					this.createHtmlHead(map, 1);

					// The parent row's id_estudios_previos becomes the default of the hidden edit
					// field, so new aportes carry the link without user input.
					this.editForm
							.getField(
									AporteExternoDS.Fields.id_estudios_previos
											.toString()).setDefaultValue(
									getRecordItem().getAttribute(
											EstudiosPreviosDS.Fields.id_estudios_previos
													.toString()));
					this.editForm
							.getField(
									AporteExternoDS.Fields.id_estudios_previos
											.toString()).setVisible(false);
					idEstuPrev.setValue(getRecordItem().getAttribute(
							EstudiosPreviosDS.Fields.id_estudios_previos
									.toString()));

				}

				// Filters even when no record item was passed; idEstuPrev then keeps whatever
				// value it had before.
				this.eventoFiltrarTransaction();

			}

		}

	}

	@Override
	protected FormItem[] generarFilterItems() {

		idEstuPrev = new CcTextItem(
				EstudiosPreviosDS.Fields.id_estudios_previos.toString(),
				"Proceso");
		idEstuPrev.setVisible(false);

		return new FormItem[] { idEstuPrev };
	}

	@Override
	protected FormItem[] filterFechas() {

		return null;
	}

	@Override
	protected String defineServicioJasper() {
		return null;
	}

}
