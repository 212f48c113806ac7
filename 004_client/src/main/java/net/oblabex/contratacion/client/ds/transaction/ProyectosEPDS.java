/*
 * Sets up the "co_proyectos_ep" CRUD data source, which links a project to an id_estudios_previos
 * record along with a value; the same name is also passed as the report name. The declared fields
 * hold the keys, the value and a hidden sgr flag. The grid instead shows display columns such as
 * proceso, codigo_proyecto, ano_fiscal and descripcion_proyecto, read from records by name.
 * defineReplaceFieldItem builds a project picker whose changed handler copies the picked record's
 * id into a hidden id_cpo item, which carries the selection into the required id_cpo field.
 */
package net.oblabex.contratacion.client.ds.transaction;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.form.validator.IsFloatValidator;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;
import net.oblabex.client.util.tools.CellFormat.Format;
import net.oblabex.contratacion.client.mod.cc.CcProyectoPK;

public class ProyectosEPDS extends BaseDataSource {
	public static ProyectosEPDS instance;
	/**
	 * The picker and the hidden item are kept as fields so the changed handler can reach them.
	 * Each call of defineReplaceFieldItem replaces both with new objects.
	 */
	CcProyectoPK proyecto;
	CcTextItem id_cpo;
	
	/**
	 * Only id_proyecto_ep, id_estudios_previos, identificador_pk, id_cpo, valor and sgr are
	 * declared as data source fields. The other constants name grid columns.
	 */
	public enum Fields { 
		id_proyecto_ep,
		id_estudios_previos,
		id_cpo,
		valor,
		proceso,
		modalidad,
		codigo_proyecto,
		descripcion_proyecto,
		completo_proyecto,
		ano_fiscal,
		sgr,
		identificador_pk
	};
	
	public static ProyectosEPDS getInstance() {
		if (instance == null) {
			instance = new ProyectosEPDS(TypeDS.CRUD,"co_proyectos_ep","co_proyectos_ep");
		}
		return instance;
	}	

	public ProyectosEPDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		
		DataSourceField f;
		
		f = new DataSourceField(Fields.id_proyecto_ep.toString(), FieldType.INTEGER, "Id Proyecto Estudios Previos");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.id_estudios_previos.toString(), FieldType.INTEGER, "Id Estudios Previos");
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.identificador_pk.toString(), FieldType.INTEGER, "identificador_pk");
		f.setRequired(true);
		fieldsDS.add(f);
		
		// This field is required, so a record saved without a value copied in from the project
		// picker fails validation.
		f = new DataSourceField(Fields.id_cpo.toString(), FieldType.INTEGER, "id_cpo");
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.valor.toString(), FieldType.FLOAT, "Valor Proyecto");
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.sgr.toString(), FieldType.BOOLEAN, "SGR");
		f.setHidden(true);
		fieldsDS.add(f);

		return fieldsDS.toArray(new DataSourceField[] {});
	}
	
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		CellFormat format = new CellFormat();
		ListGridField f;
		
		f = new ListGridField(Fields.proceso.toString(), "Proceso", 150);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.codigo_proyecto.toString(), "Código Proyecto",180);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.ano_fiscal.toString(), "Vigencia Proyecto",120);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.descripcion_proyecto.toString(), "Descripción Proyecto");
		f.setAlign(Alignment.LEFT);
		fields.add(f);
		
		// CellFormat builds the money formatter with the TOKEN_STRONG token. Right alignment keeps
		// the amounts lined up in the column.
		f = new ListGridField(Fields.valor.toString(), "Valor Proyecto", 150);
		f.setCellFormatter(format.buildCellFormatter(Format.MONEY, Format.TOKEN_STRONG));
		f.setAlign(Alignment.RIGHT);
		fields.add(f);
		
		f = new ListGridField(Fields.sgr.toString(), "SGR", 70);
		fields.add(f);
		
		return fields.toArray(new ListGridField[] {});
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		proyecto = new CcProyectoPK();
		proyecto.setTitle("Proyecto dentro del Plan de Acción");
		
		id_cpo = new CcTextItem("id_cpo","id_cpo");
		id_cpo.setVisible(false);
		
		proyecto.addChangedHandler(new ChangedHandler() {
			public void onChanged(ChangedEvent event) {
				// Cleared first, so that when no record is selected id_cpo ends up empty instead
				// of keeping the previous project's id.
				id_cpo.clearValue();
				if(proyecto.getSelectedRecord() != null){
					// Copies the selected record's "id" attribute as text. For example, choosing a
					// record whose id is 42 sets id_cpo to "42".
					id_cpo.setValue(proyecto.getSelectedRecord().getAttributeAsString("id"));
				}
				
			}
		});
		
		CcTextItem valor = new CcTextItem(Fields.valor.toString(), "Valor Proyecto");
		valor.setTextAlign(Alignment.RIGHT);
		valor.setWidth(150);
		valor.setMoney(true);
		// The key filter below only limits which characters can be typed; this float validator
		// checks the whole entry once it is complete.
		valor.setValidators(new IsFloatValidator());
		valor.setKeyPressFilter("[0-9,.]");
		// Starts the required value at 0, so the form validates before the user types anything.
		valor.setDefaultValue(0);
		valor.setRequired(true);
		
		// The array order sets the form layout: project picker, then the hidden id_cpo, then the
		// value.
		FormItem[] array = {proyecto, id_cpo, valor};
		return array;
	}

}
