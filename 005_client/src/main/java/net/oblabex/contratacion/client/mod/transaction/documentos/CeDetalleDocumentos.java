/*
 * Shows the document registration screen for one Estudios Previos record. Grid A is loaded from
 * DocModalidadEPDS using the record's modality, its study id and estado 1, and grid B is loaded
 * from DocumentoEPDS using the study id. actualizarEstadoItem needs a parent and a record; it
 * builds the header, stores the criteria for grid B and loads both grids. Assigning a selected A
 * row opens a modal form. On accept, its values are merged with that row's attributes and the
 * study id, and the result is added to grid B, after which eventoBoton3 reloads grid B. The fourth
 * button returns to the parent.
 */
package net.oblabex.contratacion.client.mod.transaction.documentos;

import com.smartgwt.client.data.Criteria;
import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.form.DynamicForm;
import com.smartgwt.client.widgets.form.fields.DateItem;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.FormItemIcon;
import com.smartgwt.client.widgets.form.fields.TextAreaItem;
import com.smartgwt.client.widgets.form.fields.events.IconClickEvent;
import com.smartgwt.client.widgets.form.fields.events.IconClickHandler;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.Date;
import java.util.LinkedHashMap;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.detail.HTMLTable;
import net.oblabex.client.util.tools.DateToolSH;
import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.transactions.items.TransferirTR;
import net.oblabex.client.util.winModal.WinModal;
import net.oblabex.client.util.winModal.WinModalAcciones;
import net.oblabex.client.util.winModal.acciones.WinModalFileUpload;
import net.oblabex.contratacion.client.ds.parametricas.DocModalidadEPDS;
import net.oblabex.contratacion.client.ds.transaction.DocumentoEPDS;
import net.oblabex.contratacion.client.ds.transaction.EstudiosPreviosDS;

public class CeDetalleDocumentos extends TransferirTR {

	public HTMLTable table;
	private Canvas tabCanvas;
	/**
	 * Built in actualizarEstadoItem from the record's id_estudios_previos and reused by
	 * eventoBoton3 and eventoFiltrarTransaction; null until then.
	 */
	private Criteria criteriaB;
	private Criteria criteriaA;
	/**
	 * These dialog items are rebuilt each time the dialog body is created and are read back in
	 * eventoAceptar.
	 */
	private DateItem fecha_registro;
	private TextAreaItem observaciones;
	private CcTextItem nombreArchivo;
	private WinModalFileUpload archivo;
	private WinModal winModal;

	public CeDetalleDocumentos() {
		init();
	}

	private void init() {
		this.setTitulo("Registro de Documentos");
		// Definir el DS del listGridA
		this.getListGridA().setDataSource(DocModalidadEPDS.getInstance());
		// Definir los listField del LGA
		this.getListGridA().setFields(
				DocModalidadEPDS.getInstance()
						.defineListGridFields());

		// Definir el DS del listGridB
		String[] m = { DocumentoEPDS.Fields.descripcion_documento.toString(),
				DocumentoEPDS.Fields.fecha_registro.toString(),
				DocumentoEPDS.Fields.observaciones.toString() };
		// Grid B shows only the three columns listed in m: description, registration date and
		// observations.
		this.getListGridB().setDataSource(DocumentoEPDS.getInstance());
		// Definir los listField del LGB
		this.getListGridB().setFields(
				DocumentoEPDS.getInstance().getDefineListGridFields(m));
		/*
		 * como no es obligatorio utilizar métodos de filtrar la información
		 * ocultamos los layouts de detalle búsqueda y resultados para darle un
		 * ancho a los formularios
		 */
		showResultadosLayout(null);

		hideEditLayout(null);
		// Besides the export buttons, buttons 1 to 3 are hidden, leaving the fourth button, titled
		// Volver, for navigation.
		getExcelButton().setVisible(false);
		getJasperButton().setVisible(false);
		getPdfButton().setVisible(false);

		this.getButton2().setVisible(false);
		this.getButton3().setVisible(false);
		this.getButton3().setTitle("Filtrar");

		this.getButton4().setTitle("Volver");

		this.getButton1().setVisible(false);

	}

	@Override
	protected ListGridSH defineAdminGridA() {
		ListGridSH grillaA = super.defineAdminGridA();
		// Both grids fetch on their own when drawn, before actualizarEstadoItem supplies criteria
		// for the specific record.
		grillaA.setAutoFetchData(true);
		return grillaA;
	}

	@Override
	protected ListGridSH defineAdminGridB() {
		ListGridSH grillaB = super.defineAdminGridB();
		grillaB.setAutoFetchData(true);
		return grillaB;
	}

	@Override
	public void maximizar() {
		// Maximising only brings back the head layout.
		showHeadLayout(null);
	}

	@Override
	public void eventoFiltrarTransaction() {
		showResultadosLayout(null);
		// The cache is dropped first so the fetch that follows goes back to the data source. Grid
		// B ignores the filter form and reuses the stored record criteria.
		this.getListGridA().invalidateCache();
		this.getListGridA().fetchData(
				// getCriteriaFilter (Toma los criterios del DynamicForm)
				getCriteriaFilter());

		this.getListGridB().invalidateCache();
		this.getListGridB().fetchData(this.criteriaB);

	}

	@Override
	protected void eventoAsignar() {
		final WinModal win = new WinModal();
		// Nothing happens unless a row in grid A is selected.
		if (this.getListGridA().getSelectedRecord() != null) {
			// record starts empty and is filled only on accept; recordA captures the row that was
			// selected when the dialog opened.
			final ListGridRecord record = new ListGridRecord();
			final ListGridRecord recordA = this.getListGridA()
					.getSelectedRecord();
			WinModalAcciones acc = new WinModalAcciones() {
				DynamicForm dyn;

				@Override
				public String defineTituloWinModal() {
					return "Documentos por Proceso";
				}

				@Override
				public Canvas defineCuerpoWinModal() {
					// The upload name joins the modality document id, the study id and a time code
					// with underscores; for example, document 7 in study 12 gives the prefix 7_12_
					// followed by the time code.
					String codigoTimeLog = DateToolSH
							.getcodigoTimeLog(new Date());
					String prefijo_adj = recordA
							.getAttribute("id_docum_modalidad")
							+ "_"
							+ getRecordItem().getAttribute("id_estudios_previos")
							+ "_";

					fecha_registro = new DateItem(
							DocumentoEPDS.Fields.fecha_registro.toString(),
							DocumentoEPDS.Fields.fecha_registro.toString());
					observaciones = new TextAreaItem(
							DocumentoEPDS.Fields.observaciones.toString(),
							DocumentoEPDS.Fields.observaciones.toString());
					nombreArchivo = new CcTextItem(
							DocumentoEPDS.Fields.adjunto.toString(), "Adjunto");
					fecha_registro.setTitle("Fecha Registro");
					observaciones.setTitle("Observaciones");
					fecha_registro.setRequired(true);
					fecha_registro.setColSpan(4);
					observaciones.setColSpan(4);
					nombreArchivo.setColSpan(4);

					observaciones.setWidth(400);

					// The uploader gets the documentos target, the nombreArchivo item and the
					// built name. It is hosted in a nested WinModal that opens from the field's
					// icon.
					archivo = new WinModalFileUpload("documentos",
							nombreArchivo, prefijo_adj + codigoTimeLog);
					winModal = new WinModal();
					winModal.setHeight(250);
					// carga múltiple de archivos
					archivo.setMultiCarga(true);
					winModal.setWinModalAcciones(archivo);

					FormItemIcon add = new FormItemIcon();
					nombreArchivo.setIcons(add);
					nombreArchivo.addIconClickHandler(new IconClickHandler() {
						@Override
						public void onIconClick(IconClickEvent event) {
							winModal.iniciarWinModal();

						}
					});
					// The attachment is optional, while fecha_registro is required.
					nombreArchivo.setRequired(false);

					dyn = new DynamicForm();
					dyn.setNumCols(4);
					dyn.setFields(fecha_registro, observaciones, nombreArchivo);
					return dyn;
				}

				@Override
				public void eventoAceptar(WinModal winModal) {
					// Invalid input, such as an empty date, leaves the dialog open and adds
					// nothing.
					if (dyn.validate()) {
						// Every attribute of the selected A row is copied first, so the fields set
						// afterwards overwrite any copied values with the same name.
						for (String r : getListGridA().getSelectedRecord()
								.getAttributes()) {
							record.setAttribute(r, getListGridA()
									.getSelectedRecord().getAttribute(r));
						}
						record.setAttribute(
								DocumentoEPDS.Fields.id_estudios_previos
										.toString(), getRecordItem()
										.getAttribute("id_estudios_previos"));
						// The date is stored as the string DateToolSH.formatDate produces, not as
						// a Date.
						record.setAttribute(
								DocumentoEPDS.Fields.fecha_registro.toString(),
								DateToolSH.formatDate(fecha_registro
										.getValueAsDate()));
						record.setAttribute(
								DocumentoEPDS.Fields.observaciones.toString(),
								observaciones.getValueAsString());
						record.setAttribute(
								DocumentoEPDS.Fields.adjunto.toString(),
								nombreArchivo.getValue());
						// Grid B is reloaded only from the add callback, once the data source
						// answers. The dialog is destroyed straight away without waiting for that
						// answer.
						getListGridB().addData(record, new DSCallback() {
							@Override
							public void execute(DSResponse response,
									Object rawData, DSRequest request) {
								eventoBoton3();
							}
						});
						win.getWindow().destroy();
					}

				}

				@Override
				public void eventoCancelar() {
					win.getWindow().destroy();
				}

				@Override
				public boolean permiteCancelar() {
					return true;
				}

				@Override
				public void postDraw() {
				}
			};
			win.setWinModalAcciones(acc);
			win.setWidth(500);
			win.setHeight(250);
			win.setEspacioTop("5%");
			win.iniciarWinModal();
		}
	}

	@Override
	protected FormItem[] generarFilterItems() {
		// No filter items are defined for this screen.
		return null;
	}

	@Override
	protected void eventoBoton4() {
		// Vuelve al padre
		invocarPadre();
	}

	@Override
	protected void eventoBoton3() {
		// Only grid B is refetched here; grid A's cache is dropped without an explicit fetch.
		showResultadosLayout(null);
		this.getListGridA().invalidateCache();
		this.getListGridB().invalidateCache();
		this.getListGridB().fetchData(this.criteriaB);

	}

	@Override
	public void eventoEliminar() {
		// After the inherited delete, grid A is fetched again with the same modality, study id and
		// estado 1 criteria that actualizarEstadoItem uses.
		super.eventoEliminar();
		Criteria criteriaA = new Criteria();
		criteriaA.setAttribute("id_modalidad_sel", this.getRecordItem()
				.getAttribute("id_modalidad_sel"));
		criteriaA.setAttribute("id_estudios_previos", this.getRecordItem()
				.getAttribute("id_estudios_previos"));
		criteriaA.setAttribute("estado", "1");
		this.getListGridA().fetchData(criteriaA);
		this.getListGridA().invalidateCache();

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
	public void actualizarEstadoItem() {
		// Without both a parent and a record, nothing is rebuilt.
		if (this.getPadre() != null && this.getRecordItem() != null) {
			// Maps header labels to EstudiosPreviosDS field names; LinkedHashMap keeps the labels
			// in this insertion order for createHtmlHead.
			LinkedHashMap<String, String> map = new LinkedHashMap<>();
			map.put("Proceso No.",
					EstudiosPreviosDS.Fields.no_proceso.toString());
			map.put("Año.", EstudiosPreviosDS.Fields.id_anhos.toString());
			map.put("Modalidad",
					EstudiosPreviosDS.Fields.descripcion_modal.toString());
			createHtmlHead(map, 1);
			// Stored so that later reloads in eventoBoton3 and eventoFiltrarTransaction use the
			// same study id.
			this.criteriaB = new Criteria(
					"id_estudios_previos", this
							.getRecordItem().getAttribute(
									"id_estudios_previos"));
			Criteria criteriaA = new Criteria();
			criteriaA.setAttribute("id_modalidad_sel", this.getRecordItem()
					.getAttribute("id_modalidad_sel"));
			criteriaA.setAttribute("id_estudios_previos", this.getRecordItem()
					.getAttribute("id_estudios_previos"));
			criteriaA.setAttribute("estado", "1");
			// Grid B gets its criteria before it is fetched, and eventoBoton3 then refetches it
			// with criteriaB.
			this.getListGridB().setCriteria(this.criteriaB);
			this.getListGridA().fetchData(criteriaA);
			this.getListGridA().invalidateCache();
			this.getListGridB().invalidateCache();
			this.getListGridB().fetchData();
			eventoBoton3();
		}
	}

}
