/*
 * Describes contractor records for a SmartGWT client in three views: typed data source fields,
 * list grid columns and edit form items. All three take their keys from the Fields enum, so a name
 * used in one view matches the same record key in the others. getInstance builds a single shared
 * instance on first use, with CRUD type and co_contratista as both the module name and the report
 * name.
 */
package net.oblabex.contratacion.client.ds.parametricas;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.contratacion.client.mod.cc.CcNaturalezaJuridica;
import net.oblabex.contratacion.client.mod.cc.CcTipoIdentificacion;

public class ContratistaDS extends BaseDataSource
{
	/**
	 * Each constant's toString() gives a record key. Of these, completo, naturaleza and tipo_iden
	 * are not declared as data source fields, and tipo_iden is used only as a grid column.
	 */
	public static enum Fields {
		id_contratista,
		id_nat_jur,
		id_tipo_iden,
		num_doc,
		dv,
		nombre_razon,
		completo,
		telefono,
		celular,
		direccion,
		email,
		representante_legal,
		naturaleza,
		tipo_iden
	}

	/**
	 * Stays null until getInstance is first called; after that every call returns this same
	 * object.
	 */
	public static ContratistaDS instance;
	public static ContratistaDS getInstance () {
		if (instance == null) {
			instance = new ContratistaDS(TypeDS.CRUD, "co_contratista", "co_contratista");
		}
		return instance;
	}

	/**
	 * Passes the data source type and both names unchanged to BaseDataSource.
	 */
	public ContratistaDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f = null;
		
		f = new DataSourceField(Fields.id_contratista.toString(), FieldType.INTEGER, "Id Contratista");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.id_nat_jur.toString(), FieldType.INTEGER, "Naturaleza Jurídica");
		f.setRequired(true);
		fieldsDS.add(f);
		
		// The fourth constructor argument sets a length of 250 on this field.
		f = new DataSourceField(Fields.id_tipo_iden.toString(), FieldType.INTEGER, "Tipo Identificación", 250);
		f.setRequired(true);
		fieldsDS.add(f);
				
		f = new DataSourceField(Fields.num_doc.toString(), FieldType.INTEGER, "Nit o CC");
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.dv.toString(), FieldType.INTEGER, "DV");
		f.setRequired(false);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.nombre_razon.toString(), FieldType.TEXT, "Nombre o Razón Social");
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.telefono.toString(), FieldType.INTEGER, "Teléfono");
		f.setRequired(false);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.celular.toString(), FieldType.INTEGER, "Celular");
		f.setRequired(false);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.direccion.toString(), FieldType.TEXT, "Dirección");
		f.setRequired(false);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.email.toString(), FieldType.TEXT, "Correo Electrónico");
		f.setRequired(false);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.representante_legal.toString(), FieldType.TEXT, "Representante Legal");
		f.setRequired(false);
		fieldsDS.add(f);		
		
		return fieldsDS.toArray(new DataSourceField[] {});
	}

	@Override
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		ListGridField f = null;

		// tipo_iden is read from each record under its own key, even though it is not among the
		// fields declared in defineDataSourceFields.
		f = new ListGridField(Fields.tipo_iden.toString(), "Tipo Identificacion");
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.num_doc.toString(), "Número de Documento");
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		f = new ListGridField(Fields.nombre_razon.toString(), "Nombre o Razón Social");
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		f = new ListGridField(Fields.telefono.toString(), "Teléfono");
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		f = new ListGridField(Fields.direccion.toString(), "Dirrección");
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		f = new ListGridField(Fields.email.toString(), "Email");
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		return fields.toArray(new ListGridField[] {});
	}

	/**
	 * Returns ten form items. The first two are a CcTipoIdentificacion and a CcNaturalezaJuridica
	 * built with no arguments. The remaining eight are CcTextItems, each named after its Fields
	 * constant so that its value maps to that record key.
	 */
	public FormItem[] defineReplaceFieldItem() {
		CcTipoIdentificacion tipoiden = new CcTipoIdentificacion();
		CcNaturalezaJuridica  natjur = new CcNaturalezaJuridica();
		
		CcTextItem num_doc = new CcTextItem(Fields.num_doc.toString(),"Numero de Documento");
		CcTextItem dv = new CcTextItem(Fields.dv.toString(),"DV");
		dv.setLength(1);
		CcTextItem nombre_razon = new CcTextItem(Fields.nombre_razon.toString(),"Nombre o Razón Social");
		CcTextItem telefono = new CcTextItem(Fields.telefono.toString(),"Teléfono");
		CcTextItem celular = new CcTextItem(Fields.celular.toString(),"Celular");
		CcTextItem direccion = new CcTextItem(Fields.direccion.toString(),"Dirección");
		CcTextItem email = new CcTextItem(Fields.email.toString(),"Email");
		CcTextItem representante_legal = new CcTextItem(Fields.representante_legal.toString(),"Representante Legal");
		
		// A new array and new items are built on every call, so a caller can change them without
		// affecting later calls.
		final FormItem[] array = new FormItem[] {tipoiden, natjur, num_doc, dv, nombre_razon, telefono, celular, direccion, email, representante_legal};

		return array;
	}

}
