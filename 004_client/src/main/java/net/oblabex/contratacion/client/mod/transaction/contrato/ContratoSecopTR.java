/*
 * Searches contracts (ContratoDS) by vigencia, date range, contract number, contractor and
 * supervisor. Excel and PDF buttons are available, and the report service is co_contrato_secop.
 * Selecting a row enables button 5, "Registro Datos Secop", which passes the row to the child
 * ContratoSecopDetailTR with the INICIALIZAR action. The grid fetches up to 500 rows per page and
 * marks a row PDF-ready only when it has an adjunto_contrato attribute.
 */
package net.oblabex.contratacion.client.mod.transaction.contrato;

import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.cc.CcDateItem;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.AppPropertiesHolder;
import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.CompoundEditorTR;
import net.oblabex.contratacion.client.ds.transaction.ContratoDS;
import net.oblabex.contratacion.client.mod.cc.CcAnho;
import net.oblabex.contratacion.client.mod.cc.CcContratista;
import net.oblabex.contratacion.client.mod.cc.CcSupervisor;

public class ContratoSecopTR extends CompoundEditorTR {
	private CcDateItem fecha_ini;
	private CcDateItem fecha_fin;
	private CcAnho vigencia;
	private CcTextItem no_contrato;
	private CcContratista id_contratista;
	private CcSupervisor id_supervisor;
	private ListGridSH adminGrid;
	private ListGridRecord record;
	private String titulo = "Parametrización Informes Cámara de Comercio y SIGEP";
	private ContratoSecopDetailTR contratoSecopDetailTR;

	public ContratoSecopTR() {
		super(ContratoDS.getInstance());
		init();
		// The child is created after init and registered so eventoBoton5 can invoke it.
		contratoSecopDetailTR = new ContratoSecopDetailTR();
		addTransaction(contratoSecopDetailTR);
	}

	private void init() {
		this.setTitulo(titulo);
		this.setVisibleVolverButton(false);
		getButton1().setVisible(false);
		getButton2().setVisible(false);
		getButton3().setVisible(false);
		getButton4().setVisible(false);
		getButton5().setVisible(true);
		getFilterForm().setVisible(true);
		getFiltrarButton().setVisible(true);
		getButton5().setTitle("Registro Datos Secop");
		getButton5().setIcon("./icon/add.png");
		getButton5().setDisabled(true);
		getButton5().setWidth(250); 
		getExcelButton().setVisible(true);
		getPdfButton().setVisible(true);
	}
	
	@Override
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {
		this.record = listGridRecord;
		// Button 5 starts disabled and is enabled only while a row is selected.
		if (listGridRecord == null) {
			this.getButton5().disable();
		} else {
			this.getButton5().enable();
		}
	}
	
	@Override
	protected FormItem[] generarFilterItems() {
		vigencia = new CcAnho();
		vigencia.setColSpan(4);
		fecha_ini = new CcDateItem("fecha_ini", "Fecha Desde",true,true);
		fecha_fin = new CcDateItem("fecha_fin", "Fecha Hasta",false,true);
		no_contrato =  new CcTextItem(ContratoDS.Fields.no_contrato.toString(), "No. Contrato");
		no_contrato.setOnClickClear(true);
		no_contrato.setKeyPressFilter("[0-9]");
		no_contrato.setTextAlign(Alignment.RIGHT);
		id_contratista = new CcContratista();
		id_contratista.setOnClickClear(true);
		id_supervisor = new CcSupervisor();
		id_supervisor.setOnClickClear(true);
		
		// Vigencia spans four columns and comes first, ahead of the date range.
		FormItem[] campos = {vigencia,fecha_ini,fecha_fin,no_contrato, id_contratista, id_supervisor};
		return campos;
	}
	
	@Override
	protected FormItem[] filterFechas() {
		// Returns the same date instances built in generarFilterItems, so those items must be
		// generated first.
		FormItem[] campos = {fecha_ini,fecha_fin};
		return campos;
	}
	
	@Override
	protected String defineServicioJasper() {
		return "co_contrato_secop";
	}	

	@Override
	protected void eventoBoton5() {
		// The record is stored before the action and the call to the child, so the child receives
		// this row.
		this.setRecordItem(record);
		this.setAccionItem(ConstanteItem.INICIALIZAR);
		super.invocarHijo(contratoSecopDetailTR);	
	}
	
	@Override
	protected ListGridSH defineAdminGrid() {
		@SuppressWarnings("unused")
		int entidad_cli= Integer.parseInt((AppPropertiesHolder.getInstance()).getPropiedadAplicacion("entidad_cliente").getValue());
		adminGrid = new ListGridSH() {
			@Override
			public boolean validarEstadoPDF(ListGridRecord record) {
				if (record.getAttribute("adjunto_contrato") != null)
					return true;
				return false;
			}
		};
		// Up to 500 rows are requested per page from the data source.
		adminGrid.getListGrid().setDataPageSize(500);
		adminGrid.setTituloGrilla("Contratos");
		// The Jasper column buttons and the grid's own Excel export are hidden. The Jasper column
		// is titled "Descargar".
		adminGrid.setVisibleColJasperButtons(false);
		adminGrid.setVisibleEXCEL(false);
		adminGrid.setTituloColJasper("Descargar");
		return adminGrid;
		}
}
