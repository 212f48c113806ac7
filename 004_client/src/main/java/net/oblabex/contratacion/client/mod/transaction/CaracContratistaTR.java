/*
 * Top-level screen over ContratistaDS that filters by a contractor item and a report-type radio
 * group. Selecting a row enables button 5, which passes that row to a CaracContratistaDetTR child
 * with INICIALIZAR. defineServicioJasper reads the radio group to choose between two report
 * services, so generarFilterItems must have created combo before any report is requested.
 */
package net.oblabex.contratacion.client.mod.transaction;

import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.RadioGroupItem;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.CompoundEditorTR;
import net.oblabex.contratacion.client.ds.parametricas.ContratistaDS;
import net.oblabex.contratacion.client.mod.cc.CcContratista;

public class CaracContratistaTR extends CompoundEditorTR  {
	/**
	 * Both labels fill the radio group and are compared in defineServicioJasper to pick the
	 * report.
	 */
	private final static String RES = "Informe Resumido" ;
	private final static String DET = "Informe Detallado" ;

	private RadioGroupItem combo;
	private CcContratista id_contratista;
	private ListGridSH adminGrid;
	/**
	 * Selected row, handed to the child by eventoBoton5.
	 */
	private ListGridRecord record;
	private String titulo = "Caracterizaci\u00f3n de Contratista" ;
	
	CaracContratistaDetTR caracContratistaDetTR;
	
	
	public CaracContratistaTR() {
		super(ContratistaDS.getInstance());
		init();
		// The child is created after init and registered so invocarHijo can open it.
		caracContratistaDetTR = new CaracContratistaDetTR();
		addTransaction(caracContratistaDetTR);
	}

	
	public void init() {
		setTitulo(titulo);
		setVisibleVolverButton(false);
		getButton1().setVisible(false);
		getButton2().setVisible(false);
		getButton3().setVisible(false);
		getButton4().setVisible(false);
		getButton5().setVisible(true);
		getFilterForm().setVisible(true);
		getFiltrarButton().setVisible(true);
	
	    getButton5().setTitle("Registro Caracterizaci\u00f3n");
	    getButton5().setIcon("./icon/add.png");
	    // Disabled until a row is selected, so eventoBoton5 always has a record to pass on.
	    getButton5().setDisabled(true);
	    getButton5().setWidth(250);
	    
	    getExcelButton().setVisible(true);
	    getPdfButton().setVisible(true);
	}
	
		
	@Override
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {
		this.record = listGridRecord;
		// This override does not call super.cambiaSelectedRecord; it only stores the row and
		// toggles button 5.
		if (listGridRecord == null)
			getButton5().disable();
		else
			getButton5().enable();
	}
	
	@Override
	protected FormItem[] generarFilterItems() {
			id_contratista=new CcContratista();
			id_contratista.setOnClickClear(true);
			
			combo = new RadioGroupItem("tipo","Mostrar reporte PDF/XLS");
			combo.setValueMap(new String [] {RES, DET} ); 
			// Defaults to the summary label, so the first report requested uses
			// co_carac_contratista.
			combo.setDefaultValue(RES);
			
		FormItem[] array = {id_contratista, combo};
		return array;
	}

	@Override
	protected FormItem[] filterFechas() {
		return null;
	}
	
	@Override
	protected String defineServicioJasper() {
		String tipo = null;

		// The label match ignores case. Example: "Informe Detallado" gives
		// co_carac_contratista_det, while a null value or "Informe Resumido" gives
		// co_carac_contratista.
		if (combo.getValueAsString() != null
				&& combo.getValueAsString().equalsIgnoreCase(DET)){
			tipo = "co_carac_contratista_det";
		} else {
			tipo = "co_carac_contratista";
		}
		
		return tipo;
	}
	
	@Override
	protected void eventoBoton5() {
		setRecordItem(record);
		// INICIALIZAR tells the child's actualizarEstadoItem to load the header and filter from
		// this record.
		setAccionItem(ConstanteItem.INICIALIZAR);
		invocarHijo(caracContratistaDetTR);
	}
   
}
