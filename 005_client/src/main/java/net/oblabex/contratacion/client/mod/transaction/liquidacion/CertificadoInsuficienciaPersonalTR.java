/*
 * Lists previous studies from EstudiosPreviosDS, filtered by year, responsible person, supervisor,
 * study number and contractor. It prints a staff-insufficiency certificate as PDF and moves a
 * study through review states. Selecting a row decides, from its estado_general, which of the four
 * buttons are enabled. Buttons 2, 3 and 4 each write a new estado_general through updateData and
 * then rerun the filter, so the grid and the button set reflect the new state. The grid shows a
 * text label for estado_general and does not fetch data on its own.
 */
package net.oblabex.contratacion.client.mod.transaction.liquidacion;

import com.smartgwt.client.data.Record;
import com.smartgwt.client.util.SC;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.CellFormatter;
import com.smartgwt.client.widgets.grid.ListGridField;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.Date;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.transactions.ConsultaGenerica;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.contratacion.client.ds.transaction.EstudiosPreviosDS;
import net.oblabex.contratacion.client.mod.cc.CcAnho;
import net.oblabex.contratacion.client.mod.cc.CcMaeTer;

public class CertificadoInsuficienciaPersonalTR extends FiltroGeneralTR {

	private ListGridRecord record;
	private String titulo = "Generar Certificado de Insuficiencia de Personal";
	private CcTextItem contratista;
	private CcMaeTer supervisor;
	private CcMaeTer responsable;
	private CcAnho id_anho;
	private CcTextItem id_estudio_previo;
	private ListGridSH adminGrid;

	public CertificadoInsuficienciaPersonalTR() {
		super(EstudiosPreviosDS.getInstance());
		init();
	}

	private void init() {
		setTitulo(titulo);
		getButton1().setTitle("Generar Certificado");
		getButton1().setWidth(180);
		// All four action buttons start disabled until a row is selected.
		getButton1().setDisabled(true);
		getButton1().setIcon("./buttons/pdf.png");
		getButton2().setTitle("VoBo");
		getButton2().setDisabled(true);
		getButton2().setIcon("./icon/start.png");
		getButton3().setTitle("APROBAR");
		getButton3().setDisabled(true);
		getButton3().setIcon("./icon/start.png");
		getButton4().setTitle("RECHAZAR");
		getButton4().setDisabled(true);
		getButton4().setIcon("./icon/run.png");
		getFiltrarButton().setVisible(true);
		getPdfButton().setVisible(false);
		getExcelButton().setVisible(false);
	}

	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {
		record = listGridRecord;
		// With no selection, all four buttons are disabled.
		if (listGridRecord == null) {
			getButton1().disable();
			getButton2().disable();
			getButton3().disable();
			getButton4().disable();
			return;
		}
		// Buttons follow estado_general: "0" allows print and VoBo, "1" allows print, approve and
		// reject, "2" allows print, VoBo and reject. The codes are mutually exclusive, so at most
		// one of those branches runs; any other code disables every button.
		if (record.getAttribute(EstudiosPreviosDS.Fields.estado_general.toString()).equals("0")) {
			getButton1().enable();
			getButton2().enable();
			getButton3().disable();
			getButton4().disable();
		} else if (record.getAttribute(EstudiosPreviosDS.Fields.estado_general.toString()).equals("1")) {
			getButton1().enable();
			getButton2().disable();
			getButton3().enable();
			getButton4().enable();
		} else if (record.getAttribute(EstudiosPreviosDS.Fields.estado_general.toString()).equals("2")) {
			getButton1().enable();
			getButton2().enable();
			getButton3().disable();
			getButton4().enable();
		} else {
			getButton1().disable();
			getButton2().disable();
			getButton3().disable();
			getButton4().disable();
		}
	}

	protected FormItem[] generarFilterItems() {
		responsable = new CcMaeTer();
		responsable.setTitle("Responsable");
		// This item is keyed by the literal name id_mae_ter, while the supervisor item uses a data
		// source field name.
		responsable.setName("id_mae_ter");
		responsable.setOnClickClear(true);
		supervisor = new CcMaeTer();
		supervisor.setTitle("Supervisor");
		supervisor.setName(EstudiosPreviosDS.Fields.id_supervisor.toString());
		supervisor.setOnClickClear(true);
		id_estudio_previo = new CcTextItem(EstudiosPreviosDS.Fields.id_estudios_previos.toString(),
				"N\u00famero Estudio Previo");
		id_estudio_previo.setOnClickClear(true);
		// Only digit keystrokes are accepted, to match a numeric study id.
		id_estudio_previo.setKeyPressFilter("[0-9]");
		contratista = new CcTextItem(EstudiosPreviosDS.Fields.descripcion.toString(),
				"Contratista");
		contratista.setOnClickClear(true);
		id_anho = new CcAnho();
		// Required, so validation of the filter form fails when no year is chosen.
		id_anho.setRequired(true);		
		id_anho.setOnClickClear(true);
		FormItem[] result = { id_anho, responsable, supervisor,	id_estudio_previo, contratista };
		return result;
	}

	protected FormItem[] filterFechas() {
		return null;
	}

	protected String defineServicioJasper() {

		return null;
	}

	@Override
	protected ListGridSH defineAdminGrid() {
		int i = 0;
		// The size 11 must equal the number of assignments below; adding a field without growing
		// the array makes the last i++ throw ArrayIndexOutOfBoundsException.
		String[] listFields = new String[11];
		listFields[i++] = EstudiosPreviosDS.Fields.no_estudios_previos.toString();
		listFields[i++] = EstudiosPreviosDS.Fields.descripcion_modal.toString();
		listFields[i++] = EstudiosPreviosDS.Fields.descripcion.toString();
		listFields[i++] = EstudiosPreviosDS.Fields.estado_general.toString();
		listFields[i++] = EstudiosPreviosDS.Fields.id_anhos.toString();
		listFields[i++] = EstudiosPreviosDS.Fields.no_proceso.toString();
		listFields[i++] = EstudiosPreviosDS.Fields.descripcion_area.toString();
		listFields[i++] = EstudiosPreviosDS.Fields.valor.toString();
		listFields[i++] = EstudiosPreviosDS.Fields.fecha_creacion.toString();
		listFields[i++] = EstudiosPreviosDS.Fields.razon_soc_resp.toString();
		listFields[i++] = EstudiosPreviosDS.Fields.razon_soc_sup.toString();
		ListGridField[] fields = EstudiosPreviosDS.getInstance()
				.getDefineListGridFields(listFields);
		// Index 3 is estado_general, the fourth entry in listFields; this relies on the returned
		// fields following that order, so reordering the list means changing this index.
		fields[3].setHidden(false);
		fields[3].setCellFormatter(new CellFormatter() {

			@Override
			public String format(Object value, ListGridRecord record, int rowNum, int colNum) {
				// Maps the stored code to a label: "1" shows VoBo, "2" Aprobado, "0" Rechazado,
				// "3" Pendiente, "4" Autorizado; for example, a row with estado_general "2" shows
				// Aprobado.
				if (record.getAttributeAsString(
						EstudiosPreviosDS.Fields.estado_general.toString()).equalsIgnoreCase("1")) {
					return "VoBo";
				} else if (record
						.getAttributeAsString(
								EstudiosPreviosDS.Fields.estado_general.toString())
						.equalsIgnoreCase("2")) {
					return "Aprobado";
				} else if (record
						.getAttributeAsString(
								EstudiosPreviosDS.Fields.estado_general.toString())
						.equalsIgnoreCase("0")) {
					return "Rechazado";
				} else if (record
						.getAttributeAsString(
								EstudiosPreviosDS.Fields.estado_general.toString())
						.equalsIgnoreCase("3")) {
					return "Pendiente";
				} else if (record
						.getAttributeAsString(
								EstudiosPreviosDS.Fields.estado_general.toString())
						.equalsIgnoreCase("4")) {
					return "Autorizado";
				}
				// Any other code shows an empty cell.
				return "";
			}

		});

		adminGrid = new ListGridSH() {

		};
		// The grid is filled only through a filter fetch, not when it is drawn.
		adminGrid.setAutoFetchData(false);
		adminGrid.setAdminFields(fields);
		// Rows are fetched in pages of 100.
		adminGrid.getListGrid().setDataPageSize(100);
		adminGrid.setTituloGrilla("Estudios Previos");
		return adminGrid;
	}

	protected void eventoBoton1() {
		// Prints only when the selected row carries an id_estudios_previos; otherwise the user is
		// told to select one.
		if (getSelectedRecord().getAttributeAsString(
				EstudiosPreviosDS.Fields.id_estudios_previos.toString()) != null) {
			// A fresh Record carries only the study id as the report parameter, unlike the
			// certificate screen that passes the whole row.
			Record record = new Record();
			record.setAttribute("id_estudios_previos", getSelectedRecord().getAttributeAsString(EstudiosPreviosDS.Fields.id_estudios_previos.toString()));
			jasperService(ConsultaGenerica.FormatJasper.PDF, "gen_cer_ins_per", record);
		} else {
			SC.say("Debe seleccionar el estudio previo");
		}
	}

	protected void eventoBoton4() {		
		// Reject: sets estado_general to "0", after which cambiaSelectedRecord enables print and
		// VoBo again.
		Record rec = getSelectedRecord();
		// The id is written back with its current value so the update record carries it.
		rec.setAttribute(
				EstudiosPreviosDS.Fields.id_estudios_previos.toString(),
				getSelectedRecord().getAttribute(
						EstudiosPreviosDS.Fields.id_estudios_previos.toString()));
		rec.setAttribute(EstudiosPreviosDS.Fields.estado_general.toString(), "0");
		rec.setAttribute("bandera_editar", "1");
		EstudiosPreviosDS.getInstance().updateData(rec);
		// Refetches so the grid shows the new state and the buttons are recomputed.
		eventoFiltrarTransaction();
	}

	protected void eventoBoton3() {
		// Approve: sets estado_general to "2" and stamps fecha_aprobado with the client's current
		// date and time; per cambiaSelectedRecord, print, VoBo and reject are then available.
		Record rec = getSelectedRecord();
		rec.setAttribute(
				EstudiosPreviosDS.Fields.id_estudios_previos.toString(),
				getSelectedRecord()
						.getAttribute(
								EstudiosPreviosDS.Fields.id_estudios_previos
										.toString()));
		rec.setAttribute(EstudiosPreviosDS.Fields.estado_general.toString(), "2");
		rec.setAttribute(EstudiosPreviosDS.Fields.fecha_aprobado.toString(), new Date());
		rec.setAttribute("bandera_editar", "1");
		EstudiosPreviosDS.getInstance().updateData(rec);
		eventoFiltrarTransaction();
	}

	protected void eventoBoton2() {
		// VoBo: sets estado_general to "1", after which approve and reject become available.
		Record rec = getSelectedRecord();
		rec.setAttribute(
				EstudiosPreviosDS.Fields.id_estudios_previos.toString(),
				getSelectedRecord().getAttribute(
						EstudiosPreviosDS.Fields.id_estudios_previos.toString()));
		rec.setAttribute(EstudiosPreviosDS.Fields.estado_general.toString(), "1");
		rec.setAttribute("bandera_editar", "1");
		EstudiosPreviosDS.getInstance().updateData(rec);
		eventoFiltrarTransaction();
	}

	/**
	 * Only delegates to the superclass filter.
	 */
	@Override
	public void eventoFiltrarTransaction() {
		super.eventoFiltrarTransaction();
	}

}
