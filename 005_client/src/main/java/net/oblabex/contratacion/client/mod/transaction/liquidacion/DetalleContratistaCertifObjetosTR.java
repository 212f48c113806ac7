/*
 * Lists and edits the contractors attached to one previous study for the identical-objects
 * certificate. It is opened from the certificate screen with a record item and the INICIALIZAR
 * action. actualizarEstadoItem then shows a header, presets hidden defaults for
 * id_estudios_previos and id_co_ep, copies the study id into the filter item and refilters. Rows
 * created here therefore belong to that study entry. Selecting a row with a study id enables the
 * edit button.
 */
package net.oblabex.contratacion.client.mod.transaction.liquidacion;

import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.LinkedHashMap;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.CompoundEditorTR;
import net.oblabex.contratacion.client.ds.transaction.CampoEstudioPrevioDS;
import net.oblabex.contratacion.client.ds.transaction.DetalleContratistaCertifObjetosDS;
import net.oblabex.contratacion.client.ds.transaction.EstudiosPreviosDS;

public class DetalleContratistaCertifObjetosTR extends CompoundEditorTR {
	private ListGridRecord record;
	private String titulo;
	/**
	 * Filter item created by generarFilterItems; only digit keystrokes are accepted, and
	 * actualizarEstadoItem fills it with the parent study id.
	 */
	private CcTextItem id_estudios_previos;
	public DetalleContratistaCertifObjetosTR() {
		super(DetalleContratistaCertifObjetosDS.getInstance());
		titulo="Contratistas De Certificado Objetos Iguales";
		init();
	}

	/**
	 * Buttons 3 and 4 are hidden here, and the grid is filtered as soon as the screen is built.
	 */
	private void init() {
		setTitulo(titulo);

		this.setVisibleVolverButton(true);
		this.getButton1().setVisible(true);
		this.getButton1().setTitle("Nuevo");
		this.getButton2().setVisible(true);
		this.getButton2().setTitle("Editar");
		this.getButton3().setVisible(false);
		this.getButton4().setVisible(false);
		this.getFiltrarButton().setVisible(true);
		this.getPdfButton().setVisible(false);
		this.getExcelButton().setVisible(false);
		this.getFilterForm().setVisible(false);
		
		// This dereferences the filter item, so generarFilterItems must already have created it
		// when the constructor body runs.
		id_estudios_previos.setVisible(false);
		eventoFiltrarTransaction();
	}

	/**
	 * Only buttons 2 and 3 are toggled. A null selection disables them, and a row lacking
	 * id_estudios_previos leaves them unchanged.
	 */
	@Override
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {
		record = listGridRecord;
		if (listGridRecord == null ) {
			getButton2().disable();
			getButton3().disable();

		} else {
			if (record.getAttributeAsString(
					CampoEstudioPrevioDS.Fields.id_estudios_previos.toString()) != null) {
				getButton2().enable();
				getButton3().enable();
			}
		}
	}

	/**
	 * Same guard as the certificate screen: it needs a parent, the INICIALIZAR action and a record
	 * item, or nothing happens.
	 */
	@Override
	public void actualizarEstadoItem() {
		if (getPadre() != null && getAccionItem().equals(ConstanteItem.INICIALIZAR)
				&& getRecordItem() != null) {
			LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();

			map.put("No Estudios previos",
					EstudiosPreviosDS.Fields.id_estudios_previos.toString());
			createHtmlHead(map, 1);

			editForm.getField(
					EstudiosPreviosDS.Fields.id_estudios_previos.toString())
					.setDefaultValue(
							getRecordItem().getAttribute(
									EstudiosPreviosDS.Fields.id_estudios_previos
											.toString()));

			editForm.getField(
					EstudiosPreviosDS.Fields.id_estudios_previos.toString())
					.setVisible(false);

			
			
			// id_co_ep is taken from the record item passed by the parent, so each new contractor
			// row links to that study entry; the field is hidden like the study id.
			editForm.getField(
					CampoEstudioPrevioDS.Fields.id_co_ep.toString())
					.setDefaultValue(
							getRecordItem().getAttribute(
									CampoEstudioPrevioDS.Fields.id_co_ep
											.toString()));

			editForm.getField(
					CampoEstudioPrevioDS.Fields.id_co_ep.toString())
					.setVisible(false);
			
			
			
			// Setting the filter value before eventoFiltrarTransaction limits the list to
			// contractors of this study.
			id_estudios_previos
					.setValue(getRecordItem()
							.getAttributeAsString(
									EstudiosPreviosDS.Fields.id_estudios_previos
											.toString()));

			eventoFiltrarTransaction();
		}

	}

	@Override
	protected FormItem[] generarFilterItems() {
		id_estudios_previos = new CcTextItem(
				EstudiosPreviosDS.Fields.id_estudios_previos.toString(),
				"Número EP");
		// Clicking the item clears it, and the key filter rejects any non-digit keystroke.
		id_estudios_previos.setOnClickClear(true);
		id_estudios_previos.setKeyPressFilter("[0-9]");

		FormItem[] array = { id_estudios_previos };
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

	public void eventoFiltrarTransaction() {

		super.eventoFiltrarTransaction();

	}


}
