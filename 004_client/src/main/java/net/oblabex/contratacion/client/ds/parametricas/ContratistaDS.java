/*
 * Defines the CRUD data source for contractor records: the schema fields with their types and
 * required flags, the grid columns, and the edit form items, each built by an overridden
 * BaseDataSource hook. getInstance creates one shared instance on first use, under the module and
 * report name co_contratista. The form items are linked by handlers. Choosing legal nature 1
 * replaces the single name item with four name-part items. Each part's blur handler uppercases
 * that part and rebuilds the single name from all four, and several other text items uppercase
 * their own value on blur.
 */
package net.oblabex.contratacion.client.ds.parametricas;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.events.BlurEvent;
import com.smartgwt.client.widgets.form.fields.events.BlurHandler;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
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

public class ContratistaDS extends BaseDataSource{
	
	/**
	 * Holds the instance that getInstance returns; it stays null until the first getInstance call.
	 */
	public static ContratistaDS instance = null;
	/**
	 * Each constant's toString() is the field name used by the schema fields, the grid columns and
	 * the form items, so renaming a constant renames the field everywhere it is used that way.
	 */
	public enum Fields{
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
		num_doc_rep_leg,
		ciudad,
		naturaleza,
		tipo_iden,
		factor_rh,
		fecha_nacimiento,
		ciudad_nacimiento,
		id_tipo_regimen,
		pnombre,
		snombre,
		papellido,
		sapellido
	}
	/**
	 * Creates the instance on the first call and returns that same object afterwards; the
	 * constructor is public, so other instances can still be created directly.
	 */
	public static ContratistaDS getInstance() {
		if (instance == null) {
			instance = new ContratistaDS(TypeDS.CRUD,"co_contratista","co_contratista");
		}
		return instance;
	}
	public ContratistaDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	/**
	 * Builds the schema in a fixed order; id_contratista is the hidden primary key. These required
	 * flags belong to the schema fields and are separate from the flags the form sets on its
	 * items.
	 */
	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f;
		f = new DataSourceField(Fields.id_contratista.toString(), FieldType.INTEGER, "Id Contratista");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);
		f = new DataSourceField(Fields.id_nat_jur.toString(), FieldType.INTEGER, "Naturaleza Jurídica");
		f.setRequired(true);
		fieldsDS.add(f);
		// The fourth argument, 250, is the field length.
		f = new DataSourceField(Fields.id_tipo_iden.toString(), FieldType.INTEGER, "Tipo Identificación", 250);
		f.setRequired(true);
		fieldsDS.add(f);
		// The document number is typed INTEGER, so it is held as a number rather than as free
		// text.
		f = new DataSourceField(
				Fields.num_doc.toString(), FieldType.INTEGER, "Nit o CC");
		f.setRequired(true);
		fieldsDS.add(f);
		f = new DataSourceField(
				Fields.dv.toString(), FieldType.INTEGER, "DV");

		f.setRequired(false);
		fieldsDS.add(f);
		f = new DataSourceField(Fields.nombre_razon.toString(), FieldType.TEXT, "Nombre o Razón Social");
		f.setRequired(true);
		fieldsDS.add(f);
		// The four name parts have no required flag in the schema; the form decides when they are
		// required.
		f = new DataSourceField(Fields.pnombre.toString(), FieldType.TEXT, "Primer Nombre", 200);
		fieldsDS.add(f);
		f = new DataSourceField(Fields.snombre.toString(), FieldType.TEXT, "Segundo Nombre", 200);
		fieldsDS.add(f);
		f = new DataSourceField(Fields.papellido.toString(), FieldType.TEXT, "Primer Apellido", 200);
		fieldsDS.add(f);
		f = new DataSourceField(Fields.sapellido.toString(), FieldType.TEXT, "Segundo Apellido", 200);
		fieldsDS.add(f);
		f = new DataSourceField(Fields.telefono.toString(), FieldType.INTEGER, "Teléfono");
		f.setRequired(false);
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
		f.setRequired(true);
        fieldsDS.add(f);
		// Passing an empty array lets toArray allocate an array of the right size and type.
		return fieldsDS.toArray(new DataSourceField[]{});
	}

	/**
	 * Columns appear in the order they are added; where a third argument is given, it is the
	 * column width.
	 */
	@Override
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		ListGridField f;
		f = new ListGridField(Fields.tipo_iden.toString(), "Tipo Identificacion", 120);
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
		f = new ListGridField(Fields.direccion.toString(),"Dirrección");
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
		return fields.toArray(new ListGridField[]{});
	}


	/**
	 * Every handler captures local items, so each call returns a freshly built and separately
	 * wired set of items.
	 */
	@Override
	public FormItem[] defineReplaceFieldItem() {
		final CcTipoIdentificacion tipoiden = new CcTipoIdentificacion();
		CcNaturalezaJuridica natjur = new CcNaturalezaJuridica();
		CcTextItem num_doc = new CcTextItem(Fields.num_doc.toString(), "Numero de Documento");
		// The check digit item is narrow and limited to one character.
		final CcTextItem dv = new CcTextItem(Fields.dv.toString(), "DV");
		dv.setWidth(50);
        dv.setLength(1);
        final CcTextItem nombre_razon = new CcTextItem(Fields.nombre_razon.toString(), "Nombre o Razón Social");
        // The null check skips an empty item, so toString() is never called on a null value.
        nombre_razon.addBlurHandler(new BlurHandler() {
            public void onBlur(BlurEvent event) {
                if (nombre_razon.getValue() != null)
                    nombre_razon.setValue(nombre_razon.getValue().toString().toUpperCase());
            }});
        // The name parts use string literals instead of Fields constants; the strings equal the
        // pnombre, snombre, papellido and sapellido constants, so the items bind to the same
        // schema fields.
        final CcTextItem pnombre = new CcTextItem("pnombre","Primer Nombre");
        pnombre.setWidth(300);
        final CcTextItem snombre = new CcTextItem("snombre","Segundo Nombre");
        snombre.setWidth(300);
        final CcTextItem papellido = new CcTextItem("papellido","Primer Apellido");
        papellido.setWidth(300);
        final CcTextItem sapellido = new CcTextItem("sapellido","Segundo Apellido");
        sapellido.setWidth(300);
        // The part is uppercased before the rebuild, so nombre_razon gets the uppercased value.
        // Example: parts JUAN, empty, PEREZ, GOMEZ give JUAN  PEREZ GOMEZ with two spaces, because
        // an empty part still adds its separator. A part that has not been blurred yet is copied
        // as typed.
        pnombre.addBlurHandler(new BlurHandler() {
            public void onBlur(BlurEvent event) {
                if (pnombre.getValue() != null)
                    pnombre.setValue(pnombre.getValue().toString().toUpperCase());
                nombre_razon.setValue(
                        (pnombre.getValue() != null ? pnombre.getValue().toString() : "") + " " +
                        (snombre.getValue() != null ? snombre.getValue().toString() : "") + " " +
                        (papellido.getValue()!= null ? papellido.getValue().toString() : "") + " " +
                        (sapellido.getValue()!= null ? sapellido.getValue().toString() : ""));
            }});
        // Builds the same concatenation as the first-name handler; the four handlers each repeat
        // it, so a change to the name format has to be made in all four.
        snombre.addBlurHandler(new BlurHandler() {
            public void onBlur(BlurEvent event) {
                if (snombre.getValue() != null)
                    snombre.setValue(snombre.getValue().toString().toUpperCase());
                nombre_razon.setValue(
                        (pnombre.getValue() != null ? pnombre.getValue().toString() : "") + " " +
                        (snombre.getValue() != null ? snombre.getValue().toString() : "") + " " +
                        (papellido.getValue()!= null ? papellido.getValue().toString() : "") + " " +
                        (sapellido.getValue()!= null ? sapellido.getValue().toString() : ""));
            }});
        // Same steps for the first surname.
        papellido.addBlurHandler(new BlurHandler() {
            public void onBlur(BlurEvent event) {
                if (papellido.getValue() != null)
                    papellido.setValue(papellido.getValue().toString().toUpperCase());
                nombre_razon.setValue(
                        (pnombre.getValue() != null ? pnombre.getValue().toString() : "") + " " +
                        (snombre.getValue() != null ? snombre.getValue().toString() : "") + " " +
                        (papellido.getValue()!= null ? papellido.getValue().toString() : "") + " " +
                        (sapellido.getValue()!= null ? sapellido.getValue().toString() : ""));
            }});
        // Same steps for the second surname.
        sapellido.addBlurHandler(new BlurHandler() {
            public void onBlur(BlurEvent event) {
                if (sapellido.getValue() != null)
                    sapellido.setValue(sapellido.getValue().toString().toUpperCase());
                nombre_razon.setValue(
                        (pnombre.getValue() != null ? pnombre.getValue().toString() : "") + " " +
                        (snombre.getValue() != null ? snombre.getValue().toString() : "") + " " +
                        (papellido.getValue()!= null ? papellido.getValue().toString() : "") + " " +
                        (sapellido.getValue()!= null ? sapellido.getValue().toString() : ""));

            }});
        // This starting state matches the reset at the top of the change handler: the parts are
        // hidden and optional and nombre_razon keeps its single-item role.
        pnombre.setVisible(false);
        snombre.setVisible(false);
        papellido.setVisible(false);
        sapellido.setVisible(false);
        pnombre.setRequired(false);
        snombre.setRequired(false);
        papellido.setRequired(false);
        sapellido.setRequired(false);
        // Legal nature "1" enters the name in separate parts instead of a single name field
        natjur.addChangedHandler(new ChangedHandler() {
            // The handler resets to the default layout first, so moving away from 1 brings back
            // the single name item and drops the requirements on the parts.
            public void onChanged(ChangedEvent event) {
                pnombre.setVisible(false);
                snombre.setVisible(false);
                papellido.setVisible(false);
                sapellido.setVisible(false);
                
                pnombre.setRequired(false);
                snombre.setRequired(false);
                papellido.setRequired(false);
                sapellido.setRequired(false);
                
                nombre_razon.setRequired(true);
                nombre_razon.setVisible(true);
                
                // Putting the literal first means a null value just leaves the default layout in
                // place. Only the first name and the first surname become required; the second
                // parts stay optional.
                if("1".equals(natjur.getValueAsString())){
	                pnombre.setVisible(true);
	                snombre.setVisible(true);
	                papellido.setVisible(true);
	                sapellido.setVisible(true);
	                
	                // nombre_razon is hidden and not required in this mode, but the part handlers
	                // still fill it in.
	                nombre_razon.setVisible(false);
	                
	                pnombre.setRequired(true);
	                papellido.setRequired(true);
	                nombre_razon.setRequired(false);
                }
            }});

		CcTextItem telefono = new CcTextItem(Fields.telefono.toString(), "Teléfono");
		CcTextItem celular = new CcTextItem(Fields.celular.toString(), "Celular");
		celular.setRequired(true);
		telefono.setRequired(false);
        CcTextItem direccion = new CcTextItem(Fields.direccion.toString(), "Dirección");
        // The handlers from here on capture items that are not declared final, which Java allows
        // because these locals are never reassigned.
        direccion.addBlurHandler(new BlurHandler() {
            public void onBlur(BlurEvent event) {
                if (direccion.getValue() != null)
                    direccion.setValue(direccion.getValue().toString().toUpperCase());
            }});
        CcTextItem email = new CcTextItem(Fields.email.toString(), "Email");
        email.addBlurHandler(new BlurHandler() {
            public void onBlur(BlurEvent event) {
                if (email.getValue() != null)
                    email.setValue(email.getValue().toString().toUpperCase());
            }});
		CcTextItem representante_legal = new CcTextItem(Fields.representante_legal.toString(), "Representante Legal");
		representante_legal.addBlurHandler(new BlurHandler() {
            public void onBlur(BlurEvent event) {
                if (representante_legal.getValue() != null)
                    representante_legal.setValue(representante_legal.getValue().toString().toUpperCase());
            }});
		CcTextItem num_doc_representante_legal = new CcTextItem(Fields.num_doc_rep_leg.toString(), "Numero Documento Rep. Legal");
        CcTextItem ciudad = new CcTextItem(Fields.ciudad.toString(), "Ciudad Residencia");
        ciudad.addBlurHandler(new BlurHandler() {
            public void onBlur(BlurEvent event) {
                if (ciudad.getValue() != null)
                    ciudad.setValue(ciudad.getValue().toString().toUpperCase());
        }});
        CcTextItem ciudad_nacimiento = new CcTextItem(Fields.ciudad_nacimiento.toString(), "Ciudad Nacimiento");
        ciudad_nacimiento.addBlurHandler(new BlurHandler() {
            public void onBlur(BlurEvent event) {
                if (ciudad_nacimiento.getValue() != null)
                    ciudad_nacimiento.setValue(ciudad_nacimiento.getValue().toString().toUpperCase());
        }});

        CcDateItem fecha_nacimiento = new CcDateItem(Fields.fecha_nacimiento.toString(), "Fecha Nacimiento", false);
        // LinkedHashMap keeps insertion order, so the select lists the blood groups in this order;
        // each value equals its key, so the stored value is the same as the label.
        LinkedHashMap<String, String> valueMap = new LinkedHashMap<String, String>();
		valueMap.put("A+", "A+");
		valueMap.put("B+", "B+");
		valueMap.put("O+", "O+");
		valueMap.put("AB+", "AB+");
		valueMap.put("A-", "A-");
		valueMap.put("B-", "B-");
		valueMap.put("O-", "O-");
		valueMap.put("AB-", "AB-");
		
		// The literal name factor_rh matches the schema field of that name.
		FormItem factor_rh = net.oblabex.client.util.tools.BuilSelectItem.buildSelectItemMap(
				"factor_rh", "Factor RH", valueMap, "A+");
		factor_rh.setRequired(true);
        factor_rh.setWidth(100);
        // setName binds this item to the id_tipo_regimen schema field, which the other items get
        // through their constructors.
        CcTipoRegTributario id_tipo_regimen = new CcTipoRegTributario();
        
        id_tipo_regimen.setName("id_tipo_regimen");
		// The four name-part items go last in the array.
		return new FormItem[] {tipoiden, natjur, num_doc, dv,  nombre_razon, telefono, celular,direccion, email, representante_legal, num_doc_representante_legal,  ciudad, ciudad_nacimiento, fecha_nacimiento, factor_rh, id_tipo_regimen, pnombre,snombre,papellido,sapellido};
		
	}

}
