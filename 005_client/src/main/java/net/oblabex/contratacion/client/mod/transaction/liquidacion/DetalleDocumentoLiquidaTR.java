/*
 * Records the closing documents of one contract with two grids. Grid A lists document entries from
 * DocumentoLiquidaContratoDS, and grid B lists the documents already registered for the contract
 * in DocumentoLiquidacionDS. actualizarEstadoItem reads the contract from the record item, builds
 * a header and stores criteriaB on id_contrato, which later refreshes reuse. eventoAsignar opens a
 * dialog for observations and an attachment. It then copies the selected grid A row together with
 * the contract id, observations and file name into a new grid B record, and reloads grid B once
 * the insert returns.
 */
package net.oblabex.contratacion.client.mod.transaction.liquidacion;

import com.google.gwt.i18n.client.NumberFormat;
import com.smartgwt.client.data.Criteria;
import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.form.DynamicForm;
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
import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.transactions.items.TransferirTR;
import net.oblabex.client.util.winModal.WinModal;
import net.oblabex.client.util.winModal.WinModalAcciones;
import net.oblabex.client.util.winModal.acciones.WinModalFileUpload;
import net.oblabex.contratacion.client.ds.parametricas.DocumentoLiquidaContratoDS;
import net.oblabex.contratacion.client.ds.transaction.ContratoDS;
import net.oblabex.contratacion.client.ds.transaction.DocumentoLiquidacionDS;

public class DetalleDocumentoLiquidaTR extends TransferirTR {

	public HTMLTable table;
	private Canvas tabCanvas;
	/**
	 * Filter on id_contrato, set by actualizarEstadoItem and reused by eventoFiltrarTransaction
	 * and eventoBoton3; it is null until actualizarEstadoItem runs.
	 */
	private Criteria criteriaB;
	private Criteria criteriaA;

	/**
	 * These dialog fields are reassigned each time the dialog body is built, so eventoAceptar
	 * reads the values of the latest dialog.
	 */
	private TextAreaItem observaciones;
	private CcTextItem nombreArchivo;
	private WinModalFileUpload archivo;
	private WinModal winModal;

	public DetalleDocumentoLiquidaTR() {
		init();
	}

	/**
	 * Button 3 is hidden but still titled Filtrar; its handler also serves as the grid B refresh
	 * after an insert. Button 4 returns to the parent.
	 */
	private void init() {
		setTitulo("Registro de Documentos");
		getListGridA().setDataSource(DocumentoLiquidaContratoDS.getInstance());
		getListGridA().setFields(
				DocumentoLiquidaContratoDS.getInstance()
						.defineListGridFields());
		// Grid B shows only the description and observation columns of the liquidation documents.
		String[] m = {
				DocumentoLiquidacionDS.Fields.descripcion_documento.toString(),
				DocumentoLiquidacionDS.Fields.observaciones.toString() };
		getListGridB().setDataSource(DocumentoLiquidacionDS.getInstance());
		getListGridB().setFields(
				DocumentoLiquidacionDS.getInstance().getDefineListGridFields(m));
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

	@Override
	protected ListGridSH defineAdminGridA() {
		final ListGridSH grillaA = super.defineAdminGridA();
		grillaA.setAutoFetchData(true);
		return grillaA;
	}

	@Override
	protected ListGridSH defineAdminGridB() {
		final ListGridSH grillaB = super.defineAdminGridB();
		grillaB.setAutoFetchData(true);
		return grillaB;
	}

	public void maximizar() {
		showHeadLayout(null);
	}

	/**
	 * Caches are dropped before each fetch so both grids reload: grid A uses the generic filter
	 * criteria, grid B uses the contract criteria.
	 */
	public void eventoFiltrarTransaction() {
		showResultadosLayout(null);

		getListGridA().invalidateCache();
		getListGridA().fetchData(getCriteriaFilter());

		getListGridB().invalidateCache();
		getListGridB().fetchData(criteriaB);

	}

	/**
	 * When no row is selected in grid A, the dialog is never opened and nothing happens.
	 */
	protected void eventoAsignar() {
		final WinModal win = new WinModal();

		if (getListGridA().getSelectedRecord() != null) {

			// Declared final so the anonymous dialog actions can fill it when the user accepts.
			final ListGridRecord record = new ListGridRecord();

			getListGridA().getSelectedRecord();
			WinModalAcciones acc = new WinModalAcciones() {
				DynamicForm dyn;

				@Override
				public String defineTituloWinModal() {
					return "Documentos por Contrato";
				}

				@Override
				public Canvas defineCuerpoWinModal() {

					observaciones = new TextAreaItem(
							DocumentoLiquidacionDS.Fields.observaciones
									.toString(),
							DocumentoLiquidacionDS.Fields.observaciones
									.toString());
					nombreArchivo = new CcTextItem(
							DocumentoLiquidacionDS.Fields.adjunto.toString(),
							"Adjunto");

					observaciones.setTitle("Observaciones");
					observaciones.setColSpan(4);

					nombreArchivo.setColSpan(4);

					observaciones.setWidth(400);

					// The attachment text item is handed to the upload action. Clicking its icon
					// opens a separate upload window that allows several files.
					archivo = new WinModalFileUpload(
							"documentos_liquida",
							(TextItem) nombreArchivo);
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
					// The attachment is optional, so validate can pass with only observations or
					// nothing at all.
					nombreArchivo.setRequired(false);

					dyn = new DynamicForm();
					dyn.setNumCols(4);
					dyn.setFields(observaciones, nombreArchivo);

					return dyn;
				}

				@Override
				public void eventoAceptar(WinModal winModal) {

					// All attributes of the selected grid A row are copied first. Then the
					// contract id, observations and attachment are set, overriding any copied
					// attribute with the same name.
					if (dyn.validate()) {
						for (String r : getListGridA().getSelectedRecord()
								.getAttributes()) {
							record.setAttribute(r, getListGridA()
									.getSelectedRecord().getAttribute(r));

						}
						record.setAttribute(
								DocumentoLiquidacionDS.Fields.id_contrato
										.toString(), getRecordItem()
										.getAttribute("id_contrato"));
						record.setAttribute(
								DocumentoLiquidacionDS.Fields.observaciones
										.toString(), observaciones
										.getValueAsString());
						record.setAttribute(
								DocumentoLiquidacionDS.Fields.adjunto
										.toString(), nombreArchivo.getValue());
						// Grid B is refreshed only after the server answers the insert. The
						// dialog, however, is destroyed right away without waiting for that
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

	protected FormItem[] generarFilterItems() {

		return null;
	}

	protected void eventoBoton4() {
		invocarPadre();
	}

	/**
	 * Unlike eventoFiltrarTransaction, this only invalidates grid A and refetches grid B with the
	 * stored contract criteria.
	 */
	protected void eventoBoton3() {
		showResultadosLayout(null);

		getListGridA().invalidateCache();

		getListGridB().invalidateCache();
		getListGridB().fetchData(criteriaB);

	}

	/**
	 * After the superclass delete, grid A is fetched again for the current contract id taken from
	 * the record item.
	 */
	public void eventoEliminar() {
		super.eventoEliminar();

		Criteria criteriaA = new Criteria();
		criteriaA.setAttribute("id_contrato",
				getRecordItem().getAttribute("id_contrato"));
		getListGridA().fetchData(criteriaA);
		getListGridA().invalidateCache();

	}

	@Override
	protected FormItem[] filterFechas() {
		return null;
	}

	@Override
	protected String defineServicioJasper() {
		return null;
	}

	/**
	 * Unlike the other screens, this checks no action value: any parent with a record item
	 * rebuilds the header and grids. For example, a valor of 1500000 becomes "$1,500,000" under a
	 * locale that groups with commas.
	 */
	public void actualizarEstadoItem() {
		if (getPadre() != null && getRecordItem() != null) {

			NumberFormat fmt = NumberFormat.getDecimalFormat();
			String valor = "$"
					+ fmt.format(getRecordItem().getAttributeAsDouble("valor"));
			LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
			map.put("Contrato No.:", ContratoDS.Fields.no_contrato.toString());
			map.put("Vigencia:", ContratoDS.Fields.id_anhos.toString());
			map.put("Valor:", valor);
			map.put("Contratista:",
					ContratoDS.Fields.completo_contra.toString());
			map.put("Supervisor:",
					ContratoDS.Fields.completo_supervisor.toString());
			createHtmlHead(map, 1);
			// criteriaB is kept in the field and also set as grid B's criteria, so later refreshes
			// stay restricted to this contract.
			criteriaB = new Criteria("id_contrato", getRecordItem()
					.getAttribute("id_contrato"));
			Criteria criteriaA = new Criteria();
			criteriaA.setAttribute("id_contrato",
					getRecordItem().getAttribute("id_contrato"));
			getListGridB().setCriteria(criteriaB);
			getListGridA().fetchData(criteriaA);
			getListGridA().invalidateCache();
			getListGridB().invalidateCache();
			getListGridB().fetchData();
			// A final refresh reloads grid B once more with criteriaB after the fetches above.
			eventoBoton3();
		}
	}

}
