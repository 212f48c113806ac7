/*
 * Manages the field entries of one previous study (estudio previo) and produces its
 * identical-objects certificate. A parent screen passes a study record with the INICIALIZAR
 * action, and actualizarEstadoItem turns that record into a page header, a hidden default id and a
 * hidden filter value, then refilters the grid. Selecting a row enables the edit, add-contractor
 * and download buttons. Button 3 passes the selected record to the child contractor screen. Button
 * 4 fetches the study's contractors and sends their ids to the "gen_cer_obj_igu" Jasper report as
 * a PDF.
 */
package net.oblabex.contratacion.client.mod.transaction.liquidacion;

import com.smartgwt.client.data.Criteria;
import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.util.SC;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.Date;
import java.util.LinkedHashMap;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.DateToolSH;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.ConsultaGenerica;
import net.oblabex.client.util.transactions.items.CompoundEditorTR;
import net.oblabex.contratacion.client.ds.transaction.CampoEstudioPrevioDS;
import net.oblabex.contratacion.client.ds.transaction.DetalleContratistaCertifObjetosDS;
import net.oblabex.contratacion.client.ds.transaction.EstudiosPreviosDS;

public class DetalleCertificadoObjetosIgualesTR extends CompoundEditorTR {

	private String titulo;

	private ListGridRecord record;

	/**
	 * Child screen listing the contractors; init registers it with addTransaction, and
	 * eventoBoton3 opens it.
	 */
	DetalleContratistaCertifObjetosTR detalleContratistaCertifObjetosTR;
	/**
	 * Hidden filter item holding the current study id; generarFilterItems creates it, and
	 * actualizarEstadoItem dereferences it, so it must exist before the parent initializes this
	 * screen.
	 */
	private CcTextItem id_estudios_previos;

	public DetalleCertificadoObjetosIgualesTR() {
		super(CampoEstudioPrevioDS.getInstance());
		titulo = "Detalle Certificado Objetos Iguales";
		init();
	}

	/**
	 * The filter form is hidden, so filtering depends only on the hidden id that
	 * actualizarEstadoItem sets, not on user input.
	 */
	private void init() {
		setTitulo(titulo);
		detalleContratistaCertifObjetosTR = new DetalleContratistaCertifObjetosTR();
		addTransaction(detalleContratistaCertifObjetosTR);

		this.setVisibleVolverButton(true);
		this.getButton1().setVisible(true);
		this.getButton1().setTitle("Nuevo");
		this.getButton2().setVisible(true);
		this.getButton2().setTitle("Editar");
		this.getButton3().setTitle("Agregar Contratista");
		this.getButton3().setWidth(180);
		this.getButton3().setVisible(true);
		this.getButton3().setIcon("./icon/add.png");
		this.getButton4().setTitle("Descargar Certificado");
		this.getButton4().setWidth(180);
		this.getButton4().setIcon("./buttons/pdf.png");
		this.getButton4().setVisible(true);
		this.getFiltrarButton().setVisible(true);
		this.getPdfButton().setVisible(false);
		this.getExcelButton().setVisible(false);
		this.getFilterForm().setVisible(false);
	}

	/**
	 * Does nothing unless a parent is set, the action is INICIALIZAR and a record item exists. In
	 * the header map, the first entry passes a field name, while the second passes date text that
	 * is already formatted.
	 */
	public void actualizarEstadoItem() {

		if (getPadre() != null && getAccionItem().equals(ConstanteItem.INICIALIZAR)
				&& getRecordItem() != null) {
			LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();

			map.put("No Estudios previos",
					EstudiosPreviosDS.Fields.no_estudios_previos.toString());
			Date temp = getRecordItem().getAttributeAsDate(
					EstudiosPreviosDS.Fields.fecha_creacion.toString());

			map.put("Fecha Creación EP", DateToolSH.formatDate(temp));
			createHtmlHead(map, 1);

			// Every new entry created here defaults to the parent study's id; the field is hidden
			// because its value comes from the parent.
			editForm.getField(
					EstudiosPreviosDS.Fields.id_estudios_previos.toString())
					.setDefaultValue(
							getRecordItem().getAttribute(
									EstudiosPreviosDS.Fields.id_estudios_previos
											.toString()));

			editForm.getField(
					EstudiosPreviosDS.Fields.id_estudios_previos.toString())
					.setVisible(false);

			// The id is copied into the hidden filter item before refiltering, so the grid shows
			// only rows of this study.
			id_estudios_previos
					.setValue(getRecordItem()
							.getAttributeAsString(
									EstudiosPreviosDS.Fields.id_estudios_previos
											.toString()));

			eventoFiltrarTransaction();
		}
	}

	/**
	 * A null selection disables buttons 2 to 4. A row without id_estudios_previos leaves the
	 * buttons in their previous state instead of disabling them.
	 */
	@Override
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {
		record = listGridRecord;
		if (listGridRecord == null) {
			getButton2().disable();
			getButton3().disable();
			getButton4().disable();
		} else {
			if (record
					.getAttributeAsString(CampoEstudioPrevioDS.Fields.id_estudios_previos
							.toString()) != null) {
				getButton2().enable();
				getButton3().enable();
				getButton4().enable();
			}
		}
	}

	@Override
	protected FormItem[] generarFilterItems() {

		id_estudios_previos = new CcTextItem(
				EstudiosPreviosDS.Fields.id_estudios_previos.toString(),
				"Id Estudios Previos");
		id_estudios_previos.setVisible(false);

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

	@Override
	public void eventoFiltrarTransaction() {
		super.eventoFiltrarTransaction();

	}

	/**
	 * Generar Certificado
	 */

	protected void eventoBoton4() {
		final Record record = new Record();
		record.setAttribute("id_estudios_previos",
				getSelectedRecord().getAttributeAsString(
						CampoEstudioPrevioDS.Fields.id_estudios_previos
								.toString()));
		// The id is captured in a final local so the asynchronous callback below can read it after
		// this method returns.
		final String idEstudioPrevio = getSelectedRecord().getAttributeAsString(
				CampoEstudioPrevioDS.Fields.id_estudios_previos.toString());
		Criteria cri = new Criteria();
		cri.addCriteria("id_estudios_previos", getSelectedRecord()
				.getAttributeAsString(
						CampoEstudioPrevioDS.Fields.id_estudios_previos
								.toString()));
		// Loads every contractor row linked to the selected study; the certificate is built only
		// after this response arrives.
		DetalleContratistaCertifObjetosDS.getInstance().fetchData(cri,
				new DSCallback() {

					@Override
					public void execute(DSResponse response, Object rawData,
							DSRequest request) {
						Record[] rec = response.getData();
						Record record = new Record();
						record.setAttribute(
								CampoEstudioPrevioDS.Fields.id_estudios_previos
										.toString(),
								idEstudioPrevio);
						// Contractor ids become numbered attributes starting at 1. For example,
						// two rows with ids 7 and 9 give id_contratista_1=7 and
						// id_contratista_2=9, next to id_estudios_previos.
						if (rec.length > 0) {
							int i = 0;
							for (Record r : rec) {
								i++;
								String id_contratista = r
										.getAttributeAsString(DetalleContratistaCertifObjetosDS.Fields.id_contratista
												.toString());
								
								record.setAttribute("id_contratista_" + i,
										id_contratista);
								
							}
							jasperService(ConsultaGenerica.FormatJasper.PDF,
									"gen_cer_obj_igu", record);
						} else {
							// With no contractors, no report is requested and the user is told to
							// add at least one.
							SC.say("Debe Agregar Por lo Menos un Contratista");
						}

					}
				});

	}

	/**
	 * Agregar Contratista
	 */

	protected void eventoBoton3() {
		// The record item and the INICIALIZAR action are set before invoking the child, matching
		// the condition that the child's actualizarEstadoItem tests.
		if (getSelectedRecord()
				.getAttributeAsString(
						CampoEstudioPrevioDS.Fields.id_estudios_previos
								.toString()) != null) {
			setRecordItem(getSelectedRecord());
			setAccionItem(ConstanteItem.INICIALIZAR);
			invocarHijo(detalleContratistaCertifObjetosTR);
		} else {
			SC.say("Debe seleccionar un Estudio Previo");
		}

	}

}
