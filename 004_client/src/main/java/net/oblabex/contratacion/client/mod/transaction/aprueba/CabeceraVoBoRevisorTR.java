/*
 * Lists estudios previos from EstudiosPreviosDS in an admin grid. For the selected row, the user
 * can open one of two child transactions or open a draft PDF in a browser window:
 * DetalleVoBoRevisorTR gives the VoBo and DetalleRechazaVoBoRevisorTR rejects it. Both children
 * are registered with addTransaction when the screen is built. cambiaSelectedRecord receives the
 * selected row or null, keeps it and enables or disables the action buttons. Buttons 1 and 2 hand
 * that kept row and the INICIALIZAR action to a child before invoking it, while button 3 reads the
 * grid's current selection instead. The filter form mixes visible search items with hidden items
 * fixed to 1.
 */
package net.oblabex.contratacion.client.mod.transaction.aprueba;

import com.google.gwt.user.client.Window;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.ContentsType;
import com.smartgwt.client.widgets.HTMLPane;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.CellFormatter;
import com.smartgwt.client.widgets.grid.ListGridField;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.AppPropertiesHolder;
import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.contratacion.client.ds.transaction.DocumentoEPDS;
import net.oblabex.contratacion.client.ds.transaction.EstudiosPreviosDS;
import net.oblabex.contratacion.client.mod.cc.CcAbogado;
import net.oblabex.contratacion.client.mod.cc.CcAnho;
import net.oblabex.contratacion.client.mod.cc.CcMaeTer;
import net.oblabex.contratacion.client.mod.cc.CcModalidadSeleccion;
import net.oblabex.contratacion.client.mod.cc.CcTipoProceso;

/** Clase que corresponde a la transaccion de VoBo de revisores.
 *
 */
public class CabeceraVoBoRevisorTR extends FiltroGeneralTR {
	
	CcMaeTer responsable;
	CcAbogado abogado;
	CcTextItem no_proceso;
	CcModalidadSeleccion modalidad;
	
//	Controlador de los detalles
	DetalleVoBoRevisorTR detalleApruebaRevisorTR;
	DetalleRechazaVoBoRevisorTR detalleRechazaRevisorTR;
	
	CcTipoProceso tippro;
	CcAnho id_anho;
	CcTextItem id_estudios_previos;
	/**
	 * Row last passed to cambiaSelectedRecord, null when nothing is selected; eventoBoton1 and
	 * eventoBoton2 hand it to the child transactions.
	 */
	private ListGridRecord record;
	private ListGridSH adminGrid;

	/** Constructor de la clase.
	 */
	public CabeceraVoBoRevisorTR() {
		// init runs after the base transaction is bound to EstudiosPreviosDS, so the inherited
		// buttons it configures already exist.
		super(EstudiosPreviosDS.getInstance());
		init();
	}
	
	/** Metodo que inicializa los detalles y los botones.
	 */
	private void init(){
		// Both detail screens are created once here, and every press of button 1 or 2 invokes
		// these same instances.
		detalleApruebaRevisorTR=new DetalleVoBoRevisorTR();
		addTransaction(detalleApruebaRevisorTR);
		
		detalleRechazaRevisorTR=new DetalleRechazaVoBoRevisorTR();
		addTransaction(detalleRechazaRevisorTR);
		
		setTitulo("Flujo de VoBo de Estudios Previos Revisores");
		
		getButton1().setTitle("VoBo");
		getButton1().setWidth(180);
		// VoBo and Rechazar start disabled because no row is selected yet; cambiaSelectedRecord
		// enables them.
		getButton1().setDisabled(true);
		getButton1().setIcon("./icon/add.png");

		getButton2().setTitle("Rechazar");
		getButton2().setWidth(180);
		getButton2().setDisabled(true);
		getButton2().setIcon("./icon/add.png");
		getButton2().setVisible(true);
		
		// Button 3 is not disabled here, unlike buttons 1 and 2, so eventoBoton3 checks for an
		// empty selection itself.
		getButton3().setVisible(true);
		getButton3().setTitle("Borrador Estudios Previos");
		getButton3().setWidth(170);
		getButton3().setIcon("./buttons/pdf.png");

		getButton4().setVisible(false);
		
	}
	
	/**
	 * Builds the columns from the 20 EstudiosPreviosDS field names in listFields and adds text
	 * formatters for the three status columns. It returns a grid that does not fetch on its own.
	 */
	@Override
	protected ListGridSH defineAdminGrid() {
		int i = 0;
		// The array is sized exactly for the 20 names below, so one more name would throw
		// ArrayIndexOutOfBoundsException.
		String[] listFields = new String[20];
		listFields[i++] = EstudiosPreviosDS.Fields.no_estudios_previos.toString();
		listFields[i++] = EstudiosPreviosDS.Fields.modalidad.toString();
		listFields[i++] = EstudiosPreviosDS.Fields.descripcion_modal.toString();
		listFields[i++] = EstudiosPreviosDS.Fields.descripcion.toString();
		listFields[i++] = EstudiosPreviosDS.Fields.id_anhos.toString();
		listFields[i++] = EstudiosPreviosDS.Fields.estado_general.toString();
		listFields[i++] = EstudiosPreviosDS.Fields.est_a.toString();
		listFields[i++] = EstudiosPreviosDS.Fields.est_na.toString();
		listFields[i++] = EstudiosPreviosDS.Fields.no_proceso.toString();
		listFields[i++] = EstudiosPreviosDS.Fields.descripcion_area.toString();
		listFields[i++] = EstudiosPreviosDS.Fields.valor.toString();
		listFields[i++] = EstudiosPreviosDS.Fields.fecha_creacion.toString();
		listFields[i++] = EstudiosPreviosDS.Fields.razon_soc_resp.toString();
		listFields[i++] = EstudiosPreviosDS.Fields.razon_soc_abogado.toString();
		listFields[i++] = EstudiosPreviosDS.Fields.razon_soc_sup.toString();
		listFields[i++] = EstudiosPreviosDS.Fields.estado.toString();
		listFields[i++] = EstudiosPreviosDS.Fields.activo.toString();
		listFields[i++] = EstudiosPreviosDS.Fields.version.toString();
		listFields[i++] = EstudiosPreviosDS.Fields.fecha_version.toString();
		listFields[i++] = EstudiosPreviosDS.Fields.usuario_version.toString();
		ListGridField[] fields = EstudiosPreviosDS.getInstance().getDefineListGridFields(listFields);
		
		
		// Indexes 5, 6 and 7 are the positions of estado_general, est_a and est_na in listFields,
		// so inserting or reordering names above them moves these settings onto other columns.
		fields[5].setHidden(true);
		fields[5].setCellFormatter(
				new CellFormatter() {
		            public String format(Object value, ListGridRecord record, int rowNum, int colNum) {
		            	
		                // Maps the estado_general code to a label: 1 VoBo, 2 Aprobado, 0
		                // Rechazado, 3 Pendiente, 4 Autorizado. Any other code gives an empty
		                // cell, and the column itself stays hidden.
		                if (record.getAttributeAsString(EstudiosPreviosDS.Fields.estado_general.toString()).equalsIgnoreCase("1")) {
		                	return "VoBo";
		                } else if (record.getAttributeAsString(EstudiosPreviosDS.Fields.estado_general.toString()).equalsIgnoreCase("2")) {
		                	return "Aprobado";
		                } else if (record.getAttributeAsString(EstudiosPreviosDS.Fields.estado_general.toString()).equalsIgnoreCase("0")) {
		                	return "Rechazado";
		                } else if (record.getAttributeAsString(EstudiosPreviosDS.Fields.estado_general.toString()).equalsIgnoreCase("3")) {
		                	return "Pendiente";
		                } else if (record.getAttributeAsString(EstudiosPreviosDS.Fields.estado_general.toString()).equalsIgnoreCase("4")) {
		                	return "Autorizado";
		                }
		                return "";
		            }  
	        });
		
		int aplica_emp= 0;
		// Reads entidad_cliente as an integer, so a non-numeric value makes parseInt throw
		// NumberFormatException. Value 2 shows the est_a and est_na columns. Any other value hides
		// them and labels a rejection No Aprobado instead of Rechazado.
		aplica_emp= Integer.parseInt(AppPropertiesHolder.getInstance().getPropiedadAplicacion("entidad_cliente").getValue());
		
		if(aplica_emp == 2){
			
			fields[6].setAlign(Alignment.CENTER);
			fields[6].setHidden(false);
			fields[6].setCellFormatter(
					new CellFormatter() {
						public String format(Object value, ListGridRecord record, int rowNum, int colNum) {
							// Integer.valueOf(3).equals accepts a null from a missing est_a and
							// gives an empty cell. With est_a 3 and fecha_a x the cell reads
							// "Aprobado - x", and a missing fecha_a leaves "Aprobado - ".
							if(Integer.valueOf(3).equals(record.getAttributeAsInt(EstudiosPreviosDS.Fields.est_a.toString()))) {
								String fecha_a = "";
								if(record.getAttributeAsString(EstudiosPreviosDS.Fields.fecha_a.toString()) != null){
									fecha_a = record.getAttributeAsString(EstudiosPreviosDS.Fields.fecha_a.toString());
								}
								return "Aprobado - "+ fecha_a;
							}else{
								return "";
							}
						}  
					});
		
			fields[7].setAlign(Alignment.CENTER);
			fields[7].setHidden(false);
			fields[7].setCellFormatter(
					new CellFormatter() {
						public String format(Object value, ListGridRecord record, int rowNum, int colNum) {
							// Only est_na 1 marks a rejection. With fecha_na absent the cell reads
							// "Rechazado - " with nothing after the dash.
							if(Integer.valueOf(1).equals(record.getAttributeAsInt(EstudiosPreviosDS.Fields.est_na.toString()))) {
								String fecha_na = "";
								if(record.getAttributeAsString(EstudiosPreviosDS.Fields.fecha_na.toString()) != null){
									fecha_na = record.getAttributeAsString(EstudiosPreviosDS.Fields.fecha_na.toString());
								}
								return "Rechazado - "+fecha_na;
							}else{
								return "";
							}
						}  
			});

		}else{
			
			fields[6].setAlign(Alignment.CENTER);
			fields[6].setHidden(true);
			fields[6].setCellFormatter(
					new CellFormatter() {
						public String format(Object value, ListGridRecord record, int rowNum, int colNum) {
							if(Integer.valueOf(3).equals(record.getAttributeAsInt(EstudiosPreviosDS.Fields.est_a.toString()))) {
								String fecha_a = "";
								if(record.getAttributeAsString(EstudiosPreviosDS.Fields.fecha_a.toString()) != null){
									fecha_a = record.getAttributeAsString(EstudiosPreviosDS.Fields.fecha_a.toString());
								}
								return "Aprobado - "+ fecha_a;
							}else{
								return "";
							}
							
						}  
			});
		
			fields[7].setAlign(Alignment.CENTER);
			fields[7].setHidden(true);
			fields[7].setCellFormatter(
					new CellFormatter() {
						public String format(Object value, ListGridRecord record, int rowNum, int colNum) {
							if(Integer.valueOf(1).equals(record.getAttributeAsInt(EstudiosPreviosDS.Fields.est_na.toString()))) {
								String fecha_na = "";
								if(record.getAttributeAsString(EstudiosPreviosDS.Fields.fecha_na.toString()) != null){
									fecha_na = record.getAttributeAsString(EstudiosPreviosDS.Fields.fecha_na.toString());
								}
								return "No Aprobado - "+fecha_na;
							}else{
								return "";
							}
						}  
			});
		}
		
		
		adminGrid = new ListGridSH(){};
		// No fetch happens when the grid is drawn; rows arrive only from an explicit fetch, 100
		// records per page.
		adminGrid.setAutoFetchData(false);
		adminGrid.setAdminFields(fields);
		adminGrid.getListGrid().setDataPageSize(100);
		adminGrid.setTituloGrilla("Estudios Previos");
		return adminGrid;
	}
	
  /**
   * A null record disables all three buttons and returns early, so buttons 1 and 2 are enabled
   * only while record holds a row.
   */
  protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {
		record=listGridRecord;
		if(listGridRecord==null){
			getButton1().disable();
			getButton2().disable();
			getButton3().disable();
			return;
		}
		getButton1().enable();
		getButton2().enable();
		getButton3().enable();
		
	}
	
  protected void eventoBoton1() {
		// Same sequence as eventoBoton2, aimed at the VoBo detail screen.
		setRecordItem(record);
		setAccionItem(ConstanteItem.INICIALIZAR);
		invocarHijo(detalleApruebaRevisorTR);
	}
	
  protected void eventoBoton2() {
		// The record and the INICIALIZAR action must be set before invocarHijo.
		// DetalleRechazaVoBoRevisorTR.actualizarEstadoItem fills its form only when the action is
		// INICIALIZAR and a record item is present.
		setRecordItem(record);
		setAccionItem(ConstanteItem.INICIALIZAR);
		invocarHijo(detalleRechazaRevisorTR);
	}
	
  protected void eventoBoton3() {
		// Uses the grid's current selection rather than the record field, and does nothing when no
		// row is selected.
		Record record=this.getSelectedRecord();
		if(record==null)
			return;
		// The serviceHtml_url value is joined to the path with no separator, so it needs its own
		// trailing slash. With base B/ and id 7 the result is
		// B/co_pdf_ep/pdf_borrador?id_estudios_previos=7, and without an id no query string is
		// added.
		String url =AppPropertiesHolder.getInstance().getPropiedadAplicacion("serviceHtml_url").getValue()
		+"co_pdf_ep/pdf_borrador";
		
		if(record.getAttribute(EstudiosPreviosDS.Fields.id_estudios_previos.toString())!=null)
			url+="?id_estudios_previos="+record.getAttribute(EstudiosPreviosDS.Fields.id_estudios_previos.toString());
		
		HTMLPane htmlPane = new HTMLPane();
		htmlPane.setWidth(802);
		htmlPane.setHeight(450);
		htmlPane.setCanDragReposition(true);
		htmlPane.setCanDragResize(true);
		htmlPane.setContentsType(ContentsType.PAGE);
		htmlPane.setContentsURL(url);
		// Opens the URL in a new browser window, so the draft PDF loads outside the application.
		Window.open(url,"","");
		
	}
	
	/** Metodo que define las condiciones para la consulta.
	 */
  protected FormItem[] generarFilterItems() {
		
		// id_anho, tippro and id_estudios_previos are stored in fields; the other items built here
		// exist only inside this method.
		id_anho=new CcAnho();
		
		CcMaeTer responsable = new CcMaeTer();
		responsable.setName(EstudiosPreviosDS.Fields.responsable.toString());
		responsable.setTitle("Responsable");
		
		CcAbogado abogado = new CcAbogado();
		abogado.setTitle("Abogado que Acompaña");
		
		CcTextItem no_proceso = new CcTextItem(EstudiosPreviosDS.Fields.no_proceso.toString(),"Proceso No.");
		
		CcModalidadSeleccion modalidad = new CcModalidadSeleccion();
		
		// estado, activo and aplica_revisiones are hidden with default 1, so they stay in the
		// filter form with that value and the user cannot change them.
		CcTextItem estado = new CcTextItem(EstudiosPreviosDS.Fields.estado.toString(),"Activo");
		estado.setDefaultValue("1");
		
		CcTextItem activo = new CcTextItem(EstudiosPreviosDS.Fields.activo.toString(),"Abierto");
		activo.setDefaultValue("1");
		
		estado.setVisible(false);
		activo.setVisible(false);
		
		CcTextItem aplica_revisiones = new CcTextItem(EstudiosPreviosDS.Fields.aplica_revisiones.toString(),"Aplica Revisiones");
		aplica_revisiones.setDefaultValue("1");
		aplica_revisiones.setVisible(false);
		
		tippro= new CcTipoProceso();

		// Campo de filtro por estudio previo
		id_estudios_previos = new CcTextItem(DocumentoEPDS.Fields.id_estudios_previos.toString(), "No. Estudio Previo");
		id_estudios_previos.setWidth(150);
		id_estudios_previos.setTextAlign(Alignment.CENTER);
		id_estudios_previos.setOnClickClear(true);
		
		FormItem[] f = new FormItem[] { id_anho, tippro, responsable, abogado, no_proceso, modalidad, estado, activo, id_estudios_previos, aplica_revisiones };
		return f;
	}
	
	/**  Metodo para definir los campos de fecha.
	 */
	protected FormItem[] filterFechas() {
		// Returns null because this screen defines no date filter items.
		return null;
	}
	
	/** Metodo para definir el servicio para invocar el jasper.
	 */
  protected String defineServicioJasper() {
		// Returns null because no Jasper report service is named for this screen.
		return null;
	}

	/** Metodo que se ejecuta cuando se filtra.
	 */
	@Override
	public void eventoFiltrarTransaction() {
		super.eventoFiltrarTransaction();
	}
	
}
