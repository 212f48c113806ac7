/*
 * Describes a CRUD data source named co_actualiza_abogado for records that set id_abogado_nuevo in
 * place of id_abogado_ant for an id_estudios_previos entry. getInstance lazily creates one shared
 * instance. The declared fields carry the ids, date and motivo. The grid shows document numbers
 * and names instead of ids. defineReplaceFieldItem supplies editors for the two abogado ids, the
 * date and the motivo.
 */
package net.oblabex.contratacion.client.ds.transaction;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.TextAreaItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.cc.CcDateItem;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;
import net.oblabex.contratacion.client.mod.cc.CcAbogado;

public class ActualizaAbogadoDS extends BaseDataSource {

	/**
	 * Constant names, through toString(), are the field and column names. The num_doc_ and name
	 * constants appear only as grid columns, not as declared fields.
	 */
	public enum Fields {
		id_actualiza_abogado,
		id_estudios_previos,
		no_estudios_previos,
		id_abogado_ant,
		id_abogado_nuevo,
		fecha_modificacion,
		id_mae_ter,
		motivo_actualiza,
		num_doc_aboant,
		abogado_anterior,
		num_doc_abonue,
		abogado_nuevo,
		num_doc_usu,
		usuario,
		proceso,
		modalidad
		;
	}

	/**
	 * Public and not final, so other code can read or replace it. getInstance only builds a new
	 * object while it is null.
	 */
	public static ActualizaAbogadoDS instance;
	public static ActualizaAbogadoDS getInstance(){
		if(instance == null) {
			instance = new ActualizaAbogadoDS(TypeDS.CRUD, "co_actualiza_abogado", "co_actualiza_abogado");
		}
		return instance;
	}


	/**
	 * Hands the type, module name and report name unchanged to BaseDataSource.
	 */
	public ActualizaAbogadoDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields(){
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f;
		
		// The key is hidden and is not marked required, unlike the four fields flagged required
		// below.
		f = new DataSourceField(Fields.id_actualiza_abogado.toString(), FieldType.INTEGER,"Id Actualiza Abogado");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);		
		
		// id_estudios_previos, id_abogado_nuevo, fecha_modificacion and motivo_actualiza are
		// required. id_abogado_ant and id_mae_ter may be left empty.
		f = new DataSourceField(Fields.id_estudios_previos.toString(), FieldType.INTEGER, "Id Estudios Previos");
		f.setRequired(true);
		fieldsDS.add(f);
		f = new DataSourceField(Fields.id_abogado_ant.toString(), FieldType.INTEGER,"Abogado Anterior");
		fieldsDS.add(f);		
		f = new DataSourceField(Fields.id_abogado_nuevo.toString(), FieldType.INTEGER,"Abogado Nuevo");
		f.setRequired(true);
		fieldsDS.add(f);
		f = new DataSourceField(Fields.fecha_modificacion.toString(), FieldType.DATE,"Fecha Modificación");
		f.setRequired(true);
		fieldsDS.add(f);		
		f = new DataSourceField(Fields.id_mae_ter.toString(), FieldType.INTEGER,"Id Creador");
		fieldsDS.add(f);		
		f = new DataSourceField(Fields.motivo_actualiza.toString(), FieldType.TEXT,"Motivo Actualización");
		f.setRequired(true);
		fieldsDS.add(f);		
		
		return fieldsDS.toArray(new DataSourceField[]{});
	}

	@Override
	public ListGridField[] defineListGridFields() {

		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		CellFormat format = new CellFormat();

		ListGridField f;

		// Columns are listed in display order. The two Doc. columns are right-aligned and 120
		// wide, while the name columns and Motivo have no set width.
		f = new ListGridField(Fields.no_estudios_previos.toString(), "No. EP", 120);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.proceso.toString(),"Proceso",100);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.num_doc_aboant.toString(),"Doc. Abog. Anterior",120);
		f.setAlign(Alignment.RIGHT);
		fields.add(f);
		
		f = new ListGridField(Fields.abogado_anterior.toString(),"Abogado Anterior");
		f.setAlign(Alignment.LEFT);
		fields.add(f);
		
		f = new ListGridField(Fields.num_doc_abonue.toString(),"Doc. Abog. Nuevo",120);
		f.setAlign(Alignment.RIGHT);
		fields.add(f);
		
		f = new ListGridField(Fields.abogado_nuevo.toString(),"Abogado Nuevo");
		f.setAlign(Alignment.LEFT);
		fields.add(f);
		
		f = new ListGridField(Fields.fecha_modificacion.toString(),"Fecha Modificación",120);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.motivo_actualiza.toString(),"Motivo");
		f.setAlign(Alignment.LEFT);
		fields.add(f);
		
		return fields.toArray(new ListGridField[]{});

	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		
		// Each CcAbogado picker is bound through setName to its id field. The name must match the
		// Fields constant so the chosen value lands in id_abogado_ant or id_abogado_nuevo.
		CcAbogado abogado_ant = new CcAbogado();
		abogado_ant.setTitle("Abogado Anterior");		
		abogado_ant.setName(Fields.id_abogado_ant.toString());
		
		CcAbogado abogado_nuevo = new CcAbogado();
		abogado_nuevo.setTitle("Abogado Nuevo");		
		abogado_nuevo.setName(Fields.id_abogado_nuevo.toString());
		
		CcDateItem fecha_modificacion = new CcDateItem(
				Fields.fecha_modificacion.toString(), "Fecha Modificacion", false);

		// A multi-line text editor is used for the required motivo_actualiza text.
		TextAreaItem motivo_actualiza = new TextAreaItem(
				Fields.motivo_actualiza.toString(), "Motivo Actualizacion");
		
		// The items are returned in this order. id_estudios_previos and id_mae_ter get no
		// replacement item here.
		FormItem[] array={
				abogado_ant,abogado_nuevo,fecha_modificacion,motivo_actualiza
		};
	
		return array;
	}
}
