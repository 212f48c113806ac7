/*
 * Builds the master screen for document review. Its grid lists Estudios Previos records from
 * EstudiosPreviosDS, and one child transaction, CeDetalleDocumentos, is registered to record
 * documents against the chosen study. Selecting a row keeps it and enables the first button.
 * Clicking the button hands the row to the item with the INICIALIZAR action and opens the child.
 * The filter form carries two hidden boolean items that both default to true, so estado and activo
 * hold values the user cannot see or change.
 */
package net.oblabex.contratacion.client.mod.transaction.documentos;

import com.smartgwt.client.widgets.form.fields.BooleanItem;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.contratacion.client.ds.transaction.EstudiosPreviosDS;
import net.oblabex.contratacion.client.mod.cc.CcAbogado;
import net.oblabex.contratacion.client.mod.cc.CcMaeTer;
import net.oblabex.contratacion.client.mod.cc.CcModalidadSeleccion;
import net.oblabex.contratacion.client.mod.cc.CcTipoProceso;

/**
 * TR Para Manejar la revisión de documentos de los Estudios Previos; hereda
 * los datos generales de un filtro general SH
 * 
 */
public class CabeceraDocumentosTR extends FiltroGeneralTR {

	/**
	 * Row last reported by cambiaSelectedRecord, or null; eventoBoton1 passes it to the child.
	 */
	private ListGridRecord record;
	CcMaeTer responsable;
	CcAbogado abogado;
	CcTextItem no_proceso;
	CcModalidadSeleccion modalidad;
	CeDetalleDocumentos ceDetalleDocumentos;
	CcTipoProceso tippro;

	public CabeceraDocumentosTR() {
		// Datasource que maneja el Master, en este caso los Estudios Previos
		super(EstudiosPreviosDS.getInstance());
		init();
	}

	private void init() {
		// Created and registered once, so the same child instance is reused on every button press.
		this.ceDetalleDocumentos = new CeDetalleDocumentos();
		addTransaction(this.ceDetalleDocumentos);
		this.setTitulo("Revisión de Documentos");
		// Propiedades del boton uno para anadir un detalle Documentos en este caso verificar documentos
		this.getButton1().setTitle("Registrar Documentos");
		this.getButton1().setWidth(180);
		this.getButton1().setDisabled(true);
		this.getButton1().setIcon("./icon/add.png");
		// inabilitando botones que no se necesitan.
		this.getButton2().setVisible(false);
		this.getButton3().setVisible(false);
		this.getButton4().setVisible(false);
	}

	@Override
	protected ListGridSH defineAdminGrid() {
		ListGridSH grid = super.defineAdminGrid();
		grid.setTituloGrilla("Estudios Previos");
		return grid;
	}

	@Override
	protected void cambiaSelectedRecord(ListGridRecord record) {
		// Stored before the null check, so a cleared selection also clears the remembered row.
		this.record = record;
		if (record == null) {
			this.getButton1().disable();
			return;
		}
		this.getButton1().enable();

	}

	@Override
	protected void eventoBoton1() {
		// The row and action are set before invocarHijo, so they are in place when the child
		// opens.
		setRecordItem(this.record);
		setAccionItem(ConstanteItem.INICIALIZAR);
		invocarHijo(this.ceDetalleDocumentos);
	}

	@Override
	protected FormItem[] generarFilterItems() {

		// definiendo componentes de la busqueda.

		CcMaeTer responsable = new CcMaeTer();
		// Renamed so that the lookup's value is keyed by id_mae_ter in the filter form.
		responsable.setName("id_mae_ter");
		responsable.setTitle("Responsable");
		CcAbogado abogado = new CcAbogado();
		abogado.setTitle("Abogado que Acompa\u00f1a");
		CcTextItem no_proceso = new CcTextItem(EstudiosPreviosDS.Fields.no_proceso.toString(), "Proceso No.");
		CcModalidadSeleccion modalidad = new CcModalidadSeleccion();
		// estado is labelled Activo and activo is labelled Abierto; both default to true and are
		// hidden below.
		BooleanItem estado = new BooleanItem(EstudiosPreviosDS.Fields.estado.toString(), "Activo");
		estado.setDefaultValue(Boolean.valueOf(true));
		BooleanItem activo = new BooleanItem(EstudiosPreviosDS.Fields.activo.toString(), "Abierto");
		activo.setDefaultValue(Boolean.valueOf(true));
		estado.setVisible(false);
		activo.setVisible(false);
		// Unlike the other lookups built here, the process-type item is also kept in its field.
		tippro = new CcTipoProceso();

		// array de componentes.
		FormItem[] array = { tippro, responsable, abogado, no_proceso, modalidad, estado, activo };
		return array;
	}

	protected FormItem[] filterFechas() {
		// No date items are supplied for this screen.
		return null;
	}

	@Override
	protected String defineServicioJasper() {
		// No report service is defined for this screen.
		return null;
	}

}
