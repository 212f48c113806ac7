/*
 * Defines the record schema, list columns and form editors of a CRUD data source registered under
 * the module name co_campo_ep. getInstance builds one shared instance on first use.
 * defineDataSourceFields sets each attribute's type, length and required flag.
 * defineListGridFields sets column titles, widths and alignment. defineReplaceFieldItem builds
 * editors in which the aplica_relacion checkbox decides whether the relation-table item is shown,
 * cleared and required. The three define methods build new collections on each call and keep no
 * state between calls.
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

public class CampoEstudioPrevDS extends BaseDataSource {

	/**
	 * Holds the instance built on the first getInstance call, which every later call returns.
	 */
	public static CampoEstudioPrevDS instance;

	/**
	 * Constants whose toString gives the attribute names used by the schema, grid and form;
	 * descripcion_fases, descripcion_tipocaptura and tabla are used only as grid columns here.
	 */
	public enum Fields {
		id_campo_ep, codigo, descripcion, estado, id_fase_ep, tipo_campo, tamano_campo, aplica_relacion, id_tabla_cc, id_tipo_captura, descripcion_fases, descripcion_tipocaptura, obligatorio, tabla, campo_fijo
	}

	/**
	 * Creates the CRUD instance on first use and then keeps returning it; co_campo_ep is passed as
	 * both the module name and the jasper name.
	 */
	public static CampoEstudioPrevDS getInstance() {
		if (CampoEstudioPrevDS.instance == null) {
			CampoEstudioPrevDS.instance = new CampoEstudioPrevDS(
					TypeDS.CRUD, "co_campo_ep", "co_campo_ep");
		}
		return CampoEstudioPrevDS.instance;
	}

	public CampoEstudioPrevDS(BaseDataSource.TypeDS typeDS, String mod_name,
			String jasper_name) {
		super(typeDS, mod_name, jasper_name);

	}

	public DataSourceField[] defineDataSourceFields() {

		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();

		DataSourceField f;

		// Primary key, hidden so data-bound views do not display it.
		f = new DataSourceField(Fields.id_campo_ep.toString(),
				FieldType.INTEGER, "Id Campo Estudio Previo");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);

		// The trailing constructor argument is the maximum length, for example 20 characters for
		// codigo and 250 for descripcion.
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

		f = new DataSourceField(Fields.id_fase_ep.toString(),
				FieldType.INTEGER, "Fase Estudio Previo");
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.tipo_campo.toString(), FieldType.TEXT,
				"Tipo de Campo", 250);
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.tamano_campo.toString(),
				FieldType.INTEGER, "Tamaño de Campo");
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.aplica_relacion.toString(),
				FieldType.BOOLEAN, "Aplica Relación");
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.obligatorio.toString(),
				FieldType.BOOLEAN, "Obligatorio");
		f.setRequired(true);
		fieldsDS.add(f);

		
		f = new DataSourceField(Fields.campo_fijo.toString(),
				FieldType.BOOLEAN, "Campo Fijo");
		f.setRequired(true);
		fieldsDS.add(f);
		
		// Apart from the key, id_tabla_cc is the only attribute not marked required here. Its
		// requirement is set on the relation-table item in defineReplaceFieldItem instead, which
		// requires it only while aplica_relacion is checked.
		f = new DataSourceField(Fields.id_tabla_cc.toString(),
				FieldType.INTEGER, "Tabla Relación", 250);
		f.setRequired(false);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.tamano_campo.toString(),
				FieldType.INTEGER, "Tamaño de Campo");
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.id_tipo_captura.toString(),
				FieldType.INTEGER, "Tipo Captura");
		f.setRequired(true);
		fieldsDS.add(f);

		return fieldsDS.toArray(new DataSourceField[0]);
	}

	/**
	 * The columns show the description attributes descripcion_fases, descripcion_tipocaptura and
	 * tabla rather than id_fase_ep, id_tipo_captura and id_tabla_cc, which get no column. The
	 * descripcion column is the only one given no width.
	 */
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		ListGridField f;
		CellFormat cellFormat = new CellFormat();

		f = new ListGridField(Fields.codigo.toString(), "Código", 150);
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		f = new ListGridField(Fields.descripcion.toString(), "Descripción");
		f.setAlign(Alignment.LEFT);
		fields.add(f);
		
		f = new ListGridField(Fields.tipo_campo.toString(), "Tipo de Campo", 120);
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		f = new ListGridField(Fields.tamano_campo.toString(), "Tamaño del Campo", 150);
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		f = new ListGridField(Fields.estado.toString(), "Estado", 70);
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		f = new ListGridField(Fields.descripcion_fases.toString(), "Fases Estudios Previos", 130);
		f.setAlign(Alignment.LEFT);
		fields.add(f);
		

		f = new ListGridField(Fields.descripcion_tipocaptura.toString(), "Tipo Captura", 130);
		f.setAlign(Alignment.LEFT);
		fields.add(f);
		

		f = new ListGridField(Fields.aplica_relacion.toString(), "Aplica Relación", 120);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.tabla.toString(), "Tabla Relación", 130);
		f.setAlign(Alignment.LEFT);		
		fields.add(f);
		
		f = new ListGridField(Fields.obligatorio.toString(), "Obligatorio", 120);		
		f.setAlign(Alignment.CENTER);		
		fields.add(f);
		
		f = new ListGridField(Fields.campo_fijo.toString(), "Campo Fijo", 100);		
		f.setAlign(Alignment.CENTER);		
		fields.add(f);

		return fields.toArray(new ListGridField[0]);
	}

	/**
	 * estado defaults to true and aplica_relacion to false. The fase, relation-table and tipo
	 * captura items come from CcFaseEstudiosPrev, CcTablaCC and CcTipoCaptura.
	 */
	public FormItem[] defineReplaceFieldItem() {
		final CcFaseEstudiosPrev faseestudiosprevios = new CcFaseEstudiosPrev();
		final CcTipoCaptura tipocaptura = new CcTipoCaptura();

		BooleanItem estado = new BooleanItem(Fields.estado.toString(), "Estado");		
		estado.setDefaultValue(true);
	
		final BooleanItem aplicarelacion = new BooleanItem(Fields.aplica_relacion.toString(), "Aplica Relación");
		aplicarelacion.setDefaultValue(false);
		// Redrawing the form on each change re-runs the relation table's show-if function, so
		// toggling the checkbox shows or hides the table at once.
		aplicarelacion.setRedrawOnChange(true);	
		
		// Required only while aplica_relacion is checked; the answer comes from the checkbox's
		// current value, not from the value passed in.
		RequiredIfValidator ifValidator = new RequiredIfValidator();
		ifValidator.setExpression(new RequiredIfFunction() {
			@Override
			public boolean execute(FormItem formItem, Object value) {
				if((Boolean) aplicarelacion.getValue()){
					return true;
				}else{
					return false;
				}
				
			}
		});
		final CcTablaCC tablarelacion = new CcTablaCC();
		tablarelacion.setValidators(ifValidator);
		tablarelacion.setShowIfCondition(new FormItemIfFunction() {			
			@Override
			public boolean execute(FormItem item, Object value, DynamicForm form) {
				// When the checkbox is off, the table's value is cleared as well as hidden, so a
				// table chosen earlier does not stay in the form.
				if(!(Boolean)aplicarelacion.getValue()){
					item.clearValue();					
				}
				return ((Boolean)aplicarelacion.getValue());
			}
		});
	
		// Redraws the relation-table item whenever it loses focus.
		tablarelacion.addBlurHandler(new BlurHandler() {
			
			@Override
			public void onBlur(BlurEvent event) {
				tablarelacion.redraw();				
			}
		});

		// Length 250 matches the descripcion limit set in defineDataSourceFields. The span of four
		// columns lets the text area stretch across the form.
		TextAreaItem desc = new TextAreaItem( Fields.descripcion.toString(), "Descripción");
		desc.setLength(250);
		desc.setColSpan(4);
		desc.setHeight(40); 
		desc.setWidth("100%");
		
		// The aplica_relacion checkbox comes before the relation-table item that it controls.
		FormItem[] array = { estado, aplicarelacion, desc, tablarelacion, faseestudiosprevios, tipocaptura};
		return array;
	}

}
