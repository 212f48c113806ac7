/*
 * Defines the client-side data source for contract records in three parts: the record fields, the
 * list grid columns, and the form items that replace the default editors. A single shared instance
 * is created lazily by getInstance with CRUD type and "co_contrato" as both module and report
 * name. Each define method overrides BaseDataSource and returns a new array built in a fixed
 * order. The grid and form methods both parse the "entidad_cliente" application property as an
 * integer, and its value (2, 8 or 9) changes which columns and items appear. Inside the form,
 * items are wired to each other: check boxes redraw the form so show-if conditions run again, and
 * change or blur handlers fill, show or hide dependent items.
 */
package net.oblabex.contratacion.client.ds.transaction;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.DynamicForm;
import com.smartgwt.client.widgets.form.FormItemIfFunction;
import com.smartgwt.client.widgets.form.fields.BooleanItem;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.FormItemIcon;
import com.smartgwt.client.widgets.form.fields.RadioGroupItem;
import com.smartgwt.client.widgets.form.fields.RichTextItem;
import com.smartgwt.client.widgets.form.fields.StaticTextItem;
import com.smartgwt.client.widgets.form.fields.events.BlurEvent;
import com.smartgwt.client.widgets.form.fields.events.BlurHandler;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.form.fields.events.IconClickEvent;
import com.smartgwt.client.widgets.form.fields.events.IconClickHandler;
import com.smartgwt.client.widgets.form.validator.RequiredIfFunction;
import com.smartgwt.client.widgets.form.validator.RequiredIfValidator;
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
import net.oblabex.client.util.tools.LeftPadder;
import net.oblabex.client.util.winModal.WinModal;
import net.oblabex.client.util.winModal.acciones.WinModalFileUpload;
import net.oblabex.contratacion.client.mod.cc.CcCategoria;
import net.oblabex.contratacion.client.mod.cc.CcContratista;
import net.oblabex.contratacion.client.mod.cc.CcInicioContrato;
import net.oblabex.contratacion.client.mod.cc.CcOrdenadorGasto;
import net.oblabex.contratacion.client.mod.cc.CcTipoContrato;
import net.oblabex.contratacion.client.mod.cc.CcTipoConvenio;

public class ContratoDS extends BaseDataSource {

	/**
	 * The toString of each constant gives the attribute name used in every definition below. Some
	 * constants have no DataSourceField here and are read only as grid columns or record
	 * attributes: tipo, proceso, completo_contra, completo_supervisor, fuente_financiamiento and
	 * asignacion_super.
	 */
	public enum Fields {
		id_contrato, //id tabla co_contrato
		convenio,//boolean
		contrato,//boolean
		no_contrato, //numeracion contrato
		id_anhos, //Vigencia
		fecha_contrato, //Fecha de firma del contrato
		id_seleccion_ep, //id de estudios previos
		id_tipo_contrato, //id de tipo de contrato
		id_contratista, //contratista
		id_categoria, //categoria
		plazo,
		valor, //valor del contrato
		adjunto_resolucion, //Resolucion que nombra el supervisor
		estado, //activo/inactivo
		activo, //si esta activo y ejecutandose
		liquidado,//si ya culmino su proceso
		adjunto_contrato, //Nombre del archivo del contrato
		objeto, //objeto del contrato
		fecha_anu, //Fecha de anulacion en caso de hacerlo
		id_ordenador_gasto, //Quien ordena el gasto
		id_tipo_convenio, //Tipo de convenio
		valor_anticipo,
		motivo_anu,//Motivo de la anulacion
		porcentaje_anticipo,
		id_inicio_contrato,
		terminacion,
		dias_plazo,
		meses_plazo,
		anhos_plazo,
		liquidacion,
		meses_liquida,
		carta_aceptacion,
		tipo,
		modalidad,
		proceso,
		completo_contra,
		tipo_contrato,
		completo_supervisor,
		completo_ordenador,
		tipo_convenio,
		id_estudios_previos,
		ini_contra,
		aplica_liquidacion,
		generar_adjunto,
		descargar,
		id_tipo_proceso,
		id_legaliza_contrato,
		id_rp,
		fecha_aprueba_poliza,
		fecha_inicio,
		fecha_terminacion,
		fecha_liquidacion,
		adjunto_poliza,
		adjunto_rp,
		rp,
		vigencia_rp,
		fecha_rp,
		valor_rp,
		completo_rp,
		num_doc,
		id_tipo_iden,
		dv,
		telefono,
		celular,
		direccion,
		email,
		representante_legal,
		ciudad,
		factor_rh,
		fecha_nacimiento,
		ciudad_nacimiento,
		valor_cdp,
		valor_ahorro,
		asignacion_super,
		consideraciones,
		perfeccionamiento_ejec,
		obliga_gen_contratista,
		valor_texto,
		supervisor,
		fuente_financiamiento;
	}
	

	/**
	 * Passes the type and both names unchanged to BaseDataSource; getInstance uses "co_contrato"
	 * for both names.
	 */
	public ContratoDS( TypeDS typeDS, String mod_name, String jasper_name ){
		super( typeDS, mod_name, jasper_name );
	}
	
	/**
	 * Public and non-final, so it can be assigned from outside; getInstance builds a new object
	 * only while the field is null.
	 */
	public static ContratoDS instance;
	/**
	 * Creates the CRUD data source on the first call and returns that same object on every later
	 * call.
	 */
	public static ContratoDS getInstance(){
		if( instance == null ){
			instance = new ContratoDS( TypeDS.CRUD, "co_contrato", "co_contrato" );
		}
		return instance;
	}
	
	@Override
	public DataSourceField[] defineDataSourceFields() {
		
		// An ArrayList keeps insertion order, so the returned array lists fields in the order they
		// are added below.
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f;

		// id_contrato is the primary key and is hidden, so records are identified by it but it is
		// never shown as a column.
		f = new DataSourceField( Fields.id_contrato.toString(), FieldType.INTEGER, "Id Contrato" );
		f.setPrimaryKey( true );
		f.setHidden( true );
		fieldsDS.add( f );

		f = new DataSourceField( Fields.no_contrato.toString(), FieldType.INTEGER, "No. Contrato" );	
		fieldsDS.add( f );

		// Hidden at the data source level, yet defineListGridFields adds an explicit "Vigencia"
		// column for id_anhos and uses it in the composite contract number.
		f = new DataSourceField( Fields.id_anhos.toString(), FieldType.INTEGER, "Vigencia" );	
		f.setHidden( true );	
		fieldsDS.add( f );

		f = new DataSourceField( Fields.fecha_contrato.toString(), FieldType.DATE, "Fecha Registro" );
		f.setRequired( true );
		fieldsDS.add( f );

		f = new DataSourceField( Fields.id_seleccion_ep.toString(), FieldType.INTEGER, "Proceso de Selección" );
		f.setRequired( true );
		fieldsDS.add( f );

		f = new DataSourceField( Fields.id_contratista.toString(), FieldType.INTEGER, "Contratista" );
		f.setRequired( true );
		fieldsDS.add( f );

		f = new DataSourceField( Fields.convenio.toString(), FieldType.BOOLEAN, "Convenio" );
		fieldsDS.add( f );

		f = new DataSourceField( Fields.contrato.toString(), FieldType.BOOLEAN, "Contrato" );
		fieldsDS.add( f );

		f = new DataSourceField( Fields.carta_aceptacion.toString(), FieldType.BOOLEAN, "Comunicación de Aceptacion" );
		fieldsDS.add( f );

		f = new DataSourceField( Fields.id_tipo_contrato.toString(), FieldType.INTEGER, "Tipo de Contrato" );
		f.setRequired( false );
		fieldsDS.add( f );
		
		f = new DataSourceField( Fields.id_tipo_convenio.toString(), FieldType.INTEGER, "Tipo de Convenio" );
		f.setRequired( false );
		fieldsDS.add( f );

		f = new DataSourceField( Fields.id_categoria.toString(), FieldType.INTEGER, "Categoria" );	
		fieldsDS.add( f );

		f = new DataSourceField( Fields.consideraciones.toString(), FieldType.TEXT, "consideraciones" );	
		fieldsDS.add( f );	

		f = new DataSourceField( Fields.objeto.toString(), FieldType.TEXT, "Objeto de contrato" );	
		f.setRequired( true );
		fieldsDS.add( f );

		f = new DataSourceField( Fields.plazo.toString(), FieldType.TEXT, "Plazo" );	
		fieldsDS.add( f );

		f = new DataSourceField( Fields.perfeccionamiento_ejec.toString(), FieldType.TEXT, "perfeccionamiento_ejec" );	
		fieldsDS.add( f );

		f = new DataSourceField( Fields.obliga_gen_contratista.toString(), FieldType.TEXT, "obliga_gen_contratista" );	
		fieldsDS.add( f );

		f = new DataSourceField( Fields.valor_texto.toString(), FieldType.TEXT, "valor_texto" );	
		fieldsDS.add( f );

		f = new DataSourceField( Fields.supervisor.toString(), FieldType.TEXT, "supervisor" );	
		fieldsDS.add( f );

		f = new DataSourceField( Fields.valor.toString(), FieldType.INTEGER, "Valor del Contrato" );	
		f.setRequired( true );
		fieldsDS.add( f );

		f = new DataSourceField( Fields.id_ordenador_gasto.toString(), FieldType.INTEGER, "Ordenador del Gasto" );	
		f.setRequired( true );
		fieldsDS.add( f );

		// The fourth constructor argument is the field length, so porcentaje_anticipo and
		// valor_anticipo are declared with a length of 250.
		f = new DataSourceField( Fields.porcentaje_anticipo.toString(), FieldType.INTEGER, "Porcentaje Anticipo", 250 );	
		fieldsDS.add( f );

		f = new DataSourceField( Fields.valor_anticipo.toString(), FieldType.INTEGER, "Valor Anticipo", 250 );	
		fieldsDS.add( f );

		f = new DataSourceField( Fields.id_inicio_contrato.toString(), FieldType.INTEGER, "Inicio Contrato" );	
		f.setRequired( true );
		fieldsDS.add( f );

		// terminacion and the three plazo counts are all marked required here, but the form shows
		// the counts only while terminacion is false.
		f = new DataSourceField( Fields.terminacion.toString(), FieldType.BOOLEAN, "Fecha Cierta ?" );	
		f.setRequired( true );
		fieldsDS.add( f );

		f = new DataSourceField( Fields.dias_plazo.toString(), FieldType.INTEGER, "Dias Plazo Terminación", 250 );	
		f.setRequired( true );
		fieldsDS.add( f );

		f = new DataSourceField( Fields.meses_plazo.toString(), FieldType.INTEGER, "Meses Plazo Terminación", 250 );	
		f.setRequired( true );
		fieldsDS.add( f );

		f = new DataSourceField( Fields.anhos_plazo.toString(), FieldType.INTEGER, "Años Plazo Terminación", 250 );	
		f.setRequired( true );
		fieldsDS.add( f );

		f = new DataSourceField( Fields.adjunto_contrato.toString(), FieldType.TEXT, "Adjunto Contrato", 250 );	
		fieldsDS.add( f );

		f = new DataSourceField( Fields.generar_adjunto.toString(), FieldType.TEXT, "Generar Minuta" );	
		fieldsDS.add( f );

		f = new DataSourceField( Fields.adjunto_resolucion.toString(), FieldType.TEXT, "Adjunto Resolución", 250 );	
		fieldsDS.add( f );

		f = new DataSourceField( Fields.liquidacion.toString(), FieldType.BOOLEAN, "Tiene Liquidación" );	
		f.setRequired( true );
		fieldsDS.add( f );

		// Holds the "Si" or "No" chosen in the aplica_liquidacion radio group, while the boolean
		// liquidacion above mirrors that choice through the form's change handler.
		f = new DataSourceField( Fields.aplica_liquidacion.toString(), FieldType.TEXT, "Aplica Liquidación" );	
		f.setRequired( true );
		fieldsDS.add( f );

		f = new DataSourceField( Fields.meses_liquida.toString(), FieldType.INTEGER, "Meses Plazo Liquidacion", 250 );	
		fieldsDS.add( f );

		// This field and the hidden ones after it, down to fecha_rp, have no form item in
		// defineReplaceFieldItem, so the form never edits them.
		f = new DataSourceField( Fields.fecha_anu.toString(), FieldType.DATE, "Fecha Anulación" );	
		f.setHidden( true );
		fieldsDS.add( f );

		f = new DataSourceField( Fields.motivo_anu.toString(), FieldType.TEXT, "Motivo Anulación", 500 );	
		f.setHidden( true );
		fieldsDS.add( f );

		f = new DataSourceField( Fields.estado.toString(), FieldType.BOOLEAN, "Activo" );	
		f.setHidden( true );
		fieldsDS.add( f );
		
		f = new DataSourceField( Fields.activo.toString(), FieldType.BOOLEAN, "Abierto" );	
		f.setHidden( true );
		fieldsDS.add( f );

		f = new DataSourceField( Fields.liquidado.toString(), FieldType.BOOLEAN, "Liquidado" );	
		f.setHidden( true );
		fieldsDS.add( f );

		f = new DataSourceField( Fields.fecha_aprueba_poliza.toString(), FieldType.DATE, "fecha_aprueba_poliza" );	
		f.setHidden( true );
		fieldsDS.add( f );

		f = new DataSourceField( Fields.fecha_inicio.toString(), FieldType.DATE, "fecha_inicio" );	
		f.setHidden( true );
		fieldsDS.add( f );

		f = new DataSourceField( Fields.fecha_terminacion.toString(), FieldType.DATE, "fecha_terminacion" );	
		f.setHidden( true );
		fieldsDS.add( f );

		f = new DataSourceField( Fields.fecha_liquidacion.toString(), FieldType.DATE, "fecha_liquidacion" );	
		f.setHidden( true );
		fieldsDS.add( f );

		f = new DataSourceField( Fields.fecha_rp.toString(), FieldType.DATE, "fecha_rp" );	
		f.setHidden( true );
		fieldsDS.add( f );


		// Passing a zero-length array makes toArray allocate one of the exact size, with elements
		// in insertion order.
		return fieldsDS.toArray( new DataSourceField[0] );
	}

	@Override
	public ListGridField[] defineListGridFields() {
		
		Collection<ListGridField> fields = new ArrayList<>();
		ListGridField f;
		ListGridField f1;
		
		CellFormat format = new CellFormat();
		
		// Integer.parseInt throws NumberFormatException if the property value is not a plain
		// integer, so the grid cannot be built without a numeric entidad_cliente.
		int aplica_emp = Integer.parseInt( AppPropertiesHolder.getInstance().getPropiedadAplicacion( "entidad_cliente" ).getValue() );
		
		if( aplica_emp == 2 ) {
			// The column name is a composite string and not a record attribute, so the cell
			// formatter below builds the whole cell text itself and ignores the value it receives.
			f1 = new ListGridField( "ANM-" + Fields.no_contrato.toString() + "-" + Fields.id_anhos.toString(), "No. Contrato", 100 );
			f1.setAlign(Alignment.CENTER);
			f1.setCellFormatter(new CellFormatter() {
                @Override
                public String format(Object value, ListGridRecord record, int rowNum, int colNum) {
                    // Reads no_contrato from the record, then passes it through LeftPadder.leftPad
                    // with width 3 and pad character "0".
                    String formattedValue = record.getAttributeAsString( Fields.no_contrato.toString() );
                    // This calls equals on the fuente_financiamiento attribute, so each record
                    // shown needs that attribute. "NACION" gives the prefix "ANM", and any other
                    // value gives "SGR".
                    String prefix = record.getAttributeAsString( Fields.fuente_financiamiento.toString() ).equals("NACION") ? "ANM" : "SGR";
                    return prefix + "-" + LeftPadder.leftPad( formattedValue, 3, "0" ) + "-" + record.getAttributeAsString( Fields.id_anhos.toString() );
                }
            });
			fields.add( f1 );
		}else {
			f = new ListGridField( Fields.no_contrato.toString(), "No. Contrato", 75 );
			f.setAlign(Alignment.CENTER);
			fields.add( f );
		}

		// The Vigencia column is added for every entidad_cliente value, including 2, where the
		// year also appears inside the composite number.
		f = new ListGridField( Fields.id_anhos.toString(), "Vigencia", 60 );
		f.setAlign(Alignment.CENTER);
		fields.add( f );

		f = new ListGridField( Fields.tipo.toString(), "Tipo Convenio", 150 );	
		f.setAlign(Alignment.LEFT);
		fields.add( f );
		
		f = new ListGridField( Fields.proceso.toString(), "Proceso", 100 );	
		f.setAlign(Alignment.CENTER);
		fields.add( f );

		f = new ListGridField( Fields.completo_contra.toString(), "Contratista" );	
		f.setAlign(Alignment.LEFT);
		fields.add( f );
		
		f = new ListGridField( Fields.completo_supervisor.toString(), "Supervisor" );	
		f.setAlign(Alignment.LEFT);
		fields.add( f );

		f = new ListGridField( Fields.valor.toString(), "Valor", 120 );
		// The contract value is rendered through CellFormat with the MONEY and TOKEN_STRONG
		// formats, and it is aligned right like the other amount columns.
		f.setCellFormatter( format.buildCellFormatter( CellFormat.Format.MONEY, CellFormat.Format.TOKEN_STRONG ) );
		f.setAlign(Alignment.RIGHT);
		fields.add( f );

		// estado is labelled "Activo" and activo is labelled "Abierto", matching the titles given
		// to the hidden data source fields.
		f = new ListGridField( Fields.estado.toString(), "Activo", 50 );	
		f.setAlign(Alignment.CENTER);
		fields.add( f );
		
		f = new ListGridField( Fields.activo.toString(), "Abierto", 50 );	
		f.setAlign(Alignment.CENTER);
		fields.add( f );

		f = new ListGridField( Fields.liquidado.toString(), "Liquidado", 60 );	
		f.setAlign(Alignment.CENTER);
		fields.add( f );
		
		
		
		//Campo oculto de asignacion de supervisor para ciertos clientes
		
		if( aplica_emp == 8 || aplica_emp == 9 ) {
			// The column is added only when entidad_cliente is 8 or 9, and it starts hidden; for
			// any other value the grid has no such column.
			f = new ListGridField( Fields.asignacion_super.toString(), "Asignación Supervisor", 100 );	
			f.setAlign(Alignment.CENTER);
			f.setHidden( true );
			fields.add( f );
		}	
		
		

		return fields.toArray( new ListGridField[0] );
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {

		// A colSpan of 4 makes the item take a full row, assuming a four-column form; the rich
		// text items and some others below use the same span.
		CcContratista contratista = new CcContratista();
		contratista.setColSpan( 4 );

		// The registration date is shown but cannot be edited in this form.
		CcDateItem fecha_contrato = new CcDateItem( Fields.fecha_contrato.toString(), "Fecha de Contrato", false );
		fecha_contrato.setDisabled( true );

		// All three check boxes default to false and redraw the form on change. The redraw re-runs
		// the show-if conditions of tipconvenio and tipcontrato, and the default keeps their
		// Boolean casts from reading null on the first draw.
		BooleanItem convenio = new BooleanItem( Fields.convenio.toString(), "Convenio" );
		convenio.setDefaultValue( false );
		convenio.setRedrawOnChange( true );

		BooleanItem contrato = new BooleanItem( Fields.contrato.toString(), "Contrato" );
		contrato.setDefaultValue( false );
		contrato.setRedrawOnChange( true );

		BooleanItem carta_aceptacion = new BooleanItem( Fields.carta_aceptacion.toString(), "Comunicación de Aceptación" );
		carta_aceptacion.setDefaultValue( false );
		carta_aceptacion.setRedrawOnChange( true );

		// ifValidator makes tipconvenio required only while convenio is checked; ifValidator2 does
		// the same for tipcontrato and contrato.
		RequiredIfValidator ifValidator = new RequiredIfValidator();
		ifValidator.setExpression(new RequiredIfFunction() {

			public boolean execute(FormItem formItem, Object value) {
				// Unboxes the check box value, so this relies on convenio holding a boolean, which
				// its false default provides.
				return (Boolean) convenio.getValue();
			}
		});

		RequiredIfValidator ifValidator2 = new RequiredIfValidator();
		ifValidator2.setExpression(new RequiredIfFunction() {

			public boolean execute(FormItem formItem, Object value) {
				return (Boolean) contrato.getValue();
			}
		});		

		final CcTipoContrato tipcontrato = new CcTipoContrato();
		tipcontrato.setValidators( ifValidator2 );
		tipcontrato.setShowIfCondition(new FormItemIfFunction() {
			public boolean execute(FormItem item, Object value, DynamicForm form) {
				// When contrato is unchecked, the contract type is cleared as well as hidden, so a
				// stale type is not kept after the box is switched off.
				if( !(boolean) contrato.getValue() ){
					item.clearValue();
				}
				return (boolean) contrato.getValue();
			}
		});	

		// Redrawing the item on blur refreshes how it displays after the selection; the convenio
		// type below uses the same handler.
		tipcontrato.addBlurHandler(new BlurHandler() {

			public void onBlur(BlurEvent event) {
				tipcontrato.redraw();		
			}
		});	

		CcCategoria categoria = new CcCategoria();

		final CcTipoConvenio tipconvenio = new CcTipoConvenio();
		tipconvenio.setValidators( ifValidator );
		tipconvenio.setShowIfCondition(new FormItemIfFunction() {
			public boolean execute(FormItem item, Object value, DynamicForm form) {
				if( !(boolean) convenio.getValue() ){
					item.clearValue();
				}
				return (boolean) convenio.getValue();
			}
		});

		tipconvenio.addBlurHandler(new BlurHandler() {

			public void onBlur(BlurEvent event) {
				tipconvenio.redraw();	
			}
		});	

		// Only digit keys are accepted, up to 20 characters, and the item is flagged as money; the
		// anticipo blur handler parses this value with Long.parseLong.
		final CcTextItem valor = new CcTextItem( Fields.valor.toString(), "Valor" );
		valor.setWidth(150);
		valor.setLength(20);
		valor.setKeyPressFilter("[0-9]");			
		valor.setMoney(true);

		// Clicking the item's icon opens a modal that hosts a multi-file upload bound to this
		// item; both upload items pass "minutas" as the first argument.
		CcTextItem nombreArchivo = new CcTextItem( Fields.adjunto_contrato.toString(), "Adjuntar Minuta" );
		final WinModalFileUpload archivo = new WinModalFileUpload("minutas", nombreArchivo);
		final WinModal winModal = new WinModal();
		winModal.setHeight( 250 );
		archivo.setMultiCarga(true);
		winModal.setWinModalAcciones(archivo);
		nombreArchivo.setIcons(new FormItemIcon() );
		nombreArchivo.addIconClickHandler(new IconClickHandler()
		{
			public void onIconClick(IconClickEvent event)
			{
				winModal.iniciarWinModal();	
			}
		});
		nombreArchivo.setRequired( false );

		// Works like the minuta upload above but is bound to adjunto_resolucion, has its own
		// modal, and spans a full row.
		final CcTextItem nombreArchivo2 = new CcTextItem( Fields.adjunto_resolucion.toString(), "Adjuntar Resolucion" );
		nombreArchivo2.setColSpan( 4 );
		final WinModalFileUpload archivo2 = new WinModalFileUpload("minutas", nombreArchivo2);
		final WinModal winModal2 = new WinModal();
		winModal2.setHeight( 250 );
		archivo2.setMultiCarga(true);
		winModal2.setWinModalAcciones(archivo2);
		nombreArchivo2.setIcons(new FormItemIcon() );
		nombreArchivo2.addIconClickHandler(new IconClickHandler()
		{
			public void onIconClick(IconClickEvent event)
			{
				winModal2.iniciarWinModal();	
			}
		});
		nombreArchivo2.setRequired( false );

		// All seven rich text items share the same layout: full width through "*", a height of
		// 200, a 4-column span and the "richTextItemCelda" style. Visibility for five of them is
		// set later from entidad_cliente.
		final RichTextItem objeto = new RichTextItem( Fields.objeto.toString(), "Objeto" );
		objeto.setShowTitle( true );
		objeto.setWidth("*");
		objeto.setColSpan( 4 );
		objeto.setHeight(200);
		objeto.setTextBoxStyle("richTextItemCelda");
		objeto.setCellStyle("richTextItemCelda");
		objeto.setTop(10);		

		final RichTextItem consideraciones = new RichTextItem( Fields.consideraciones.toString(), "Consideraciones" );
		consideraciones.setShowTitle( true );
		consideraciones.setWidth("*");
		consideraciones.setColSpan( 4 );
		consideraciones.setHeight(200);
		consideraciones.setTextBoxStyle("richTextItemCelda");
		consideraciones.setCellStyle("richTextItemCelda");
		consideraciones.setTop(10);	

		final RichTextItem perfeccionamiento_ejec = new RichTextItem( Fields.perfeccionamiento_ejec.toString(), "Perfeccionamiento Y Ejecución" );
		perfeccionamiento_ejec.setShowTitle( true );
		perfeccionamiento_ejec.setWidth("*");
		perfeccionamiento_ejec.setColSpan( 4 );
		perfeccionamiento_ejec.setHeight(200);
		perfeccionamiento_ejec.setTextBoxStyle("richTextItemCelda");
		perfeccionamiento_ejec.setCellStyle("richTextItemCelda");
		perfeccionamiento_ejec.setTop(10);	

		final RichTextItem obliga_gen_contratista = new RichTextItem( Fields.obliga_gen_contratista.toString(), "Obligaciones Generales del Contratista" );
		obliga_gen_contratista.setShowTitle( true );
		obliga_gen_contratista.setWidth("*");
		obliga_gen_contratista.setColSpan( 4 );
		obliga_gen_contratista.setHeight(200);
		obliga_gen_contratista.setTextBoxStyle("richTextItemCelda");
		obliga_gen_contratista.setCellStyle("richTextItemCelda");
		obliga_gen_contratista.setTop(10);	

		final RichTextItem valor_texto = new RichTextItem( Fields.valor_texto.toString(), "Valor Texto" );
		valor_texto.setShowTitle( true );
		valor_texto.setWidth("*");
		valor_texto.setColSpan( 4 );
		valor_texto.setHeight(200);
		valor_texto.setTextBoxStyle("richTextItemCelda");
		valor_texto.setCellStyle("richTextItemCelda");
		valor_texto.setTop(10);	

		final RichTextItem supervisor = new RichTextItem( Fields.supervisor.toString(), "Supervisor" );
		supervisor.setShowTitle( true );
		supervisor.setWidth("*");
		supervisor.setColSpan( 4 );
		supervisor.setHeight(200);
		supervisor.setTextBoxStyle("richTextItemCelda");
		supervisor.setCellStyle("richTextItemCelda");
		supervisor.setTop(10);	

		final RichTextItem plazo = new RichTextItem( Fields.plazo.toString(), "Plazo" );
		plazo.setShowTitle( true );
		plazo.setWidth("*");
		plazo.setColSpan( 4 );
		plazo.setHeight(200);
		plazo.setTextBoxStyle("richTextItemCelda");
		plazo.setCellStyle("richTextItemCelda");
		plazo.setTop(10);	

		final CcTextItem valor_anticipo = new CcTextItem( Fields.valor_anticipo.toString(), "Valor Anticipo" );	
		valor_anticipo.setWidth(150);
		valor_anticipo.setLength(20);
		valor_anticipo.setKeyPressFilter("[0-9]");			
		valor_anticipo.setMoney(true);

		final CcTextItem porcentaje_anticipo = new CcTextItem( Fields.porcentaje_anticipo.toString(), "Porcentaje Anticipo" );
		porcentaje_anticipo.setWidth(150);
		porcentaje_anticipo.setLength(20);
		porcentaje_anticipo.setKeyPressFilter("[0-9]");			
		porcentaje_anticipo.setMoney(true);

		porcentaje_anticipo.addBlurHandler(new BlurHandler() {

			public void onBlur(BlurEvent event) {
				// The anticipo is recomputed only when porcentaje_anticipo loses focus, and valor
				// has no handler, so editing valor afterwards leaves valor_anticipo unchanged
				// until the percentage field is blurred again.
				String porStr = porcentaje_anticipo.getValueAsString(), valStr = valor.getValueAsString();
				if( porStr == null || porStr.isEmpty() || valStr == null || valStr.isEmpty() ){
					return;
				}
				long por= Long.parseLong( porStr );
				long val= Long.parseLong( valStr );
				// Integer division truncates. For example, 10 percent of 1500000 gives 150000, and
				// 7 percent of 1234 gives 8638 / 100 = 86. Nothing is computed while valor is empty,
				// and both fields must otherwise hold plain digits.
				long val_ant= (por*val)/100;

				valor_anticipo.setValue( String.valueOf( val_ant ) );
			}
		});	

		CcInicioContrato incontra = new CcInicioContrato();

		// Its default of false and its redraw on change are set further down; the show-if
		// conditions only run at draw time, so they still see those settings.
		final BooleanItem terminacion = new BooleanItem( Fields.terminacion.toString(), "Fecha Terminacion Cierta" );

		final CcTextItem dias_plazo = new CcTextItem( Fields.dias_plazo.toString(), "Dias Plazo" );
		final CcTextItem meses_plazo = new CcTextItem( Fields.meses_plazo.toString(), "Meses Plazo" );
		final CcTextItem anhos_plazo = new CcTextItem( Fields.anhos_plazo.toString(), "Años Plazo" );

		dias_plazo.setWidth( 50 );
		meses_plazo.setWidth( 50 );
		anhos_plazo.setWidth( 50 );
		anhos_plazo.setColSpan( 4 );

		// The days, months and years items are shown only while terminacion is false. When
		// terminacion is checked all three hide, but they keep whatever values they hold.
		dias_plazo.setShowIfCondition(new FormItemIfFunction() {

			public boolean execute(FormItem item, Object value, DynamicForm form) {				
				return !(boolean) terminacion.getValue();
			}
		});

		meses_plazo.setShowIfCondition(new FormItemIfFunction() {

			public boolean execute(FormItem item, Object value, DynamicForm form) {				
				return !(boolean) terminacion.getValue();
			}
		});

		anhos_plazo.setShowIfCondition(new FormItemIfFunction() {

			public boolean execute(FormItem item, Object value, DynamicForm form) {				
				return !(boolean) terminacion.getValue();
			}
		});

		terminacion.setDefaultValue( false );
		terminacion.setRedrawOnChange( true );	

		// meses_liquida and the boolean liquidacion start hidden; only the aplica_liquidacion
		// radio group controls them.
		final CcTextItem meses_liquida = new CcTextItem( Fields.meses_liquida.toString(), "Meses Liquidacion" );
		meses_liquida.setWidth( 50 );
		meses_liquida.setVisible(false);

		final BooleanItem liquidacion = new BooleanItem( Fields.liquidacion.toString(), "Liquidacion" );
		liquidacion.setVisible(false);

		// The name is a literal string that matches Fields.aplica_liquidacion, so the radio choice
		// binds to that text field.
		final RadioGroupItem aplica_liquidacion = new RadioGroupItem("aplica_liquidacion","Requiere Liquidación?"); 
		aplica_liquidacion.setValueMap("Si", "No"); 
		aplica_liquidacion.addChangedHandler(new ChangedHandler() {
			
			@Override
			public void onChanged(ChangedEvent event) {

				String valor_liquida = aplica_liquidacion.getValueAsString();
				// "Si" sets liquidacion to true and shows meses_liquida with a default of "4". Any
				// other choice sets it to false, hides meses_liquida and resets its default to the
				// empty string. Only the default changes here, not the current value.
				if(valor_liquida.equals("Si")) {
					
					liquidacion.setValue(true);
					meses_liquida.show();
					meses_liquida.setDefaultValue("4");
				}else {
					liquidacion.setValue(false);
					meses_liquida.hide();
					meses_liquida.setDefaultValue("");
				}
			}
		});
		
		// Contract type id "1" shows categoria and any other id hides it. Both branches set it to
		// not required, so categoria is never mandatory through this handler.
		tipcontrato.addChangedHandler(new ChangedHandler() {
			
			@Override
			public void onChanged(ChangedEvent event) {
				String id_tip_contra = tipcontrato.getValueAsString();
				if(id_tip_contra.equals("1")) {
					categoria.show();
					categoria.setRequired(false);
				}else {
					categoria.hide();
					categoria.setRequired(false);
				}
				
			}
		});
		
		CcOrdenadorGasto ordenador_gasto = new CcOrdenadorGasto();
		// The contract number starts hidden and optional; the entidad_cliente switch below decides
		// its final visibility and whether it is required.
		final CcTextItem no_contrato = new CcTextItem( Fields.no_contrato.toString(), "Nº contrato" );
		
		no_contrato.setWidth(150);
		no_contrato.setLength(20);
		no_contrato.setVisible(false);
		no_contrato.setRequired( false );
		
		// With 8, the number and all five rich text clauses are shown. With 2, the number is shown
		// and required but only consideraciones is shown. With any other value, all of them are
		// hidden and the number is optional.
		int aplica_emp = Integer.parseInt( AppPropertiesHolder.getInstance().getPropiedadAplicacion( "entidad_cliente" ).getValue() );
		if( aplica_emp == 8 ){		
			no_contrato.setVisible(true);
			consideraciones.setVisible(true);
			perfeccionamiento_ejec.setVisible(true);
			obliga_gen_contratista.setVisible(true);
			valor_texto.setVisible(true);
			supervisor.setVisible(true);
		}else if (aplica_emp == 2) {		
			no_contrato.setVisible(true);
			no_contrato.setRequired( true );
			consideraciones.setVisible(true);
			perfeccionamiento_ejec.setVisible(false);
			obliga_gen_contratista.setVisible(false);
			valor_texto.setVisible(false);
			supervisor.setVisible(false);
		}else {
			no_contrato.setVisible(false);
			no_contrato.setRequired( false );
			consideraciones.setVisible(false);
			perfeccionamiento_ejec.setVisible(false);
			obliga_gen_contratista.setVisible(false);
			valor_texto.setVisible(false);
			supervisor.setVisible(false);
		}
		
		//Item para poder generar el adjunto
		
		FormItemIcon icon = new FormItemIcon();
		icon.setSrc("[SKIN]/actions/download.png");
		
		final StaticTextItem generar_adjunto = new StaticTextItem();
		generar_adjunto.setName("generar_adjunto");
		generar_adjunto.setTitle("Generar Minuta");
		generar_adjunto.setWrapTitle(false);
		generar_adjunto.setDefaultValue("");
		generar_adjunto.setIcons(icon);
		
		// The order of this array is the order in which the items are laid out in the form. It
		// holds every item built above, including the hidden liquidacion and meses_liquida that
		// the radio group toggles.
		FormItem[] array = {fecha_contrato, aplica_liquidacion, contratista, convenio, contrato, 
				carta_aceptacion, tipcontrato, tipconvenio, plazo, valor, nombreArchivo, 
				generar_adjunto, nombreArchivo2, objeto,
				valor_anticipo, porcentaje_anticipo, ordenador_gasto, incontra ,
				terminacion, dias_plazo, meses_plazo, anhos_plazo, liquidacion, meses_liquida,
				categoria, no_contrato, consideraciones, perfeccionamiento_ejec, obliga_gen_contratista, 
				valor_texto, supervisor 
		};

		return array;
	}
}
