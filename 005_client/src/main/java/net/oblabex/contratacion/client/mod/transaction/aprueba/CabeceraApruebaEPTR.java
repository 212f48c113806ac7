/*
 * Lists estudios previos in a filter grid and lets the user open an approval detail for the
 * selected row. Selecting a row starts two asynchronous lookups by id_estudios_previos, one in
 * ApruebaEPDS and one in NoApruebaComiteDS. The "Aprobar" button ends up enabled only when both
 * lookups come back empty. Pressing it passes the selected record and the INICIALIZAR action to
 * the DetalleApruebaTR child registered at construction. The record field is the state shared
 * between the selection handler and the button handler.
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
import net.oblabex.contratacion.client.ds.transaction.NoApruebaComiteDS;
import net.oblabex.contratacion.client.mod.cc.CcAbogado;
import net.oblabex.contratacion.client.mod.cc.CcMaeTer;
import net.oblabex.contratacion.client.mod.cc.CcModalidadSeleccion;
import net.oblabex.contratacion.client.mod.cc.CcTipoProceso;

public class CabeceraApruebaEPTR extends FiltroGeneralTR {
	/**
	 * Last row passed to cambiaSelectedRecord, which eventoBoton1 forwards to the child; whenever
	 * it is null the button has just been disabled.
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

	private void init() {
		// Registered as a child transaction here so that eventoBoton1 can later open it with
		// invocarHijo.
		detalleAprueba = new DetalleApruebaTR();
		addTransaction(detalleAprueba);
		setTitulo("Estudios Previos");
		getButton1().setTitle("Aprobar");
		getButton1().setWidth(180);
		// Starts disabled; only the callbacks in cambiaSelectedRecord can enable it.
		getButton1().setDisabled(true);
		getButton1().setIcon("./icon/add.png");
		
		// Only the first button is used by this screen.
		getButton2().setVisible(false);
		getButton3().setVisible(false);
		getButton4().setVisible(false);
	}

	@Override
	protected ListGridSH defineAdminGrid() {
		ListGridSH grid = super.defineAdminGrid();
		grid.setTituloGrilla("Estudios Previos");
		return grid;
	}

	@Override
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {
		record = listGridRecord;
		// With no selection there is nothing to approve, so the button is disabled and no lookups
		// are sent.
		if (listGridRecord == null) {
			this.getButton1().disable();
			return;
		}else{
			Criteria c = new Criteria();
			c.addCriteria("id_estudios_previos", record.getAttributeAsString("id_estudios_previos"));
			// Both fetches run asynchronously. Once both have answered, "Aprobar" is enabled only
			// if neither lookup returned a row.
			final boolean[] sinDecision = {true};
			// Counts outstanding responses; each callback decrements it, and the one that brings
			// it to 0 applies the result, in whichever order they answer. Example: ApruebaEPDS
			// returns one row, so sinDecision becomes false; NoApruebaComiteDS returns none and
			// takes the counter from 1 to 0, so the button is set disabled.
			final int[] pendientes = {2};
			ApruebaEPDS.getInstance().fetchData(c, new DSCallback() {
				@Override
				public void execute(DSResponse response, Object rawData, DSRequest request) {						
					if(response.getData().length!=0){
						sinDecision[0]=false;
					}
					if(--pendientes[0]==0){
						getButton1().setDisabled(!sinDecision[0]);
					}
				}
			});	
			
			NoApruebaComiteDS.getInstance().fetchData(c, new DSCallback() {
				@Override
				public void execute(DSResponse response, Object rawData, DSRequest request) {						
					if(response.getData().length!=0){
						sinDecision[0]=false;
					}
					if(--pendientes[0]==0){
						getButton1().setDisabled(!sinDecision[0]);
					}
				}
			});	
			
		}				
	}

	@Override
	protected void eventoBoton1() {
		// The detail forms in this package read getRecordItem and getAccionItem, and act only when
		// the action is INICIALIZAR and the record is non-null.
		setRecordItem(record);
		setAccionItem(ConstanteItem.INICIALIZAR);
		invocarHijo(detalleAprueba);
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

		CcTextItem estado = new CcTextItem(EstudiosPreviosDS.Fields.estado.toString(), "Activo");
		estado.setDefaultValue("1");

		// Like estado, given a default of "1" and then hidden, so both belong to the filter form
		// but the user neither sees nor edits them.
		CcTextItem activo = new CcTextItem(EstudiosPreviosDS.Fields.activo.toString(), "Abierto");
		activo.setDefaultValue("1");
		
		estado.setVisible(false);
		activo.setVisible(false);
		
		// Only this item is stored in a field; the other items are locals that shadow the fields
		// of the same names.
		tippro = new CcTipoProceso();
		
		FormItem[] array = { tippro, responsable, abogado, no_proceso,
				modalidad, estado, activo };
		return array;
		
	}

	@Override
	protected FormItem[] filterFechas() {
		// No date filter items are supplied.
		return null;
	}

	@Override
	protected String defineServicioJasper() {
		// No report service is named for this screen.
		return null;
	}

}
