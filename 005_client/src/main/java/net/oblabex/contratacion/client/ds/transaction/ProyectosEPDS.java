/*
 * Defines the client data source for projects tied to an estudios previos record: the stored
 * fields, the grid columns that list them, and the form items used to enter a project and its
 * value. getInstance builds one shared instance on demand. Each define method returns a fresh
 * array on every call. Grid columns such as proceso, codigo_proyecto and ano_fiscal have no
 * DataSourceField here, so their values come from the attributes of the loaded records.
 */
package net.oblabex.contratacion.client.ds.transaction;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;
import net.oblabex.contratacion.client.mod.cc.CcProyecto;

public class ProyectosEPDS extends BaseDataSource {
	public static ProyectosEPDS instance;

	public static enum Fields {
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
		sgr;
	}
	
	/**
	 * Creates the shared instance on the first call, using the CRUD type and co_proyectos_ep as
	 * both module and report name; every later call returns that same object.
	 */
	public static ProyectosEPDS getInstance() {
		if(instance == null) instance = new ProyectosEPDS(TypeDS.CRUD, "co_proyectos_ep", "co_proyectos_ep");
		return instance;
	}
	
	public ProyectosEPDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	/**
	 * Declares five schema fields: the key id_proyecto_ep and the sgr flag are hidden, while the
	 * two ids and valor are required.
	 */
	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f;
		
		f = new DataSourceField(Fields.id_proyecto_ep.toString(), FieldType.INTEGER, "Id Proyecto Estudios Previos");
		f.setPrimaryKey(true); f.setHidden(true); fieldsDS.add(f);
		
		f = new DataSourceField(Fields.id_estudios_previos.toString(), FieldType.INTEGER, "Id Estudios Previos");
		f.setRequired(true); fieldsDS.add(f);
		
		f = new DataSourceField(Fields.id_cpo.toString(), FieldType.INTEGER, "Id Proyecto");
		f.setRequired(true); fieldsDS.add(f);
		
		f = new DataSourceField(Fields.valor.toString(), FieldType.INTEGER, "Valor Proyecto");
		f.setRequired(true); fieldsDS.add(f);
		
		f = new DataSourceField(Fields.sgr.toString(), FieldType.BOOLEAN, "SGR");
		f.setHidden(true); fieldsDS.add(f);
		
		return fieldsDS.toArray(new DataSourceField[0]);
	}

	@Override
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		CellFormat format = new CellFormat();
		ListGridField f;
		
		f = new ListGridField(Fields.proceso.toString(), "Proceso", 150);
		f.setAlign(Alignment.CENTER); fields.add(f);
		
		f = new ListGridField(Fields.codigo_proyecto.toString(), "Código Proyecto", 180);
		f.setAlign(Alignment.CENTER); fields.add(f);
		
		f = new ListGridField(Fields.ano_fiscal.toString(), "Vigencia Proyecto", 120);
		f.setAlign(Alignment.CENTER); fields.add(f);
		
		f = new ListGridField(Fields.descripcion_proyecto.toString(), "Descripción Proyecto");
		f.setAlign(Alignment.LEFT); fields.add(f);
		
		f = new ListGridField(Fields.valor.toString(), "Valor Proyecto", 150);
		// valor is the only column here with a cell formatter, which combines MONEY and
		// TOKEN_STRONG formatting.
		f.setCellFormatter(format.buildCellFormatter(new CellFormat.Format[]{CellFormat.Format.MONEY, CellFormat.Format.TOKEN_STRONG}));
		f.setAlign(Alignment.RIGHT); fields.add(f);
		
		f = new ListGridField(Fields.sgr.toString(), "SGR", 70);
		fields.add(f);
		
		return fields.toArray(new ListGridField[0]);
	}
	
	/**
	 * Each item is named after a field declared above, id_cpo and valor, and the project picker
	 * comes before the value.
	 */
	public FormItem[] defineReplaceFieldItem(){
		CcProyecto proyecto = new CcProyecto();
		proyecto.setTitle("Proyecto dentro del Plan de Acción");
		proyecto.setName("id_cpo");
		
		CcTextItem valor = new CcTextItem(Fields.valor.toString(), "Valor Proyecto");
		valor.setWidth(150);valor.setLength(20);
		// Only digit keys pass this filter, so no sign or decimal separator can be typed;
		// setLength caps the entry at 20 characters.
		valor.setKeyPressFilter("[0-9]");
		valor.setMoney(true);
		
		FormItem[] array = {proyecto, valor};
		return array;
	}
}
