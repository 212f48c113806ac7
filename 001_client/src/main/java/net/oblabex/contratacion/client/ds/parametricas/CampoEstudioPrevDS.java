/*
 * Defines how "Campo Estudio Previo" records on the "co_campo_ep" module are typed, listed and
 * edited in the SmartGWT client. A single shared instance is created on first request. It supplies
 * data-source fields with keys and required flags, centered grid columns, and form items that take
 * the place of default editors. In the form, the relation-table item depends on the "Aplica
 * Relación" boolean. That boolean redraws the form when it changes, which re-runs the table item's
 * show-if condition. A required-if validator reads the same boolean, so the table is mandatory
 * only while the boolean is set.
 */
package net.oblabex.contratacion.client.ds.parametricas;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.DynamicForm;
import com.smartgwt.client.widgets.form.FormItemIfFunction;
import com.smartgwt.client.widgets.form.fields.BooleanItem;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.TextAreaItem;
import com.smartgwt.client.widgets.form.fields.events.BlurEvent;
import com.smartgwt.client.widgets.form.fields.events.BlurHandler;
import com.smartgwt.client.widgets.form.validator.RequiredIfFunction;
import com.smartgwt.client.widgets.form.validator.RequiredIfValidator;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;
import net.oblabex.contratacion.client.mod.cc.CcFaseEstudiosPrev;
import net.oblabex.contratacion.client.mod.cc.CcTablaCC;
import net.oblabex.contratacion.client.mod.cc.CcTipoCaptura;

/**
 * DataSource para administración de Campos de Estudios Previos.
 *
 */
public class CampoEstudioPrevDS extends BaseDataSource {
	/**
	 * Identidicadores única
	 */
	public enum Fields {
		/**
		 * Each constant's toString() is the attribute key used by the fields and items below, so
		 * renaming a constant changes the key read from and sent to the module. descripcion_fases,
		 * descripcion_tipocaptura and tabla appear here only as list columns, never as data-source
		 * fields.
		 */
		id_campo_ep,
		codigo,
		descripcion,
		estado,
		id_fase_ep,
		tipo_campo,
		tamano_campo,
		aplica_relacion,
		id_tabla_cc,
		id_tipo_captura,
		descripcion_fases,
		descripcion_tipocaptura,
		obligatorio,
		tabla,
		campo_fijo

	}

	/**
	 * Instancia estática de la clase única
	 */
	public static CampoEstudioPrevDS instance;

	/**
	 * Builds the instance with CRUD type and the same name for module and report on the first
	 * call, then returns that object on later calls. Because the field is public, it can also be
	 * assigned from outside this method.
	 */
	public static CampoEstudioPrevDS getInstance() {
			if (instance == null) {
				instance = new CampoEstudioPrevDS(TypeDS.CRUD,
						"co_campo_ep", "co_campo_ep");
			}
		return instance;
	}

	/**
	 * Constructor
	 */
	public CampoEstudioPrevDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);

	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f;
		// The primary key is hidden, so it identifies records without showing as a column.
		f = new DataSourceField(Fields.id_campo_ep.toString(), FieldType.INTEGER,
				"Id Campo Estudio Previo");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);

		// The code is capped at 20 characters. The description's 250 matches the length of the
		// TextAreaItem built in the form.
		f = new DataSourceField(Fields.codigo.toString(), FieldType.TEXT,
				"Código", 20);
		f.setRequired(true);
		fieldsDS.add(f);	
		
		f = new DataSourceField(Fields.descripcion.toString(), FieldType.TEXT,
				"Descripción", 250);
		f.setRequired(true);
		fieldsDS.add(f);	
		
		f = new DataSourceField(Fields.estado.toString(), FieldType.BOOLEAN,
				"Estado");
		f.setRequired(true);
		fieldsDS.add(f);	
		
		f = new DataSourceField(Fields.id_fase_ep.toString(), FieldType.INTEGER,
				"Fase Estudio Previo");
		f.setRequired(true);
		fieldsDS.add(f);	
		
		f = new DataSourceField(Fields.tipo_campo.toString(), FieldType.TEXT,
				"Tipo de Campo", 250);
		f.setRequired(true);
		fieldsDS.add(f);					
		
		f = new DataSourceField(Fields.tamano_campo.toString(), FieldType.INTEGER,
				"Tamaño de Campo");
		f.setRequired(true);
		fieldsDS.add(f);	
		
		f = new DataSourceField(Fields.aplica_relacion.toString(), FieldType.BOOLEAN,
				"Aplica Relación");
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.obligatorio.toString(), FieldType.BOOLEAN,
				"Obligatorio");
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.campo_fijo.toString(), FieldType.BOOLEAN,
				"Campo Fijo");
		f.setRequired(true);
		fieldsDS.add(f);		
		
		
		// This is the only data-source field declared optional. Whether it is needed is decided in
		// the form by the required-if validator tied to aplica_relacion.
		f = new DataSourceField(Fields.id_tabla_cc.toString(), FieldType.INTEGER,
				"Tabla Relación", 250);
		f.setRequired(false);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.tamano_campo.toString(), FieldType.INTEGER,
				"Tamaño de Campo");
		f.setRequired(true);
		fieldsDS.add(f);		
		
		f = new DataSourceField(Fields.id_tipo_captura.toString(), FieldType.INTEGER,
				"Tipo Captura");
		f.setRequired(true);
		fieldsDS.add(f);		

		// Passing a zero-length array lets toArray allocate a DataSourceField[] of the right size,
		// in insertion order.
		return fieldsDS.toArray(new DataSourceField[] {});
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public ListGridField[] defineListGridFields() {
		// Columns appear in the order added, and every one is centered.
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		CellFormat cf = new CellFormat();		
		ListGridField f;

		f = new ListGridField(Fields.codigo.toString(), "Código");
		f.setAlign(Alignment.CENTER);
		fields.add(f);		
		
		f = new ListGridField(Fields.descripcion.toString(), "Descripción");
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.tipo_campo.toString(), "Tipo de Campo");
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.tamano_campo.toString(), "Tamaño del Campo");
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.estado.toString(), "Estado");
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.descripcion_fases.toString(), "Fases Estudios Previos");
		f.setAlign(Alignment.CENTER);
		fields.add(f);			
		
		f = new ListGridField(Fields.descripcion_tipocaptura.toString(), "Tipo Captura");
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.aplica_relacion.toString(), "Aplica Relación");
		f.setAlign(Alignment.CENTER);
		fields.add(f);	
		
		f = new ListGridField(Fields.tabla.toString(), "Tabla Relación");
		f.setAlign(Alignment.CENTER);
		fields.add(f);	
		
		f = new ListGridField(Fields.obligatorio.toString(), "Obligatorio");
		f.setAlign(Alignment.CENTER);
		fields.add(f);		
		
		f = new ListGridField(Fields.campo_fijo.toString(), "Campo Fijo");
		f.setAlign(Alignment.CENTER);
		fields.add(f);		
		

		return fields.toArray(new ListGridField[] {});

	}
	
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public FormItem[] defineReplaceFieldItem() {
		
		final CcFaseEstudiosPrev faseestudiosprevios = new CcFaseEstudiosPrev();
		
		final CcTipoCaptura tipocaptura = new CcTipoCaptura();
		
		BooleanItem estado = new BooleanItem(Fields.estado.toString(), "Estado");
		// New records start with estado set to true.
		estado.setDefaultValue(true);
		
		final BooleanItem aplicarelacion = new BooleanItem(Fields.aplica_relacion.toString(), "Aplica Relación");
		// Starting aplica_relacion at false keeps the relation table hidden and optional on a new
		// record. Redraw-on-change makes each toggle redraw the form, so the table's show-if
		// condition is evaluated again.
		aplicarelacion.setDefaultValue(false);
		aplicarelacion.setRedrawOnChange(true);	
		
		// La tabla de relación solo es obligatoria cuando aplica relación
		RequiredIfValidator ifValidator = new RequiredIfValidator();
		// The expression ignores the item and its value and returns only the aplica_relacion
		// state. When that state is false the table passes validation empty; when it is true the
		// table must have a value.
		ifValidator.setExpression(new RequiredIfFunction() {

			@Override
			public boolean execute(FormItem formItem, Object value) {
				return (Boolean) aplicarelacion.getValue();
			}
		});		

		final CcTablaCC tablarelacion = new CcTablaCC();
		tablarelacion.setValidators(ifValidator);		
		tablarelacion.setShowIfCondition(new FormItemIfFunction() {
			
			@Override
			public boolean execute(FormItem item, Object value, DynamicForm form) {
				// Clearing the value while hidden stops a table picked earlier from being kept.
				// For example: set the boolean, pick a table, then unset it; the redraw hides the
				// item and empties it.
				if(!(Boolean)aplicarelacion.getValue()){
					item.clearValue();		
				}
				return (Boolean) aplicarelacion.getValue();
			}
		});	
		tablarelacion.addBlurHandler(new BlurHandler() {
			
			@Override
			public void onBlur(BlurEvent event) {
				// Redraws only the table item when it loses focus.
				tablarelacion.redraw();				
			}
		});
		
		
		TextAreaItem desc = new TextAreaItem(Fields.descripcion.toString(), "Descripción");
		// Length 250 matches the data-source field. Column span 4 with 100% width gives the
		// description a full row, 40 pixels high.
		desc.setLength(250);
		desc.setColSpan(4);
		desc.setHeight(40);
		desc.setWidth("100%");
		
		// Only these six items are defined here. Other fields, such as codigo or tamano_campo, get
		// no custom editor from this method.
		FormItem[] array ={estado, aplicarelacion, desc, tablarelacion,faseestudiosprevios, tipocaptura};
		return array;
	}	
	
	
}
