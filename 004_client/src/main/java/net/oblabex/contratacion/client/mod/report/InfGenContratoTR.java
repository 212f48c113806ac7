/*
 * General contracts report: it filters InfGenContratoDS by a required start and end date plus an
 * optional contract number, contractor, contract type, agreement type, area and supervisor. The
 * Jasper report name is chosen from the entidad_cliente application property. Every generic action
 * button is hidden, and each filter run is followed by showing the results layout.
 */
package net.oblabex.contratacion.client.mod.report;

import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.cc.CcDateItem;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.AppPropertiesHolder;
import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.contratacion.client.ds.report.InfGenContratoDS;
import net.oblabex.contratacion.client.ds.report.InformeContratoDS;
import net.oblabex.contratacion.client.mod.cc.CcArea;
import net.oblabex.contratacion.client.mod.cc.CcContratista;
import net.oblabex.contratacion.client.mod.cc.CcMaeTer;
import net.oblabex.contratacion.client.mod.cc.CcTipoContrato;
import net.oblabex.contratacion.client.mod.cc.CcTipoConvenio;

public class InfGenContratoTR extends FiltroGeneralTR {
	
	private String titulo = "Informe General de Contratos";
	private CcTextItem nombre_reporte;
	
	CcTextItem no_contrato;
	CcContratista contratista;
	CcTipoContrato tipcon;
	CcTipoConvenio tipconv;
	CcArea area;
	CcMaeTer supervisor;
	CcDateItem fecha_ini;
	CcDateItem fecha_fin;
	private ListGridSH adminGrid;
	

	public InfGenContratoTR() {
		super(InfGenContratoDS.getInstance());
		inicializar();
	}

	private void inicializar() {
		setTitulo(titulo);
		setDrag(true);
						
		getButton1().setVisible(false);
		getButton2().setVisible(false);
		getButton3().setVisible(false);
		getButton4().setVisible(false);
		
		nombre_reporte.setVisible(false);
		
		contratista.setColSpan(4);
		contratista.setOnClickClear(true);
		// Set here as well because inicializar runs after the constructor chain, by which point
		// the titulo field initializer has assigned the title.
		nombre_reporte.setDefaultValue(titulo);
	}

	
    @Override
    public void eventoFiltrarTransaction() {
        super.eventoFiltrarTransaction();

        // Called after the inherited filter handler returns, so each filter click switches to the
        // results layout.
        showResultadosLayout(null);
    }
	@Override
	protected FormItem[] generarFilterItems() {
		
		nombre_reporte = new CcTextItem("nombre_reporte", "nombre_reporte");
		nombre_reporte.setDefaultValue(titulo);
		// The field name comes from InformeContratoDS's field enum, although this screen's
		// datasource is InfGenContratoDS.
		no_contrato = new CcTextItem(InformeContratoDS.Fields.no_contrato.toString(), "No. Contrato");
		contratista = new CcContratista();        
        tipcon = new CcTipoContrato();  // tipo de contrato
        tipconv = new CcTipoConvenio();  // tipo de convenio
        area = new CcArea();         
        supervisor = new CcMaeTer();          
        supervisor.setTitle("Supervisor");       
        supervisor.setName("id_supervisor");
		fecha_ini = new CcDateItem("fecha_ini", "Fecha Inicial", true);
		// Both dates are required, so the form does not validate without a full range;
		// filterFechas passes these same two items to the base class as its date pair.
		fecha_ini.setRequired(true);
		fecha_fin = new CcDateItem("fecha_fin", "Fecha Fin", false);
		fecha_fin.setRequired(true);
		
    	final FormItem[] array = { 
    			fecha_ini,
    			fecha_fin,
    			nombre_reporte,
	    		no_contrato,
	    		contratista,
	    		tipcon,
	    		tipconv,
	    		area,
	    		supervisor
    		};
	    return array;
	}
	
	@Override
    protected FormItem[] filterFechas() {
        final FormItem[] array = {fecha_ini, fecha_fin};
        return array;
    }
    
	
	@Override
	protected String defineServicioJasper() {
		String jasper = "inf_gen_contrato";
		// entidad_cliente must hold an integer string, because Integer.parseInt throws
		// NumberFormatException for anything else, including null. For example, "1" selects
		// inf_gen_contrato_sgc, while "0" or "2" keeps inf_gen_contrato.
		int aplica_emp = Integer.parseInt(AppPropertiesHolder
        .getInstance()
        .getPropiedadAplicacion("entidad_cliente")
        .getValue());
		if (aplica_emp == 1) {
			jasper = "inf_gen_contrato_sgc";
		}
		return jasper;
	}

	@Override
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {
	}
}
