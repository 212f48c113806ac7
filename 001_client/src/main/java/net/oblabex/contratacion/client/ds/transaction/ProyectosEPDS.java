/*
 * Describes the client-side data source that links a project from the action plan to a
 * previous-studies record, stored under "co_proyectos_ep". getInstance lazily builds one shared
 * instance. The three define methods then supply the stored fields, the grid columns and the form
 * editor. A stored record holds only the key and two required ids. The grid shows proceso,
 * codigo_proyecto and descripcion_proyecto, which are named in Fields but never declared as data
 * source fields.
 */
package net.oblabex.contratacion.client.ds.transaction;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;
import net.oblabex.contratacion.client.mod.cc.CcProyecto;

public class ProyectosEPDS extends BaseDataSource{
	
	public static ProyectosEPDS instance;
	
	public enum Fields {
		id_proyecto_ep, id_estudios_previos, id_cpo, proceso, modalidad, 
		codigo_proyecto, descripcion_proyecto, completo_proyecto
	}
	
	/**
	 * The first call creates the instance and every later call returns that same object. The same
	 * string is passed as both the module name and the report name.
	 */
	public static ProyectosEPDS getInstance(){
    	if (instance == null) {
    		instance = new ProyectosEPDS(TypeDS.CRUD, "co_proyectos_ep", "co_proyectos_ep");
        }
        return instance;
	}

	public ProyectosEPDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f = new DataSourceField(Fields.id_proyecto_ep.toString(), FieldType.INTEGER, "Id Proyecto Estudios Previos");
		// The key is marked hidden, so bound components do not display it by default.
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.id_estudios_previos.toString(), FieldType.INTEGER, "Id Estudios Previos");
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.id_cpo.toString(), FieldType.INTEGER, "Id Proyecto");
		f.setRequired(true);
		fieldsDS.add(f);
		
		return fieldsDS.toArray(new DataSourceField[0]);
	}

	@Override
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		CellFormat format = new CellFormat();
		
		ListGridField f = new ListGridField(Fields.proceso.toString(), "Proceso");
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.codigo_proyecto.toString(), "Código Proyecto");
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.descripcion_proyecto.toString(), "Descripción Proyecto");
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		return fields.toArray(new ListGridField[0]);
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		final CcProyecto proyecto = new CcProyecto();
		proyecto.setTitle("Proyecto dentro del Plan de Acción");
		// The project picker takes the name of id_cpo, so its selected value is kept under the
		// required id_cpo field name.
		proyecto.setName(Fields.id_cpo.toString());
		final FormItem[] array = new FormItem[] {proyecto};
		return array;
	}

}
