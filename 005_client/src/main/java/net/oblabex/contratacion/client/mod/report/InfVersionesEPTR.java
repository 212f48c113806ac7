/*
 * Lists estudios previos filtered by a required year, lawyer, area, selection mode, process
 * number, responsible and supervisor, and lets the user open their PDF versions. Borrador Estudios
 * Previos opens the draft PDF for the selected row straight away. Definitivo Estudios Previos
 * opens the final PDF, and it is enabled only after two chained fetches show that the study has
 * both an approval record and a signature record. Those fetches answer asynchronously, so each
 * callback first checks with esSeleccionActual that the row it was started for is still the
 * selected one.
 */
package net.oblabex.contratacion.client.mod.report;

import com.google.gwt.user.client.Window;
import com.smartgwt.client.data.Criteria;
import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.types.ContentsType;
import com.smartgwt.client.widgets.HTMLPane;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.AppPropertiesHolder;
import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.contratacion.client.ds.report.InfVersionesEPDS;
import net.oblabex.contratacion.client.ds.transaction.ApruebaEPDS;
import net.oblabex.contratacion.client.ds.transaction.FirmaEPDS;
import net.oblabex.contratacion.client.mod.cc.CcAbogado;
import net.oblabex.contratacion.client.mod.cc.CcAnho;
import net.oblabex.contratacion.client.mod.cc.CcArea;
import net.oblabex.contratacion.client.mod.cc.CcMaeTer;
import net.oblabex.contratacion.client.mod.cc.CcModalidadSeleccion;

public class InfVersionesEPTR extends FiltroGeneralTR{

	private String titulo = "Informe Trazabilidad de Procesos";
	private CcTextItem nombre_reporte;
	private CcAnho anho;
    private CcAbogado abogado;
    private CcArea area;
    private CcModalidadSeleccion modalidad ;
    private CcTextItem no_proceso;
    private CcMaeTer responsable;
    private CcMaeTer supervisor;
	private ListGridSH adminGrid;

	public InfVersionesEPTR() {
		super(InfVersionesEPDS.getInstance());
		inicializar();
	}

	private void inicializar(){
		setTitulo(titulo);
		setDrag(true);
		getButton1().setVisible(true);
		getButton2().setVisible(true);
		getButton3().setVisible(false);
        getButton4().setVisible(false);
		nombre_reporte.setVisible(false);
		nombre_reporte.setDefaultValue(titulo);
		// Setting the value as well as the default puts the title into the form from the start.
		nombre_reporte.setValue(titulo);
		anho.setColSpan(4);
		anho.setRequired(true);
		abogado.setOnClickClear(true);
		responsable.setOnClickClear(true);
		supervisor.setOnClickClear(true);
		getButton1().setTitle("Borrador Estudios Previos");
		getButton1().setWidth(170);
		getButton1().setIcon("./buttons/pdf.png");
		getButton2().setTitle("Definitivo Estudios Previos");
		getButton2().setWidth(170);
		getButton2().setIcon("./buttons/pdf.png");
		// Definitivo starts disabled until a selected row passes both checks in
		// cambiaSelectedRecord.
		getButton2().setDisabled(true);
	}

	@Override
	public void eventoFiltrarTransaction(){
		super.eventoFiltrarTransaction();
		showResultadosLayout(null);
	}

	@Override
	protected FormItem[] generarFilterItems() {
		//Inicializacion de campos
		    nombre_reporte = new CcTextItem("nombre_reporte","nombre_reporte");
			nombre_reporte.setDefaultValue(titulo);
			anho=new CcAnho();
			abogado=new CcAbogado();
			area=new CcArea();
			modalidad=new CcModalidadSeleccion();
			no_proceso=new CcTextItem("no_proceso","No Proceso");
			responsable=new CcMaeTer();
			responsable.setTitle("Responsable");
			// This item and the supervisor item below are renamed so their values are sent under
			// the keys responsable and id_supervisor.
			responsable.setName("responsable");
		    supervisor = new CcMaeTer();
		    supervisor.setTitle("Supervisor");
		    supervisor.setName("id_supervisor");

		FormItem [] formItems =  {nombre_reporte,anho, abogado,area,modalidad,no_proceso,responsable, supervisor};
		return formItems;
	}

	@Override
	protected FormItem[] filterFechas() {
		// No date filters apply to this report.
		return null;
	}

	@Override
	protected String defineServicioJasper() {
		return InfVersionesEPDS.getInstance().JASPER_NAME;
	}

	@Override
	protected ListGridSH defineAdminGrid() {
		adminGrid = super.defineAdminGrid();
		adminGrid.setTituloGrilla("Estudios Previos");
		return adminGrid;
	}

	@Override
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {
		// The edit layout is hidden on every selection change.
		hideEditLayout(null);
		if(listGridRecord == null ){
			getButton2().disable();
		}else{
		// El definitivo solo se habilita si el estudio previo esta aprobado y firmado
		getButton2().disable();
		String parametro =listGridRecord.getAttributeAsString("id_estudios_previos");
		Criteria c=new Criteria();
		c.addCriteria("id_estudios_previos", parametro);
		ApruebaEPDS.getInstance().fetchData(c, new DSCallback() {
			public void execute(DSResponse response, Object rawData, DSRequest request) {
				// A response can arrive after the user has picked another row; such a response is
				// dropped so it cannot change the button for the wrong study.
				if(!esSeleccionActual(parametro)){
					return;
				}
				if(response.getData().length==0){
					getButton2().disable();
				}else{
					Criteria cri=new Criteria();
					cri.addCriteria("id_estudios_previos",parametro);
					// The signature check runs only after an approval was found, so both sources
					// must return at least one row for id_estudios_previos before the button is
					// enabled.
					FirmaEPDS.getInstance().fetchData(cri, new DSCallback() {
						public void execute(DSResponse response, Object rawData, DSRequest request) {
							if(!esSeleccionActual(parametro)){
								return;
							}
							if(response.getData().length==0){
								getButton2().disable();
							}else{
								getButton2().enable();
							}
						}
					});
				}
			}
		});
       }
	}

	/**
	 * Compares ids and treats two nulls as equal. For example, a fetch started for "7" returns
	 * after the user selected the row with "9"; "7".equals("9") is false, so the response is
	 * ignored. With no row selected the result is also false.
	 */
	private boolean esSeleccionActual(String id) {
		Record actual = getSelectedRecord();
		if(actual == null){
			return false;
		}
		String idActual = actual.getAttributeAsString("id_estudios_previos");
		return id == null ? idActual == null : id.equals(idActual);
	}

	@Override
	protected void eventoBoton2() {
		Record record= getSelectedRecord();
		String url =AppPropertiesHolder.getInstance().getPropiedadAplicacion("serviceHtml_url").getValue()+"co_pdf_ep"+"/pdf";
		// The query string is added only when the row has an id; otherwise the bare pdf URL is
		// opened without parameters.
		if(record.getAttribute(InfVersionesEPDS.Fields.id_estudios_previos.toString())!=null){
			url+="?id_estudios_previos="+record.getAttribute(InfVersionesEPDS.Fields.id_estudios_previos.toString());
		}
		HTMLPane htmlPane  = new HTMLPane();
		htmlPane.setWidth(802);
		htmlPane.setHeight(450);
		htmlPane.setCanDragReposition(true);
		htmlPane.setCanDragResize(true);
		htmlPane.setContentsType(ContentsType.PAGE);
		htmlPane.setContentsURL(url);
		// The PDF opens in a new browser window at the serviceHtml_url property followed by
		// co_pdf_ep/pdf.
		com.google.gwt.user.client.Window.open(url, "", "");
	}


	@Override
	protected void eventoBoton1() {
		Record record= getSelectedRecord();
		// Nothing is opened when no row is selected.
		if(record == null){
			return;
		}
		// Works like the final version, except that the path ends in pdf_borrador.
		String url =AppPropertiesHolder.getInstance().getPropiedadAplicacion("serviceHtml_url").getValue()+"co_pdf_ep"+"/pdf_borrador";
		if(record.getAttribute(InfVersionesEPDS.Fields.id_estudios_previos.toString())!=null){
			url+="?id_estudios_previos="+record.getAttribute(InfVersionesEPDS.Fields.id_estudios_previos.toString());
		}
		HTMLPane htmlPane  = new HTMLPane();
		htmlPane.setWidth(802);
		htmlPane.setHeight(450);
		htmlPane.setCanDragReposition(true);
		htmlPane.setCanDragResize(true);
		htmlPane.setContentsType(ContentsType.PAGE);
		htmlPane.setContentsURL(url);
		com.google.gwt.user.client.Window.open(url, "", "");
	}
}
