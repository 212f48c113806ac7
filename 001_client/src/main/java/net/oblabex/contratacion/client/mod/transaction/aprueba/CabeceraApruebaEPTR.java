/*
 * Lists estudios previos and opens DetalleApruebaTR for the selected one when button 1 is pressed.
 * A selection change stores the row, disables button 1 and fetches ApruebaEPDS rows with the same
 * id_estudios_previos. The callback re-enables the button only if the result is empty and the row
 * is still the one selected. The filter uses process type, responsible, lawyer, process number and
 * modality, with estado and activo hidden at "1".
 */
package net.oblabex.contratacion.client.mod.transaction.aprueba;

import com.smartgwt.client.data.Criteria;
import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.contratacion.client.ds.transaction.ApruebaEPDS;
import net.oblabex.contratacion.client.ds.transaction.EstudiosPreviosDS;
import net.oblabex.contratacion.client.mod.cc.CcAbogado;
import net.oblabex.contratacion.client.mod.cc.CcMaeTer;
import net.oblabex.contratacion.client.mod.cc.CcModalidadSeleccion;
import net.oblabex.contratacion.client.mod.cc.CcTipoProceso;

public class CabeceraApruebaEPTR extends FiltroGeneralTR{
	
	/**
	 * Selection shared by cambiaSelectedRecord, the fetch callback and eventoBoton1.
	 */
	private ListGridRecord record;
	
	CcMaeTer responsable;
	CcAbogado abogado;
	CcTextItem no_proceso;
	CcModalidadSeleccion modalidad;
	DetalleApruebaTR detalleAprueba;
	CcTipoProceso tippro;

	public CabeceraApruebaEPTR() {
		super(EstudiosPreviosDS.getInstance());
		init();
	}
	
	private void init(){
		
		detalleAprueba=new DetalleApruebaTR();
		this.addTransaction(detalleAprueba);
		
		setTitulo("Estudios Previos");
		
		this.getButton1().setTitle("Aprobar");
		this.getButton1().setWidth(180);
		this.getButton1().setDisabled(true);
		this.getButton1().setIcon("./icon/add.png");
		
		this.getButton2().setVisible(false);
		this.getButton3().setVisible(false);
		this.getButton4().setVisible(false);
		
	}
	
	@Override
	protected ListGridSH defineAdminGrid() {
		ListGridSH grid=super.defineAdminGrid();
		grid.setTituloGrilla("Estudios Previos");
		return grid;
	}
	@Override
	protected void cambiaSelectedRecord(final ListGridRecord record) {
		this.record = record;
		if (record == null) {
			this.getButton1().disable();
			return; 
		}
		
		// Cleared first so the state left by the previous row, enabled or not, is not shown for
		// this one while the reply is pending.
		this.getButton1().disable();
		// Only allow approving when no approval exists yet
		Criteria c = new Criteria();
		// The row's id is the only criterion, so the fetch looks up approvals of this estudio
		// previo alone.
		c.addCriteria("id_estudios_previos", record.getAttributeAsString("id_estudios_previos"));
		// The fetch is asynchronous. Until the callback for the current selection runs, button 1
		// stays disabled.
		ApruebaEPDS.getInstance().fetchData(c,new DSCallback() {
			
			@Override
			public void execute(DSResponse response, Object rawData, DSRequest request) {
				// Ignores replies for rows no longer selected. With rows A then B picked quickly,
				// A's late reply finds B in this.record and leaves the button untouched.
				if (record != CabeceraApruebaEPTR.this.record) {
					return;
				}
				// An empty array enables button 1; one row or more disables it.
				if (response.getData().length==0) {
					getButton1().setDisabled(false);;
				}else{
					getButton1().setDisabled(true);
				}
			}
		});
		
	}
	@Override
	protected void eventoBoton1() {
		
		// this.record is the row whose fetch came back empty, since only that callback enables the
		// button.
		this.setRecordItem(this.record);
		this.setAccionItem(ConstanteItem.INICIALIZAR);
		this.invocarHijo(this.detalleAprueba);
		
	}
	
	@Override
	protected FormItem[] generarFilterItems() {
		CcMaeTer responsable = new CcMaeTer();
		responsable.setName(EstudiosPreviosDS.Fields.responsable.toString());
		responsable.setTitle("Responsable");
		CcAbogado abogado = new CcAbogado();
		abogado.setTitle("Abogado que Acompaña");
		CcTextItem no_proceso = new CcTextItem(EstudiosPreviosDS.Fields.no_proceso.toString(), "Proceso No.");
		CcModalidadSeleccion modalidad = new CcModalidadSeleccion();
		
		// Hidden items defaulting to "1" for estado and activo; they stay in the filter form with
		// no visible control.
		CcTextItem estado = new CcTextItem(EstudiosPreviosDS.Fields.estado.toString(), "Activo");
		estado.setDefaultValue("1");
		CcTextItem activo = new CcTextItem(EstudiosPreviosDS.Fields.activo.toString(), "Abierto");
		activo.setDefaultValue("1");
		
		estado.setVisible(false);
		activo.setVisible(false);
		
		tippro = new CcTipoProceso();
		
		return new FormItem[] {tippro,responsable,abogado,no_proceso,modalidad,estado,activo};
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
