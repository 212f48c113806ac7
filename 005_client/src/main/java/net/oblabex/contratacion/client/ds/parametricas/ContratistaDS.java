/*
 * Defines the contractor data source for SmartGWT: its declared fields with their types, lengths
 * and required flags, the grid columns, and the form items that defineReplaceFieldItem returns.
 * getInstance lazily creates one shared instance, with "co_contratista" as both module and report
 * name. Every name comes from a Fields constant, so renaming a constant changes the attribute name
 * that the field, column and item use. The field, column and item arrays are each built anew on
 * every call.
 */
package net.oblabex.contratacion.client.ds.parametricas;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;

import net.oblabex.client.util.cc.CcDateItem;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.BuilSelectItem;
import net.oblabex.contratacion.client.mod.cc.CcNaturalezaJuridica;
import net.oblabex.contratacion.client.mod.cc.CcTipoIdentificacion;
import net.oblabex.contratacion.client.mod.cc.CcTipoRegTributario;

public class ContratistaDS extends BaseDataSource {
	public enum Fields {
		id_contratista, id_nat_jur, id_tipo_iden, num_doc, dv, nombre_razon, completo, telefono, celular, direccion, email, representante_legal, num_doc_rep_leg, ciudad, naturaleza, tipo_iden, factor_rh, fecha_nacimiento, ciudad_nacimiento, id_tipo_regimen
	};

	/**
	 * Public and mutable, so outside code can read or replace the shared instance that getInstance
	 * otherwise creates once.
	 */
	public static ContratistaDS instance;

	public static ContratistaDS getInstance() {
		if (instance == null) {
			instance = new ContratistaDS(TypeDS.CRUD, "co_contratista", "co_contratista");
		}
		return instance;
	}

	public ContratistaDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();

		// id_contratista is the primary key and is hidden; each of the other fields sets its
		// required flag individually.
		DataSourceField f = new DataSourceField(Fields.id_contratista.toString(), FieldType.INTEGER, "Id Contratista");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.id_nat_jur.toString(), FieldType.INTEGER, "Naturaleza Jurídica");
		f.setRequired(true);
		fieldsDS.add(f);

		// The fourth argument gives this field a length of 250.
		f = new DataSourceField(Fields.id_tipo_iden.toString(), FieldType.INTEGER, "Tipo Identificación", 250);
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.num_doc.toString(), FieldType.INTEGER, "Nit o CC");
		f.setRequired(true);
		fieldsDS.add(f);

		// dv, celular and representante_legal are explicitly not required, while num_doc_rep_leg
		// and id_tipo_regimen below get no setRequired call at all.
		f = new DataSourceField(Fields.dv.toString(), FieldType.INTEGER, "DV");
		f.setRequired(false);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.nombre_razon.toString(), FieldType.TEXT, "Nombre o Razón Social");
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.telefono.toString(), FieldType.INTEGER, "Teléfono");
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.celular.toString(), FieldType.INTEGER, "Celular");
		f.setRequired(false);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.direccion.toString(), FieldType.TEXT, "Dirección");
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.email.toString(), FieldType.TEXT, "Correo Electrónico");
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.representante_legal.toString(), FieldType.TEXT, "Representante Legal");
		f.setRequired(false);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.ciudad.toString(), FieldType.TEXT, "Ciudad");
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.num_doc_rep_leg.toString(), FieldType.INTEGER, "Nit o CC Representante Legal");
		fieldsDS.add(f);

		f = new DataSourceField(Fields.ciudad_nacimiento.toString(), FieldType.TEXT, "Ciudad Nacimiento");
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.factor_rh.toString(), FieldType.TEXT, "factor_rh");
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.fecha_nacimiento.toString(), FieldType.DATE, "fecha_nacimiento");
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.id_tipo_regimen.toString(), FieldType.INTEGER, "Tipo Regimen");
		fieldsDS.add(f);

		return fieldsDS.toArray(new DataSourceField[] {});
	}

	@Override
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();

		// Columns show the tipo_iden attribute rather than the id_tipo_iden key declared above.
		// Widths of 120, 70, 150 or 90 are fixed where given, and the remaining columns get no
		// width here.
		ListGridField f = new ListGridField(Fields.tipo_iden.toString(), "Tipo Identificacion", 120);
		f.setAlign(Alignment.LEFT);
		fields.add(f);

		f = new ListGridField(Fields.num_doc.toString(), "Número de Documento", 120);
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		f = new ListGridField(Fields.nombre_razon.toString(), "Nombre o Razón Social");
		f.setAlign(Alignment.LEFT);
		fields.add(f);

		f = new ListGridField(Fields.telefono.toString(), "Teléfono", 70);
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		f = new ListGridField(Fields.direccion.toString(), "Dirrección");
		f.setAlign(Alignment.LEFT);
		fields.add(f);

		f = new ListGridField(Fields.email.toString(), "Email");
		f.setAlign(Alignment.LEFT);
		fields.add(f);

		f = new ListGridField(Fields.ciudad.toString(), "Ciudad Residencia", 150);
		f.setAlign(Alignment.LEFT);
		fields.add(f);

		f = new ListGridField(Fields.ciudad_nacimiento.toString(), "Ciudad Nacimiento", 150);
		f.setAlign(Alignment.LEFT);
		fields.add(f);

		f = new ListGridField(Fields.fecha_nacimiento.toString(), "Fecha Nacimiento", 120);
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		f = new ListGridField(Fields.factor_rh.toString(), "Factor RH", 90);
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		return fields.toArray(new ListGridField[] {});
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {

		// tipoiden and natjur are created with no arguments and, unlike id_tipo_regimen below, get
		// no setName call here.
		CcTipoIdentificacion tipoiden = new CcTipoIdentificacion();
		CcNaturalezaJuridica natjur = new CcNaturalezaJuridica();

		CcTextItem num_doc = new CcTextItem(Fields.num_doc.toString(), "Numero de Documento");

		// DV is a 50-wide text item with a length of 1, so it takes a single character.
		CcTextItem dv = new CcTextItem(Fields.dv.toString(), "DV");
		dv.setWidth(50);
		dv.setLength(1);

		CcTextItem nombre_razon = new CcTextItem(Fields.nombre_razon.toString(), "Nombre o Razón Social");
		CcTextItem telefono = new CcTextItem(Fields.telefono.toString(), "Teléfono");
		CcTextItem celular = new CcTextItem(Fields.celular.toString(), "Celular");
		CcTextItem direccion = new CcTextItem(Fields.direccion.toString(), "Dirección");
		CcTextItem email = new CcTextItem(Fields.email.toString(), "Email");
		CcTextItem representante_legal = new CcTextItem(Fields.representante_legal.toString(), "Representante Legal");
		CcTextItem num_doc_representante_legal = new CcTextItem(Fields.num_doc_rep_leg.toString(),
				"Numero Documento Rep. Legal");

		CcTextItem ciudad = new CcTextItem(Fields.ciudad.toString(), "Ciudad Residencia");
		CcTextItem ciudad_nacimiento = new CcTextItem(Fields.ciudad_nacimiento.toString(), "Ciudad Nacimiento");

		CcDateItem fecha_nacimiento = new CcDateItem(Fields.fecha_nacimiento.toString(), "Fecha Nacimiento", false);

		// LinkedHashMap keeps insertion order, so the select lists the four positive groups before
		// the four negative ones. Each key equals its label, and "A+" is passed as the default.
		LinkedHashMap<String, String> valueMap = new LinkedHashMap<String, String>();
		valueMap.put("A+", "A+");
		valueMap.put("B+", "B+");
		valueMap.put("O+", "O+");
		valueMap.put("AB+", "AB+");
		valueMap.put("A-", "A-");
		valueMap.put("B-", "B-");
		valueMap.put("O-", "O-");
		valueMap.put("AB-", "AB-");
		// The item is named with the literal "factor_rh", which equals
		// Fields.factor_rh.toString().
		FormItem factor_rh = BuilSelectItem.buildSelectItemMap("factor_rh", "Factor RH", valueMap, "A+");
		factor_rh.setRequired(true);
		factor_rh.setWidth(100);

		// setName gives this item the name id_tipo_regimen, the same name as the data source field
		// declared above.
		CcTipoRegTributario id_tipo_regimen = new CcTipoRegTributario();
		id_tipo_regimen.setName("id_tipo_regimen");

		// The array holds sixteen items in this order; id_contratista gets no item.
		FormItem[] array = { tipoiden, natjur, num_doc, dv, nombre_razon, telefono, celular, direccion, email,
				representante_legal, num_doc_representante_legal, ciudad, ciudad_nacimiento, fecha_nacimiento,
				factor_rh, id_tipo_regimen };

		return array;
	}
}
