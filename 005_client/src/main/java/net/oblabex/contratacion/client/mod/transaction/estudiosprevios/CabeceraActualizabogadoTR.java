/*
 * Shows a filterable grid of previous studies ("Estudios Previos") from EstudiosPreviosDS and
 * hands the selected row on for lawyer assignment. Two child transactions are registered at
 * construction: button 1 opens the assignment editor with the selected row, and button 2 opens the
 * pending-lawyer list with no row. Selecting a row enables buttons 1 and 3, and clearing the
 * selection disables them again. Button 3 opens the draft PDF of the selected study in a new
 * browser window. The search form gets its items from generarFilterItems, with no date-range
 * items.
 */
package net.oblabex.contratacion.client.mod.transaction.estudiosprevios;

import com.google.gwt.user.client.Window;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.ContentsType;
import com.smartgwt.client.widgets.HTMLPane;
import com.smartgwt.client.widgets.form.fields.BooleanItem;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.events.ClickEvent;
import com.smartgwt.client.widgets.form.fields.events.ClickHandler;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.AppPropertiesHolder;
import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.contratacion.client.ds.transaction.EstudiosPreviosDS;
import net.oblabex.contratacion.client.mod.cc.CcAbogado;
import net.oblabex.contratacion.client.mod.cc.CcMaeTer;
import net.oblabex.contratacion.client.mod.cc.CcModalidadSeleccion;
import net.oblabex.contratacion.client.mod.cc.CcTipoProceso;

public class CabeceraActualizabogadoTR extends FiltroGeneralTR {
	/**
	 * Last row reported by cambiaSelectedRecord, or null when nothing is selected; button 1 passes
	 * it to the assignment editor.
	 */
	private ListGridRecord record;
	CcMaeTer responsable;
	CcAbogado abogado;
	CcTextItem no_proceso;
	CcModalidadSeleccion modalidad;
	CcTipoProceso tippro;

	CcTextItem version;
	CcTextItem identifica;
	CeDetalleActualizaAbogadoTR ceDetalleActualiza;
	CabeceraActualizabogadoPendientesTR cabeceraActualizabogadoPendientesTR;

	public CabeceraActualizabogadoTR() {
		super(EstudiosPreviosDS.getInstance());
		init();
	}

	private void init() {
		// Each child must be registered with addTransaction before invocarHijo can open it from a
		// button handler.
		ceDetalleActualiza = new CeDetalleActualizaAbogadoTR();
		addTransaction(ceDetalleActualiza);

		cabeceraActualizabogadoPendientesTR = new CabeceraActualizabogadoPendientesTR();
		addTransaction(cabeceraActualizabogadoPendientesTR);
		setTitulo("Asignación de Abogado");
		getButton1().setTitle("Asignar Abogado");
		getButton1().setWidth(180);
		// Buttons 1 and 3 act on a selected row, so they start disabled until cambiaSelectedRecord
		// enables them.
		getButton1().setDisabled(true);
		getButton1().setIcon("./icon/add.png");
		getButton2().setTitle("Pendientes de Abogado");
		getButton2().setWidth(180);
		getButton2().setIcon("./icon/run.png");
		getButton2().setVisible(true);
		getButton2().setDisabled(false);

		getButton3().setVisible(true);
		getButton3().setTitle("Borrador Estudios Previos");
		getButton3().setWidth(170);
		getButton3().setIcon("./buttons/pdf.png");
		getButton3().setDisabled(true);
		getButton4().setVisible(false);
	}

	@Override
	protected ListGridSH defineAdminGrid() {
		ListGridSH grid = super.defineAdminGrid();
		grid.setTituloGrilla("Estudios Previos");
		return grid;
	}

	@Override
	protected void cambiaSelectedRecord(ListGridRecord selectedRecord) {
		record = selectedRecord;
		// A null selection disables both row-dependent buttons, so button 3 never runs while
		// getSelectedRecord has nothing to return.
		if (selectedRecord == null) {
			getButton1().disable();
			getButton3().disable();
		} else {
			getButton1().enable();
			getButton3().enable();
		}
	}

	@Override
	protected void eventoBoton1() {
		// Record and action are set before invocarHijo so the child receives them; the detail
		// editors in this package read them back in actualizarEstadoItem when the action is
		// INICIALIZAR.
		this.setRecordItem(record);
		this.setAccionItem(ConstanteItem.INICIALIZAR);
		invocarHijo(ceDetalleActualiza);
	}

	@Override
	protected FormItem[] generarFilterItems() {
		CcMaeTer responsable = new CcMaeTer();
		responsable.setName(EstudiosPreviosDS.Fields.responsable.toString());
		responsable.setTitle("Responsable");

		CcAbogado abogado = new CcAbogado();
		abogado.setTitle("Abogado que Acompaña");

		CcTextItem no_proceso = new CcTextItem(EstudiosPreviosDS.Fields.no_proceso
				.toString(), "Proceso No.");
		// Only digit keystrokes are accepted, so the process number filter cannot contain letters
		// or separators.
		no_proceso.setKeyPressFilter("[0-9]");
		no_proceso.setTextAlign(Alignment.CENTER);
		no_proceso.setWidth(150);

		modalidad = new CcModalidadSeleccion();
		BooleanItem estado = new BooleanItem(
				EstudiosPreviosDS.Fields.estado.toString(), "Activo");
		// Both flags default to true and are hidden, so the user cannot untick them from the form.
		estado.setDefaultValue(true);
		BooleanItem activo = new BooleanItem(
				EstudiosPreviosDS.Fields.activo.toString(), "Abierto");
		activo.setDefaultValue(true);
		estado.setVisible(false);
		activo.setVisible(false);

		version = new CcTextItem(EstudiosPreviosDS.Fields.version.toString(),
				"Versión");
		version.setKeyPressFilter("[0-9]");
		version.setTextAlign(Alignment.CENTER);
		version.setWidth(100);
		version.setOnClickClear(true);

		tippro = new CcTipoProceso();

		identifica = new CcTextItem(
				EstudiosPreviosDS.Fields.descripcion.toString(),
				"Identificación del objeto o Contratista");
		identifica.setWidth(300);
		identifica.setOnClickClear(true);

		modalidad.addItemFiltro(tippro);

		// Clicking the process type clears it together with the modality, so a new type is never
		// left paired with a modality picked earlier.
		tippro.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				tippro.clearValue();
				modalidad.clearValue();
			}
		});

		// The order of this array is the order in which the items are handed to the filter form.
		FormItem[] array = { tippro, modalidad, responsable, abogado,
				no_proceso, version, estado, activo, identifica };
		return array;
	}

	@Override
	protected FormItem[] filterFechas() {
		// Null means this screen adds no date-range filter items.
		return null;
	}

	@Override
	protected String defineServicioJasper() {
		return null;
	}

	@Override
	protected void eventoBoton2() {
		// The pending list is not tied to a row, so the record item is cleared before the child is
		// opened.
		this.setRecordItem(null);
		this.setAccionItem(ConstanteItem.INICIALIZAR);
		invocarHijo(cabeceraActualizabogadoPendientesTR);
	}

	@Override
	protected void eventoBoton3() {
		// Relies on button 3 being enabled only while a row is selected; a null record here would
		// fail on the attribute lookup below.
		Record record = this.getSelectedRecord();

		// The configured "serviceHtml_url" value is joined directly to "co_pdf_ep/pdf_borrador",
		// so the property must supply any trailing separator itself.
		String url = AppPropertiesHolder.getInstance()
				.getPropiedadAplicacion("serviceHtml_url").getValue()
				+ "co_pdf_ep" + "/pdf_borrador";
		// With id 15 the URL ends in "pdf_borrador?id_estudios_previos=15"; without an id it is
		// sent with no query string.
		if (record
				.getAttribute(EstudiosPreviosDS.Fields.id_estudios_previos
						.toString()) != null) {
			url += "?id_estudios_previos="
					+ record.getAttribute(EstudiosPreviosDS.Fields.id_estudios_previos
							.toString());
		}

		final HTMLPane htmlPane = new HTMLPane();
		htmlPane.setWidth(802);
		htmlPane.setHeight(450);
		htmlPane.setCanDragReposition(true);
		htmlPane.setCanDragResize(true);
		htmlPane.setContentsType(ContentsType.PAGE);

		htmlPane.setContentsURL(url);

		// Opens the draft in a separate browser window using the same URL as the pane above.
		Window.open(url, "", "");
	}
}
