/*
 * Screen that registers the steps of a procurement process using two grids. Grid A lists the steps
 * defined for the process's modality, and grid B lists the steps already recorded for the estudios
 * previos record. actualizarEstadoItem builds the header and derives both grids' criteria from the
 * parent's record item, so it must run before the filter and refresh handlers use criteriaB.
 * eventoAsignar opens a window for dates, observations and attachment. It then copies the selected
 * grid A row plus those inputs into a new grid B record, and eventoBoton3 reloads grid B once the
 * add returns.
 */
package net.oblabex.contratacion.client.mod.transaction.pasos;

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
import com.smartgwt.client.widgets.form.fields.TextItem;
import com.smartgwt.client.widgets.form.fields.events.IconClickEvent;
import com.smartgwt.client.widgets.form.fields.events.IconClickHandler;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.LinkedHashMap;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.detail.HTMLTable;
import net.oblabex.client.util.tools.AlertMessagePanel;
import net.oblabex.client.util.tools.DateToolSH;
import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.transactions.items.TransferirTR;
import net.oblabex.client.util.winModal.WinModal;
import net.oblabex.client.util.winModal.WinModalAcciones;
import net.oblabex.client.util.winModal.acciones.WinModalFileUpload;
import net.oblabex.contratacion.client.ds.parametricas.PasosModalidadDS;
import net.oblabex.contratacion.client.ds.transaction.EstudiosPreviosDS;
import net.oblabex.contratacion.client.ds.transaction.PasoEPDS;

public class CeDetallePasos extends TransferirTR {
	public HTMLTable table;
	private Canvas tabCanvas;
	/**
	 * Criteria limiting grid B to the current estudios previos record. It is set in
	 * actualizarEstadoItem and reused by every later refresh of grid B.
	 */
	private Criteria criteriaB;
	private Criteria criteriaA;
	/**
	 * Inputs of the add-step window. They are reassigned each time the window body is built and
	 * are read back in eventoAceptar.
	 */
	private DateItem fecha_inicio;
	private DateItem fecha_fin;
	private TextAreaItem observaciones;
	private CcTextItem nombreArchivo;
	private WinModalFileUpload archivo;
	private WinModal winModal;

	public CeDetallePasos() {
		init();
	}

	/**
	 * Grid A shows the modality steps with their full list fields, while grid B shows only
	 * description, start date and end date. Button 3 stays hidden even though it is titled
	 * Filtrar, and button 4 is the Volver action handled by eventoBoton4.
	 */
	private void init() {
		setTitulo("Registro de Pasos");
		getListGridA().setDataSource(PasosModalidadDS.getInstance());
		getListGridA().setFields(
				PasosModalidadDS.getInstance().defineListGridFields());

		String[] campos = { PasoEPDS.Fields.descripcion.toString(),
				PasoEPDS.Fields.fecha_inicio.toString(),
				PasoEPDS.Fields.fecha_fin.toString(), };
		getListGridB().setDataSource(PasoEPDS.getInstance());
		getListGridB().setFields(
				PasoEPDS.getInstance().getDefineListGridFields(campos));
		showResultadosLayout(null);
		hideEditLayout(null);
		getExcelButton().setVisible(false);
		getJasperButton().setVisible(false);
		getPdfButton().setVisible(false);
		getButton2().setVisible(false);
		getButton3().setVisible(false);
		getButton3().setTitle("Filtrar");
		getButton4().setTitle("Volver");
		getButton1().setVisible(false);
	}

	/**
	 * Both grids fetch automatically once bound to their data sources.
	 */
	protected ListGridSH defineAdminGridA() {
		ListGridSH grillaA = super.defineAdminGridA();
		grillaA.setAutoFetchData(true);
		return grillaA;
	}

	protected ListGridSH defineAdminGridB() {
		ListGridSH grillaB = super.defineAdminGridB();
		grillaB.setAutoFetchData(true);
		return grillaB;
	}

	public void maximizar() {
		showHeadLayout(null);
	}

	@Override
	public void eventoFiltrarTransaction() {
		// Grid A reloads with the filter form's criteria, and grid B reloads with the fixed
		// estudios previos criteria.
		showResultadosLayout(null);
		getListGridA().invalidateCache();
		getListGridA().fetchData(getCriteriaFilter());
		getListGridB().invalidateCache();
		getListGridB().fetchData(criteriaB);
	}

	/**
	 * Does nothing unless a row in grid A is selected.
	 */
	protected void eventoAsignar() {
		final WinModal win = new WinModal();
		if (getListGridA().getSelectedRecord() != null) {
			final ListGridRecord record = new ListGridRecord();
			final ListGridRecord recordA = getListGridA().getSelectedRecord();
			// Rejects a step already present in grid B by comparing id_paso_modalidad
			// case-insensitively. A null id on either side never counts as a match. For example,
			// selecting an A row with id 7 while B holds rows 3 and 7 shows the warning and
			// returns.
			for (ListGridRecord aux : getListGridB().getRecords()) {
				if (aux.getAttributeAsString(PasosModalidadDS.Fields.id_paso_modalidad.toString()) != null && 
						recordA.getAttributeAsString(PasosModalidadDS.Fields.id_paso_modalidad.toString()) != null && 
						aux.getAttributeAsString(PasosModalidadDS.Fields.id_paso_modalidad.toString())
								.equalsIgnoreCase(recordA.getAttributeAsString(PasosModalidadDS.Fields.id_paso_modalidad.toString()))) {
					AlertMessagePanel.getInstance().warningMessage(
							"Paso Ya Registrado");
					return;
				}
			}
			WinModalAcciones acc = new WinModalAcciones() {
				DynamicForm dyn;

				@Override
				public String defineTituloWinModal() {
					return "Pasos por Proceso";
				}

				@Override
				public Canvas defineCuerpoWinModal() {
					// New items are created each time the body is built, replacing the previous
					// ones held in the class fields.
					fecha_inicio = new DateItem(
							PasoEPDS.Fields.fecha_inicio.toString(),
							PasoEPDS.Fields.fecha_inicio.toString());
					fecha_fin = new DateItem(
							PasoEPDS.Fields.fecha_fin.toString(),
							PasoEPDS.Fields.fecha_fin.toString());
					observaciones = new TextAreaItem(
							PasoEPDS.Fields.observaciones.toString(),
							PasoEPDS.Fields.observaciones.toString());
					nombreArchivo = new CcTextItem(PasoEPDS.Fields.adjunto.toString(), "Adjunto");
					
					fecha_inicio.setTitle("Fecha Inicio");
					fecha_fin.setTitle("Fecha Fin");
					observaciones.setTitle("Observaciones");
					fecha_inicio.setRequired(true);
					fecha_inicio.setColSpan(2);
					fecha_fin.setRequired(true);
					fecha_fin.setColSpan(4);
					observaciones.setColSpan(4);
					nombreArchivo.setColSpan(4);
					observaciones.setWidth(400);
					
					// The nested upload window uses the pasos name, allows several files and opens
					// from the attachment icon. It lives in the winModal field, which the
					// eventoAceptar parameter of the same name hides inside that method.
					archivo = new WinModalFileUpload("pasos", (TextItem) nombreArchivo);
					winModal = new WinModal();
					winModal.setHeight(250);
					archivo.setMultiCarga(true);
					winModal.setWinModalAcciones(archivo);
					nombreArchivo.setIcons(new FormItemIcon());
					nombreArchivo.addIconClickHandler(new IconClickHandler() {

						@Override
						public void onIconClick(IconClickEvent event) {
							winModal.iniciarWinModal();

						}
					});
					nombreArchivo.setRequired(false);
					
					dyn = new DynamicForm();
					dyn.setNumCols(4);
					dyn.setFields(fecha_inicio, fecha_fin, observaciones, nombreArchivo);
					return dyn;
				}

				@Override
				public void eventoAceptar(WinModal winModal) {
					// The record is built only when the form validates, so both dates must be
					// present. All attributes of the selected grid A row are copied first, and
					// then the parent's id_estudios_previos and the form values add to or
					// overwrite them.
					if (dyn.validate()) {
						for (String r : getListGridA().getSelectedRecord()
								.getAttributes()) {
							record.setAttribute(r, getListGridA()
									.getSelectedRecord().getAttribute(r));
						}
						
						record.setAttribute(
								PasoEPDS.Fields.id_estudios_previos.toString(),
								getRecordItem().getAttribute("id_estudios_previos"));
						// Both dates are stored as strings produced by DateToolSH.formatDate
						// rather than as Date values.
						record.setAttribute(
								PasoEPDS.Fields.fecha_inicio.toString(), 
								DateToolSH.formatDate(fecha_inicio.getValueAsDate()));
						record.setAttribute(
								PasoEPDS.Fields.fecha_fin.toString(), 
								DateToolSH.formatDate(fecha_fin.getValueAsDate()));
						record.setAttribute(
								PasoEPDS.Fields.observaciones.toString(),
								observaciones.getValueAsString());
						record.setAttribute(
								PasoEPDS.Fields.adjunto.toString(),
								nombreArchivo.getValue());
						
						// Once the add on grid B returns, eventoBoton3 reloads grid B. The outer
						// window is destroyed right away, without waiting for that callback.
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
					// Cancelling only destroys the outer window; nothing is added to grid B.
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
		return null;
	}

	@Override
	protected void eventoBoton4() {
		// Volver hands control back to the parent screen.
		invocarPadre();
	}

	@Override
	protected void eventoBoton3() {
		// Refetches only grid B with criteriaB. Grid A's cache is invalidated, but no fetch is
		// issued for it here.
		showResultadosLayout(null);
		getListGridA().invalidateCache();
		getListGridB().invalidateCache();
		getListGridB().fetchData(criteriaB);
	}

	@Override
	protected FormItem[] filterFechas() {
		return null;
	}

	@Override
	protected String defineServicioJasper() {
		return null;
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	@Override
	public void actualizarEstadoItem() {
		// Requires both a parent and a record item. It builds the process header from the
		// EstudiosPreviosDS fields, then derives criteriaB from id_estudios_previos and criteriaA
		// from id_modalidad_sel of that record.
		if (getPadre() != null) {
			if (getRecordItem() != null) {
				LinkedHashMap map = new LinkedHashMap();
				map.put("Proceso No.",
						EstudiosPreviosDS.Fields.no_proceso.toString());
				map.put("A\u00f1o.", EstudiosPreviosDS.Fields.id_anhos
						.toString());
				map.put("Modalidad",
						EstudiosPreviosDS.Fields.descripcion_modal.toString());
				createHtmlHead(map, 1);
				criteriaB = new Criteria("id_estudios_previos",
						getRecordItem().getAttribute("id_estudios_previos"));
				criteriaA = new Criteria("id_modalidad_sel",
						getRecordItem().getAttribute("id_modalidad_sel"));
				// Grid B is given criteriaB as its criteria, while grid A is fetched with
				// criteriaA before its cache is invalidated. eventoBoton3 then refetches grid B
				// once more with criteriaB.
				getListGridB().setCriteria(criteriaB);
				getListGridA().fetchData(criteriaA);
				getListGridA().invalidateCache();
				getListGridB().invalidateCache();
				getListGridB().fetchData();
				eventoBoton3();
			}
		}
	}

}
