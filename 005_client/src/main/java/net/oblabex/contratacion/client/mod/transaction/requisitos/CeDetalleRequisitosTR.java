/*
 * Lets the user attach catalog requirements to one previous-studies record. The left grid lists
 * the requirements from RequisitoDS, and the right grid lists the RequisitoEPDS rows already
 * attached, showing only their description. actualizarEstadoItem must run first, because it builds
 * criteriaB from the parent record's id_estudios_previos, and the filter, assign and refresh
 * handlers all fetch the right grid with criteriaB. eventoAsignar copies a selected left row into
 * a new right row, then refreshes through eventoBoton3.
 */
package net.oblabex.contratacion.client.mod.transaction.requisitos;

import com.smartgwt.client.data.Criteria;
import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.LinkedHashMap;

import net.oblabex.client.util.detail.HTMLTable;
import net.oblabex.client.util.tools.AlertMessagePanel;
import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.transactions.items.TransferirTR;
import net.oblabex.contratacion.client.ds.parametricas.RequisitoDS;
import net.oblabex.contratacion.client.ds.transaction.EstudiosPreviosDS;
import net.oblabex.contratacion.client.ds.transaction.RequisitoEPDS;

/**
 *
 * clase que extiende de transferir y es donde se generan los requisitos
 *
 */
public class CeDetalleRequisitosTR extends TransferirTR {
	public HTMLTable table;
	private Canvas tabCanvas;
	private Criteria criteriaB;
	private Criteria criteriaA;

	public CeDetalleRequisitosTR() {
		init();

	}

	private void init() {

		setTitulo("Registro de Requisitos");

		// Grilla de la izquierda
		getListGridA().setDataSource(RequisitoDS.getInstance());
		getListGridA().setFields(RequisitoDS.getInstance().defineListGridFields());

		// Grilla de la derecha
		String[] m = { RequisitoEPDS.Fields.descripcion.toString() };
		getListGridB().setDataSource(RequisitoEPDS.getInstance());
		getListGridB().setFields(RequisitoEPDS.getInstance().getDefineListGridFields(m));

		// propiedades del panel
		showResultadosLayout(null);
		hideEditLayout(null);
		// Buttons 1, 2 and 3 and the export buttons are hidden, so button 3 is titled Filtrar
		// without being shown; button 4 is retitled Volver and its visibility is left to the base
		// class.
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
		ListGridSH grillaA = super.defineAdminGridA();
		// Auto fetch lets the left catalog load without an explicit fetch call.
		grillaA.setAutoFetchData(true);

		return grillaA;

	}

	@Override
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
		showResultadosLayout(null);
		getListGridA().invalidateCache();
		getListGridA().fetchData(getCriteriaFilter());
		getListGridB().invalidateCache();
		// criteriaB stays null until actualizarEstadoItem assigns it.
		getListGridB().fetchData(criteriaB);
	}

	

	protected void eventoAsignar() {
		// Nothing happens when no left row is selected.
		if (getListGridA().getSelectedRecord() != null) {
			ListGridRecord record = new ListGridRecord();

			ListGridRecord recordA = getListGridA().getSelectedRecord();
			// Rejects duplicates by comparing id_requisito as strings, ignoring case. For example,
			// if the selected row and a right-grid row both have "7", a warning is shown and
			// nothing is added. Rows where either id is null are never treated as duplicates.
			for (ListGridRecord aux : getListGridB().getRecords()) {
				if (aux.getAttributeAsString(RequisitoDS.Fields.id_requisito.toString()) != null
						&& recordA.getAttributeAsString(RequisitoDS.Fields.id_requisito.toString()) != null)
					if (aux.getAttributeAsString(RequisitoDS.Fields.id_requisito.toString())
							.equalsIgnoreCase(recordA.getAttributeAsString(RequisitoDS.Fields.id_requisito.toString()))) {
						AlertMessagePanel.getInstance().warningMessage("Requisito Ya Registrada");
						return;
					}
			}

			// Every attribute of the selected requirement is copied, so the new row keeps its
			// id_requisito for later duplicate checks.
			for (String r : getListGridA().getSelectedRecord().getAttributes()) {
				record.setAttribute(r, getListGridA().getSelectedRecord().getAttribute(r));
			}

			// The link key comes from the parent record item, so this line needs getRecordItem()
			// to be non-null.
			record.setAttribute(RequisitoEPDS.Fields.id_estudios_previos.toString(),
					getRecordItem().getAttribute("id_estudios_previos"));

			getListGridB().addData(record, new DSCallback() {
				public void execute(DSResponse response, Object rawData, DSRequest request) {
					// Runs only after the server answers the add, so the refetch sees the new row.
					eventoBoton3();

				}
			});
		}
	}

	// los botones necesitan sus propios criterios
	protected void eventoBoton3() {
		showResultadosLayout(null);
		// The left cache is only invalidated here, not refetched. Grid B is reloaded with the
		// current criteriaB.
		getListGridA().invalidateCache();
		getListGridB().invalidateCache();
		getListGridB().fetchData(criteriaB);
	}

	public void actualizarEstadoItem() {
		if (getPadre() != null) {
			if (getRecordItem() != null) {

				LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
				// Keys are header labels and values are EstudiosPreviosDS field names, in the
				// insertion order kept by LinkedHashMap.
				map.put("Proceso No.", EstudiosPreviosDS.Fields.no_proceso.toString());
				map.put("Año.", EstudiosPreviosDS.Fields.id_anhos.toString());
				map.put("Modalidad", EstudiosPreviosDS.Fields.descripcion_modal.toString());
				createHtmlHead(map, 1);
				// criteriaB must be assigned here before eventoBoton3 below, because that call
				// fetches grid B with it.
				criteriaB = new Criteria("id_estudios_previos", getRecordItem().getAttribute("id_estudios_previos"));
				getListGridB().setCriteria(criteriaB);

				getListGridA().fetchData();
				getListGridA().invalidateCache();
				getListGridB().invalidateCache();
				getListGridB().fetchData();

				eventoBoton3();

			}

		}

	}

	@Override
	protected FormItem[] generarFilterItems() {
		// This screen defines no filter items, no date filters and no Jasper service.
		return null;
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
