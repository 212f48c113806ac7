/*
 * Builds a SmartGWT data source for "estudios previos" records, in three parts that share one set
 * of keys taken from the Fields enum: the typed data-source fields, the list-grid columns, and the
 * form items used for editing. The grid turns stored numeric state codes into readable labels
 * through cell formatters, and its state columns depend on the "entidad_cliente" application
 * property. In the form, the PAA line picker fills in the process type, the area and the total
 * value, and caps the value with a range validator. The process type picker filters the modality
 * list. getInstance creates one shared instance lazily, and setResponsable works only after
 * defineReplaceFieldItem has built the form items.
 */
package net.oblabex.contratacion.client.ds.transaction;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.DynamicForm;
import com.smartgwt.client.widgets.form.FormItemIfFunction;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.TextAreaItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.form.fields.events.ClickEvent;
import com.smartgwt.client.widgets.form.fields.events.ClickHandler;
import com.smartgwt.client.widgets.form.validator.FloatRangeValidator;
import com.smartgwt.client.widgets.form.validator.Validator;
import com.smartgwt.client.widgets.grid.CellFormatter;
import com.smartgwt.client.widgets.grid.ListGridField;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.cc.CcDateItem;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.AppPropertiesHolder;
import net.oblabex.client.util.tools.CellFormat;
import net.oblabex.contratacion.client.ds.parametricas.LineasPaaSelectorDS;
import net.oblabex.contratacion.client.mod.cc.CcAbogado;
import net.oblabex.contratacion.client.mod.cc.CcArea;
import net.oblabex.contratacion.client.mod.cc.CcLineasPaa;
import net.oblabex.contratacion.client.mod.cc.CcMaeTer;
import net.oblabex.contratacion.client.mod.cc.CcModalidadSeleccion;
import net.oblabex.contratacion.client.mod.cc.CcTipoProceso;

public class EstudiosPreviosDS extends BaseDataSource {
	/**
	 * Shared instance, created on the first getInstance call and then reused for every later call.
	 */
	public static EstudiosPreviosDS instance = null;
	/**
	 * Assigned only inside defineReplaceFieldItem, so setResponsable fails with a null reference
	 * if it is called before the form items are defined.
	 */
	CcMaeTer responsable;
	/**
	 * Kept as a field so the show-if function and the change handler created in
	 * defineReplaceFieldItem can refer to the same picker they are attached to.
	 */
	CcLineasPaa lineaspaa;
	public static EstudiosPreviosDS getInstance() {
		if (instance == null) {			
			// The type and the two names are fixed here and passed to BaseDataSource as typeDS,
			// mod_name and jasper_name, so every caller shares this one configuration.
			instance = new EstudiosPreviosDS(TypeDS.CRUD, "co_estudios_previos", "inf_estudios_previos");
		}
		return instance;
	}	
	/**
	 * Each constant's toString() is its own name, and that name is the attribute key in the data
	 * source, the grid and the form, so renaming a constant changes the stored key. Some
	 * constants, such as no_estudios_previos, modalidad, descripcion_modal, descripcion_area and
	 * the razon_soc_ names, appear only as grid columns and have no entry in
	 * defineDataSourceFields.
	 */
	public enum Fields {
		id_area,valor,id_estudios_previos,no_estudios_previos,no_proceso,
		responsable,id_abogado,fecha_creacion,id_tipo_proceso,id_modalidad_sel,
		estado,activo,fecha_anu,motivo_anu,num_doc_abogado,razon_soc_abogado,
		num_doc_resp,razon_soc_resp,descripcion_modal,prefijo_modal,id_cen_op,
		id_anhos,version,fecha_version,usuario_version,descripcion_area,
		id_supervisor,fecha_cierre,num_doc_sup,razon_soc_sup,modalidad,
		descripcion,id_soporte,codigopaa,
		estado_general,
		//fecha de aprobacion-inicial
		fecha_aprobado,		
		//estados para la fase de aprobaciones comite
		fecha_a,
		est_a,    		
		/**
		 * fecha_na pairs with est_na, and the "No Aprobado Comite" column shows this date only
		 * when est_na equals 1.
		 */
		fecha_na,
		est_na,
		/**
		 * The objects-iguales state has one date per code: 0 uses pen, 1 uses vob, 2 uses apr and
		 * 3 uses rec, as the grid formatter reads them.
		 */
		estado_objeto_iguales,fec_est_obj_igu_pen,fec_est_obj_igu_vob,fec_est_obj_igu_apr,fec_est_obj_igu_rec,
		/**
		 * The EP general state uses the codes 0 Pendiente, 1 VoBo, 2 Autorizado and 3 Rechazado,
		 * with a matching date field for each.
		 */
		estado_ep_general,fec_est_ep_gen_pen,fec_est_ep_gen_vob,fec_est_ep_gen_aut,fec_est_ep_gen_rec
	}
	public EstudiosPreviosDS(TypeDS typeDS, String mod_name,String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}
	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		// The numeric id is the primary key and stays hidden, because users never edit it.
		DataSourceField f = new DataSourceField(Fields.id_estudios_previos.toString(),FieldType.INTEGER, "Id Estudios Previos");
		f.setPrimaryKey(true);f.setHidden(true);fieldsDS.add(f);

		// The fourth argument is the field length, here 100 characters for the PAA code.
		f = new DataSourceField(Fields.codigopaa.toString(),FieldType.TEXT, "Codigo Paa",100);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.estado_general.toString(),FieldType.INTEGER, "Estado General",100);		
		f.setHidden(true);fieldsDS.add(f);
		
		f = new DataSourceField(Fields.no_proceso.toString(),FieldType.INTEGER, "No Proceso");
		f.setHidden(true);fieldsDS.add(f);
		
		f = new DataSourceField(Fields.id_anhos.toString(),FieldType.INTEGER, "Vigencia");
		f.setHidden(true);fieldsDS.add(f);
		
		f = new DataSourceField(Fields.id_cen_op.toString(),FieldType.INTEGER, "Centro de Operacion");
		f.setHidden(true);fieldsDS.add(f);
		
		f = new DataSourceField(Fields.version.toString(),FieldType.INTEGER, "Version");
		fieldsDS.add(f);
		
		// The titles follow the form wording, so the process type is shown as the selection
		// modality and id_modalidad_sel as its cause.
		f = new DataSourceField(Fields.id_tipo_proceso.toString(),FieldType.INTEGER, "Modalidad de Selección");
		f.setRequired(true);fieldsDS.add(f);
		
		f = new DataSourceField(Fields.id_modalidad_sel.toString(),FieldType.INTEGER, "Causal de Modalidad");
		f.setRequired(true);fieldsDS.add(f);
		
		f = new DataSourceField(Fields.id_area.toString(),FieldType.INTEGER, "Área Solicitante");
		f.setRequired(true);fieldsDS.add(f);
		
		// Stored as an integer; the form item further down accepts only digits and shows them as
		// money.
		f = new DataSourceField(Fields.valor.toString(),FieldType.INTEGER, "Valor Total");
		f.setRequired(true);fieldsDS.add(f);
		
		f = new DataSourceField(Fields.fecha_creacion.toString(),FieldType.DATE, "Fecha Creacion");
		f.setRequired(true);fieldsDS.add(f);
		
		f = new DataSourceField(Fields.responsable.toString(),FieldType.INTEGER, "Responsable");
		f.setRequired(true);fieldsDS.add(f);
		
		// The only person field that is not required, which matches the hidden lawyer item in the
		// form.
		f = new DataSourceField(Fields.id_abogado.toString(),FieldType.INTEGER, "Abogado");		
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.id_supervisor.toString(),FieldType.INTEGER, "Supervisor");
		f.setRequired(true);fieldsDS.add(f);
		
		f = new DataSourceField(Fields.estado.toString(),FieldType.BOOLEAN, "Activo");
		f.setHidden(true);fieldsDS.add(f);
		
		f = new DataSourceField(Fields.activo.toString(),FieldType.BOOLEAN, "Abierto");
		f.setHidden(true);fieldsDS.add(f);
		
		f = new DataSourceField(Fields.fecha_anu.toString(),FieldType.DATE, "Fecha Anulación");
		f.setHidden(true);fieldsDS.add(f);
		
		f = new DataSourceField(Fields.fecha_cierre.toString(),FieldType.DATE, "Fecha Cierre");
		f.setHidden(true);fieldsDS.add(f);
		
		f = new DataSourceField(Fields.motivo_anu.toString(),FieldType.TEXT, "Motivo Anulación",500);
		f.setHidden(true);fieldsDS.add(f);
		
		f = new DataSourceField(Fields.descripcion.toString(),FieldType.TEXT, "Identificacion del Objeto o Contratista",500);
		f.setRequired(true);fieldsDS.add(f);

		f = new DataSourceField(Fields.fecha_aprobado.toString(),FieldType.DATE, "Fecha Aprobado");
		f.setHidden(true);fieldsDS.add(f);
		

		//Estados para la fase de pendiente a aprobacion
		
		f = new DataSourceField(Fields.estado_ep_general.toString(),FieldType.INTEGER, "Estado EP General",100);
		f.setHidden(true); fieldsDS.add(f);

		f = new DataSourceField(Fields.fec_est_ep_gen_pen.toString(),FieldType.DATE, "Fecha Pendiente Ep General");		
		f.setHidden(true); fieldsDS.add(f);
		
		f = new DataSourceField(Fields.fec_est_ep_gen_vob.toString(),FieldType.DATE, "Fecha VoBo Ep General");		
		f.setHidden(true); fieldsDS.add(f);
		
		f = new DataSourceField(Fields.fec_est_ep_gen_aut.toString(),FieldType.DATE, "Fecha Autorizado Ep General");		
		f.setHidden(true); fieldsDS.add(f);
		
		f = new DataSourceField(Fields.fec_est_ep_gen_rec.toString(),FieldType.DATE, "Fecha Rechazado Ep General");		
		f.setHidden(true); fieldsDS.add(f);
		
		f = new DataSourceField(Fields.estado_objeto_iguales.toString(),FieldType.INTEGER, "Estado Objetos Iguales",100);
		f.setHidden(true); fieldsDS.add(f);
		
		f = new DataSourceField(Fields.fec_est_obj_igu_pen.toString(),FieldType.DATE, "Fecha Pendiente Obj Igu");		
		f.setHidden(true); fieldsDS.add(f);
		
		f = new DataSourceField(Fields.fec_est_obj_igu_apr.toString(),FieldType.DATE, "Fecha Aprobado Obj Igu");		
		f.setHidden(true); fieldsDS.add(f);
		
		f = new DataSourceField(Fields.fec_est_obj_igu_vob.toString(),FieldType.DATE, "Fecha VoBo Obj Igu");		
		f.setHidden(true); fieldsDS.add(f);
		
		f = new DataSourceField(Fields.fec_est_obj_igu_rec.toString(),FieldType.DATE, "Fecha Rechazo Obj Igu");		
		f.setHidden(true); fieldsDS.add(f);	
		
		// Passing a zero-length array lets toArray allocate an array of exactly the collection's
		// size.
		return fieldsDS.toArray(new DataSourceField[0]);

	}

	@Override
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		CellFormat format = new CellFormat();
		ListGridField f = new ListGridField(Fields.id_estudios_previos.toString(),"Id. EP",50);
		f.setFrozen(true);
		f.setAlign(Alignment.CENTER);
		f.setHidden(true);
		fields.add(f);
		f = new ListGridField(Fields.no_estudios_previos.toString(),"No. EP",110);
		f.setFrozen(true);
		f.setAlign(Alignment.CENTER);
		fields.add(f);	
		f = new ListGridField(Fields.modalidad.toString(),"Modalidad",130);
		f.setFrozen(true);
		f.setAlign(Alignment.LEFT);
		fields.add(f);
		f = new ListGridField(Fields.descripcion_modal.toString(),"Causal Modalidad",300);
		f.setFrozen(true);
		f.setAlign(Alignment.LEFT);
		fields.add(f);
		f = new ListGridField(Fields.descripcion.toString(),"Identificacion del Objeto o Contratista",300);		
		f.setFrozen(true);
		f.setAlign(Alignment.LEFT);
		fields.add(f);	
		f = new ListGridField(Fields.id_anhos.toString(),"Vigencia",60);		
		f.setFrozen(true);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		/**
		 *
		 * METODO APROBACION EP POR COMITE. ESTADOS RELACIONADOS
		 */
		int aplica_emp = Integer.parseInt(AppPropertiesHolder.getInstance().getPropiedadAplicacion("entidad_cliente").getValue());		

		// Either branch adds the same five state columns, in the same order and with the same
		// formatters.
		if (aplica_emp==2) {
			//tipo 2
			f = new ListGridField(Fields.estado_ep_general.toString(),"Estado EP General",100);
			f.setAlign(Alignment.CENTER);
			f.setHidden(true);			
			// The code is compared as text, so a stored integer 2 arrives as "2" and shows
			// "Autorizado"; any code other than 0 to 3 shows an empty cell.
			f.setCellFormatter(new CellFormatter() {
				@Override
				public String format(Object value, ListGridRecord record, int rowNum, int colNum) {
					if (record.getAttributeAsString(Fields.estado_ep_general.toString()).equalsIgnoreCase("1")) {							
						return "VoBo";
					}else if (record.getAttributeAsString(Fields.estado_ep_general.toString()).equalsIgnoreCase("2")) {
						return "Autorizado";
					}else if (record.getAttributeAsString(Fields.estado_ep_general.toString()).equalsIgnoreCase("3")){
						return "Rechazado";
					}else if (record.getAttributeAsString(Fields.estado_ep_general.toString()).equalsIgnoreCase("0")) {
						return "Pendiente";
					}else {
						return "";
					}
				}				
			});	
			fields.add(f);
			
			f = new ListGridField(Fields.estado_objeto_iguales.toString(),"Estado Objetos Iguales",100);
			f.setAlign(Alignment.CENTER);
			f.setHidden(true);
			f.setCellFormatter(new CellFormatter() {
				@Override
				public String format(Object value, ListGridRecord record, int rowNum, int colNum) {
					// Each code adds the date from its own field after a dash; for example, code 1
					// with fec_est_obj_igu_vob set shows "VoBo - " followed by that date.
					if (record.getAttributeAsString(Fields.estado_objeto_iguales.toString()).equalsIgnoreCase("1")) {
						String fec="";
						fec=record.getAttributeAsString(Fields.fec_est_obj_igu_vob.toString());
						return "VoBo - "+fec;
					}else if (record.getAttributeAsString(Fields.estado_objeto_iguales.toString()).equalsIgnoreCase("2")) {
						String fec="";
						fec=record.getAttributeAsString(Fields.fec_est_obj_igu_apr.toString());
						return "Aprobado - "+fec;
					}else if (record.getAttributeAsString(Fields.estado_objeto_iguales.toString()).equalsIgnoreCase("3")){
						String fec="";
						fec=record.getAttributeAsString(Fields.fec_est_obj_igu_rec.toString());
						return "Rechazado - "+fec;
					}else if (record.getAttributeAsString(Fields.estado_objeto_iguales.toString()).equalsIgnoreCase("0")) {
						String fec="";
						fec=record.getAttributeAsString(Fields.fec_est_obj_igu_pen.toString());
						return "Pendiente - "+fec;
					}else {
						return "";
					}
				}				
			});
			fields.add(f);
			
			f = new ListGridField(Fields.estado_general.toString(),"Estado General",100);
			f.setAlign(Alignment.CENTER);
			f.setHidden(true);
			
			f.setCellFormatter(new CellFormatter() {
				@Override
				public String format(Object value, ListGridRecord record, int rowNum, int colNum) {
					// This state numbers its codes differently from the EP general one: 0 is
					// Rechazado, 3 is Pendiente and 4 is Autorizado.
					if (record.getAttributeAsString(Fields.estado_general.toString()).equalsIgnoreCase("1")) {							
						return "VoBo";
					}else if (record.getAttributeAsString(Fields.estado_general.toString()).equalsIgnoreCase("2")) {
						return "Aprobado";
					}else if (record.getAttributeAsString(Fields.estado_general.toString()).equalsIgnoreCase("0")){
						return "Rechazado";
					}else if (record.getAttributeAsString(Fields.estado_general.toString()).equalsIgnoreCase("3")) {
						return "Pendiente";
					}else if (record.getAttributeAsString(Fields.estado_general.toString()).equalsIgnoreCase("4")) {
						return "Autorizado";
					}else {
						return "";
					}
				}				
			});	
			fields.add(f);
			
			f = new ListGridField(Fields.est_a.toString(),"Estado Aprobado Comite",160);
			f.setAlign(Alignment.CENTER);
			f.setHidden(true);
			
			f.setCellFormatter(new CellFormatter() {
				@Override
				public String format(Object value, ListGridRecord record, int rowNum, int colNum) {					
						// Only the value 3 produces a label. The date starts as an empty string
						// and stays empty when fecha_a is missing, so the cell then reads
						// "Aprobado - ".
						if (record.getAttributeAsInt(Fields.est_a.toString()) == 3) {
							String fecha_a="";
							//representar el dato fecha
							if (record.getAttributeAsString(Fields.fecha_a.toString())!=null) {
								fecha_a=record.getAttributeAsString(Fields.fecha_a.toString());
							}
							
							return "Aprobado - "+fecha_a; 
						}else {
							return "";
						}										
				}				
			});
			fields.add(f);
			
			f = new ListGridField(Fields.est_na.toString(),"Estado No Aprobado Comite",160);
			f.setAlign(Alignment.CENTER);
			f.setHidden(true);
			
			f.setCellFormatter(new CellFormatter() {
				@Override
				public String format(Object value, ListGridRecord record, int rowNum, int colNum) {
					
						// Only the value 1 counts as not approved, with fecha_na appended when it
						// is present.
						if (record.getAttributeAsInt(Fields.est_na.toString()) == 1) {
							String fecha_na="";
							//representar el dato fecha
							if (record.getAttributeAsString(Fields.fecha_na.toString())!=null) {
								fecha_na=record.getAttributeAsString(Fields.fecha_na.toString());
							}
							return "No Aprobado - "+fecha_na;
						}else{
							return "";
						}										
				}				
			});
			fields.add(f);
		}else {
			//tipo1
			f = new ListGridField(Fields.estado_ep_general.toString(),"Estado EP General",100);
			f.setAlign(Alignment.CENTER);
			f.setHidden(true);			
			f.setCellFormatter(new CellFormatter() {
				@Override
				public String format(Object value, ListGridRecord record, int rowNum, int colNum) {
					if (record.getAttributeAsString(Fields.estado_ep_general.toString()).equalsIgnoreCase("1")) {							
						return "VoBo";
					}else if (record.getAttributeAsString(Fields.estado_ep_general.toString()).equalsIgnoreCase("2")) {
						return "Autorizado";
					}else if (record.getAttributeAsString(Fields.estado_ep_general.toString()).equalsIgnoreCase("3")){
						return "Rechazado";
					}else if (record.getAttributeAsString(Fields.estado_ep_general.toString()).equalsIgnoreCase("0")) {
						return "Pendiente";
					}else {
						return "";
					}
				}				
			});	
			fields.add(f);
			
			f = new ListGridField(Fields.estado_objeto_iguales.toString(),"Estado Objetos Iguales",100);
			f.setAlign(Alignment.CENTER);
			f.setHidden(true);
			f.setCellFormatter(new CellFormatter() {
				@Override
				public String format(Object value, ListGridRecord record, int rowNum, int colNum) {
					if (record.getAttributeAsString(Fields.estado_objeto_iguales.toString()).equalsIgnoreCase("1")) {
						String fec="";
						fec=record.getAttributeAsString(Fields.fec_est_obj_igu_vob.toString());
						return "VoBo - "+fec;
					}else if (record.getAttributeAsString(Fields.estado_objeto_iguales.toString()).equalsIgnoreCase("2")) {
						String fec="";
						fec=record.getAttributeAsString(Fields.fec_est_obj_igu_apr.toString());
						return "Aprobado - "+fec;
					}else if (record.getAttributeAsString(Fields.estado_objeto_iguales.toString()).equalsIgnoreCase("3")){
						String fec="";
						fec=record.getAttributeAsString(Fields.fec_est_obj_igu_rec.toString());
						return "Rechazado - "+fec;
					}else if (record.getAttributeAsString(Fields.estado_objeto_iguales.toString()).equalsIgnoreCase("0")) {
						String fec="";
						fec=record.getAttributeAsString(Fields.fec_est_obj_igu_pen.toString());
						return "Pendiente - "+fec;
					}else {
						return "";
					}
				}				
			});
			fields.add(f);
			
			f = new ListGridField(Fields.estado_general.toString(),"Estado General",100);
			f.setAlign(Alignment.CENTER);
			f.setHidden(true);
			
			f.setCellFormatter(new CellFormatter() {
				@Override
				public String format(Object value, ListGridRecord record, int rowNum, int colNum) {
					if (record.getAttributeAsString(Fields.estado_general.toString()).equalsIgnoreCase("1")) {							
						return "VoBo";
					}else if (record.getAttributeAsString(Fields.estado_general.toString()).equalsIgnoreCase("2")) {
						return "Aprobado";
					}else if (record.getAttributeAsString(Fields.estado_general.toString()).equalsIgnoreCase("0")){
						return "Rechazado";
					}else if (record.getAttributeAsString(Fields.estado_general.toString()).equalsIgnoreCase("3")) {
						return "Pendiente";
					}else if (record.getAttributeAsString(Fields.estado_general.toString()).equalsIgnoreCase("4")) {
						return "Autorizado";
					}else {
						return "";
					}
				}				
			});	
			fields.add(f);		

			
			f = new ListGridField(Fields.est_a.toString(),"Estado Aprobado Comite",160);
			f.setAlign(Alignment.CENTER);
			f.setHidden(true);
			f.setCellFormatter(new CellFormatter() {
				@Override
				public String format(Object value, ListGridRecord record, int rowNum, int colNum) {					
						if (record.getAttributeAsInt(Fields.est_a.toString()) == 3) {
							String fecha_a="";
							//representar el dato fecha
							if (record.getAttributeAsString(Fields.fecha_a.toString())!=null) {
								fecha_a=record.getAttributeAsString(Fields.fecha_a.toString());
							}
							return "Aprobado - "+fecha_a; 
						}else {
							return "";
						}										
				}
				
			});
			fields.add(f);
			
			f = new ListGridField(Fields.est_na.toString(),"Estado No Aprobado Comite",160);
			f.setAlign(Alignment.CENTER);
			f.setHidden(true);
			
			f.setCellFormatter(new CellFormatter() {
				@Override
				public String format(Object value, ListGridRecord record, int rowNum, int colNum) {
					
						if (record.getAttributeAsInt(Fields.est_na.toString()) == 1) {
							String fecha_na="";
							//representar el dato fecha
							if (record.getAttributeAsString(Fields.fecha_na.toString())!=null) {
								fecha_na=record.getAttributeAsString(Fields.fecha_na.toString());
							}
							return "No Aprobado - "+fecha_na;
						}else{
							return "";
						}										
				}				
			});
			fields.add(f);
		}
		
		// From here the columns are the same for every client type; the process number is frozen
		// like the identification columns.
		f = new ListGridField(Fields.no_proceso.toString(),"Proceso",70);
		f.setFrozen(true);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		f = new ListGridField(Fields.descripcion_area.toString(),"Área Solicitante",200);
		f.setAlign(Alignment.LEFT);
		fields.add(f);
		f = new ListGridField(Fields.valor.toString(),"Valor Total",100);
		// CellFormat builds the formatter from the two format tokens, MONEY and TOKEN_STRONG, for
		// the total value.
		f.setCellFormatter(format.buildCellFormatter(CellFormat.Format.MONEY, CellFormat.Format.TOKEN_STRONG));
		f.setAlign(Alignment.RIGHT);
		fields.add(f);
		f = new ListGridField(Fields.fecha_creacion.toString(),"Fecha Creación",150);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		f = new ListGridField(Fields.razon_soc_resp.toString(),"Responsable", 300);
		f.setAlign(Alignment.LEFT);
		fields.add(f);
		f = new ListGridField(Fields.razon_soc_abogado.toString(),"Abogado", 300);
		f.setAlign(Alignment.LEFT);
		fields.add(f);
		f = new ListGridField(Fields.razon_soc_sup.toString(),"Supervisor", 300);
		f.setAlign(Alignment.LEFT);
		fields.add(f);
		f = new ListGridField(Fields.estado.toString(),"Activo",50);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		f = new ListGridField(Fields.activo.toString(),"Abierto", 50);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		f = new ListGridField(Fields.version.toString(),"Versión", 50);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		f = new ListGridField(Fields.fecha_version.toString(),"Fecha Actualizacion",150);
		
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		f = new ListGridField(Fields.usuario_version.toString(),"Actualizado por", 300);
		f.setAlign(Alignment.LEFT);
		fields.add(f);

		return fields.toArray(new ListGridField[0]);
	}
	@Override
	public FormItem[] defineReplaceFieldItem() {
		
		// Stored in the field so that setResponsable can later set its value from outside.
		responsable = new CcMaeTer();
		responsable.setName(Fields.responsable.toString());
		responsable.setTitle("Responsable");		
		responsable.setOnClickClear(true);
		
		CcMaeTer supervisor = new CcMaeTer();		
		supervisor.setName(Fields.id_supervisor.toString());
		supervisor.setTitle("Supervisor");
		
		// Hidden, so no lawyer is chosen in this form even though the item is part of it.
		final CcAbogado id_abogado =new CcAbogado();
		id_abogado.setName(Fields.id_abogado.toString());
		id_abogado.setTitle("Abogado que acompaña");
		id_abogado.setVisible(false);
		
		// Declared final because both the process type handlers and the PAA handler clear it and
		// fetch its data again.
		final CcModalidadSeleccion modalidad = new CcModalidadSeleccion();
		
		CcTipoProceso tippro = new CcTipoProceso();
		
		// Clearing on click stops a modality chosen for the previous process type from staying
		// selected while the user picks a new one.
		tippro.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(ClickEvent event) {
				modalidad.clearValue();
				
			}
		});
		
		
		// Each change clears the old modality, filters by the new id_tipo_proceso and fetches the
		// data again, so the list holds only the causes of the chosen type.
		tippro.addChangedHandler(new ChangedHandler() {
			
			@Override
			public void onChanged(ChangedEvent event) {
				modalidad.clearValue();
				modalidad.addAttributeFilter("id_tipo_proceso", tippro.getValueAsString());
				modalidad.fetchData();	
	
			}
		});
		
		
		modalidad.addItemFiltro(tippro);
		
		// The creation date is shown but disabled, so the user cannot edit it in this form.
		CcDateItem fecha_creacion = new CcDateItem(Fields.fecha_creacion.toString(),"Fecha de Creación",false);
		fecha_creacion.setDisabled(true);

		final CcArea area = new CcArea();
		area.setTitle("Area Solicitante");

		// Digits only, up to 20 characters, shown as money; the PAA handler later replaces the
		// validators of this item with an upper limit.
		CcTextItem valor = new CcTextItem(Fields.valor.toString(),"Valor");
		valor.setWidth(150);
		valor.setLength(20);
		valor.setKeyPressFilter("[0-9]");
		valor.setMoney(true);
		
		CcTextItem version = new CcTextItem(Fields.version.toString(),"Version");
		version.setWidth(150);
		// A hidden version that starts at "0" when a new record is created.
		version.setDefaultValue("0");		
		
		//campo oculto		
		version.setVisible(false);		

		TextAreaItem descripcion = new TextAreaItem(Fields.descripcion.toString(),"Identificacion del Objeto o Contratista");
		descripcion.setWidth(250);

		//campo codigo paa
		lineaspaa = new CcLineasPaa();

		// The form runs this function whenever it decides whether to show the item, and each run
		// reads the "entidad_cliente" property again. The picker is shown only when the value is
		// 2, and it is marked not required in both cases.
		lineaspaa.setShowIfCondition(new FormItemIfFunction() {
			@Override
			public boolean execute(FormItem item, Object value, DynamicForm form) {
				int aplica_emp = Integer.parseInt(AppPropertiesHolder.getInstance().getPropiedadAplicacion("entidad_cliente").getValue());
				if (aplica_emp==2) {
					lineaspaa.setRequired(false);
					return true;
				}else {
					lineaspaa.setRequired(false);
					return false;
				}
			}
		});	
		
		
		// Reads the selected PAA record. A process type locks tippro to that type and filters the
		// modality list; an area locks the area item. The modality is then cleared, and a value
		// sets both the upper limit and the current amount.
		lineaspaa.addChangedHandler(new ChangedHandler() {			
			@Override
			public void onChanged(ChangedEvent event) {		
				
				lineaspaa.getAttributeAsString(LineasPaaSelectorDS.Fields.codigopaa.toString());
				lineaspaa.getSelectedRecord().getAttribute(LineasPaaSelectorDS.Fields.idsisgestiondependencia.toString());
				lineaspaa.getSelectedRecord().getAttribute(LineasPaaSelectorDS.Fields.idsisgestionmodalidadcontratacion.toString());
				String val=lineaspaa.getSelectedRecord().getAttribute(LineasPaaSelectorDS.Fields.valorvigencia.toString());
				String tipo_proce=lineaspaa.getSelectedRecord().getAttribute(LineasPaaSelectorDS.Fields.id_tipo_proceso.toString());
				String id_area=lineaspaa.getSelectedRecord().getAttribute(LineasPaaSelectorDS.Fields.id_area.toString());

				// A record without a process type leaves tippro as it is and fetches no modality
				// data.
				if (tipo_proce!=null) {
					tippro.setValue(tipo_proce);
					tippro.setDisabled(true);
					modalidad.addAttributeFilter("id_tipo_proceso", tipo_proce);
					modalidad.fetchData();
				}

				if (id_area!=null) {
					area.setValue(id_area);
					area.setDisabled(true);
				}
				
			    // Runs after the fetch is started and whether or not a type was found, so the user
			    // must pick the modality again after each PAA selection.
			    modalidad.clearValue();
				
				if (val!=null) {
					FloatRangeValidator dsFloat = new FloatRangeValidator();
					// Double.parseDouble throws on non-numeric text. The maximum is kept as a
					// double, so large limits such as "123456789" are not rounded.
					dsFloat.setAttribute("max", Double.parseDouble(val));
					
					// setValidators replaces the whole list, so each selection sets a new limit
					// rather than adding another one. For example, a valorvigencia of "5000000"
					// fills in 5000000 and rejects any larger amount.
					valor.setValidators(new Validator[] { dsFloat });
					valor.setValue(val);
				}
				
			}
		});
		
		
		//Configuramos en el picker
		lineaspaa.setOnClickClear(true);		
		// Spans four form columns.
		lineaspaa.setColSpan(4);
		
		// The name is set after the handlers are attached, and it makes the selected PAA code save
		// into the codigopaa field.
		lineaspaa.setName(Fields.codigopaa.toString());
		
		
		//este campo almacena el estado general
		CcTextItem estado_general = new CcTextItem(Fields.estado_general.toString(),"Estado General");
		// Hidden numeric state that starts at 0 for new records.
		estado_general.setKeyPressFilter("[0-9]");
		estado_general.setOnClickClear(true);
		estado_general.setDefaultValue(0);
		estado_general.setVisible(false);
		
		// A null String used as the default value, so the hidden date items start empty; its
		// String type picks the String overload of setDefaultValue.
		String a = null;
		//fecha de aprobación. inicial
		CcTextItem fecha_aprobado = new CcTextItem(Fields.fecha_aprobado.toString(),"Fecha Aprobado");		
		fecha_aprobado.setOnClickClear(true);
		fecha_aprobado.setDefaultValue(a);
		fecha_aprobado.setVisible(false);
		
		/**
		 * 
		 * estados de aprobacion comite
		 */
		//Para los estados del flujo de estudios previos
		CcTextItem estado_ep_general = new CcTextItem(Fields.estado_ep_general.toString(),"Estado EP General");
		// Starts at code 0, which the grid shows as "Pendiente" for this state.
		estado_ep_general.setKeyPressFilter("[0-9]");
		estado_ep_general.setOnClickClear(true);
		estado_ep_general.setDefaultValue(0);
		estado_ep_general.setVisible(false);			
		
		//fecha de pendiente en estado EP
		CcTextItem fec_est_ep_gen_pen = new CcTextItem(Fields.fec_est_ep_gen_pen.toString(),"Fecha Estado EP Pendiente");		
		fec_est_ep_gen_pen.setOnClickClear(true);
		fec_est_ep_gen_pen.setDefaultValue(a);
		fec_est_ep_gen_pen.setVisible(false);
		
		//fecha de autorizado en estado EP
		CcTextItem fec_est_ep_gen_aut = new CcTextItem(Fields.fec_est_ep_gen_aut.toString(),"Fecha Estado EP Autorizado");		
		fec_est_ep_gen_aut.setOnClickClear(true);
		fec_est_ep_gen_aut.setDefaultValue(a);
		fec_est_ep_gen_aut.setVisible(false);		
		
		//fecha de rechazo en estado EP
		CcTextItem fec_est_ep_gen_rec = new CcTextItem(Fields.fec_est_ep_gen_rec.toString(),"Fecha Estado EP Rechazado");		
		fec_est_ep_gen_rec.setOnClickClear(true);
		fec_est_ep_gen_rec.setDefaultValue(a);
		fec_est_ep_gen_rec.setVisible(false);	
		
		//fecha vobo en estado EP
		CcTextItem fec_est_ep_gen_vob = new CcTextItem(Fields.fec_est_ep_gen_vob.toString(),"Fecha Estado EP Autorizado");
		fec_est_ep_gen_vob.setOnClickClear(true);
		fec_est_ep_gen_vob.setDefaultValue(a);
		fec_est_ep_gen_vob.setVisible(false);
		
		//estado del campo de aprobar si esta o no esta en lista de Objetos a contratar iguales.
		CcTextItem id_estado_objeto_iguales = new CcTextItem(Fields.estado_objeto_iguales.toString(),"Estado Objetos Iguales");
		// Starts at 0, which the grid shows as "Pendiente" followed by the pending date.
		id_estado_objeto_iguales.setKeyPressFilter("[0-9]");
		id_estado_objeto_iguales.setOnClickClear(true);
		id_estado_objeto_iguales.setDefaultValue(0);
		id_estado_objeto_iguales.setVisible(false);			
		
		//fecha de aprobación de Objetos iguales
		CcTextItem fec_est_obj_igu_apr = new CcTextItem(Fields.fec_est_obj_igu_apr.toString(),"Fecha Estado OI Aprobado");		
		fec_est_obj_igu_apr.setOnClickClear(true);
		fec_est_obj_igu_apr.setDefaultValue(a);
		fec_est_obj_igu_apr.setVisible(false);
		
		//fecha de pendiente de Objetos iguales
		CcTextItem fec_est_obj_igu_pen = new CcTextItem(Fields.fec_est_obj_igu_pen.toString(),"Fecha Estado OI Pendiente");		
		fec_est_obj_igu_pen.setOnClickClear(true);
		fec_est_obj_igu_pen.setDefaultValue(a);
		fec_est_obj_igu_pen.setVisible(false);	
		
		//fecha de vobo de Objetos iguales
		CcTextItem fec_est_obj_igu_vob = new CcTextItem(Fields.fec_est_obj_igu_vob.toString(),"Fecha Estado OI VoBo");		
		fec_est_obj_igu_vob.setOnClickClear(true);
		fec_est_obj_igu_vob.setDefaultValue(a);
		fec_est_obj_igu_vob.setVisible(false);	
		
		//fecha de rechazo de Objetos iguales
		CcTextItem fec_est_obj_igu_rec = new CcTextItem(Fields.fec_est_obj_igu_rec.toString(),"Fecha Estado OI Rechazado ");		
		fec_est_obj_igu_rec.setOnClickClear(true);
		fec_est_obj_igu_rec.setDefaultValue(a);
		fec_est_obj_igu_rec.setVisible(false);
		
		
		// The PAA picker comes first, then the visible editing items, and the hidden state and
		// date items come last so they do not take up visible space between the editable items.
		FormItem [] array = new FormItem [] { lineaspaa,version,
				tippro,modalidad,area,valor,responsable,
				supervisor,id_abogado,fecha_creacion,
				descripcion,estado_general,fecha_aprobado,
				
				//estados de aprobacion comite
				estado_ep_general,
				fec_est_ep_gen_pen,
				fec_est_ep_gen_aut,
				fec_est_ep_gen_rec,
				fec_est_ep_gen_vob,
				
				id_estado_objeto_iguales,
				fec_est_obj_igu_apr,
				fec_est_obj_igu_pen,
				fec_est_obj_igu_vob,
				fec_est_obj_igu_rec
				};
		
		return array;
	}
	
	/**
	 * Sets the responsable picker directly; valid only after defineReplaceFieldItem has assigned
	 * the responsable field.
	 */
	public void setResponsable(String valor) {
		responsable.setValue(valor);
	}
}
