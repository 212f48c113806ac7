/*
 * Declares the Smart GWT data source for module co_roles_ep. Each record links a role (id_rol_ep),
 * a tercero (id_mae_ter) and an estudios previos record (id_estudios_previos), and carries three
 * boolean flags: aplica_revision, aplica_vobo and aplica_aprobacion. getInstance lazily builds one
 * shared CRUD instance, and three overrides give the schema, the grid columns and the form items.
 * The grid shows descripcion_rol, completo and estado, which the schema does not declare, so it
 * reads them straight from the attributes of each record. The form edits role and tercero through
 * picker items and edits the flags through checkboxes.
 */
package net.oblabex.contratacion.client.ds.parametricas;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.CheckboxItem;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.CellFormatter;
import com.smartgwt.client.widgets.grid.ListGridField;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;
import net.oblabex.contratacion.client.mod.cc.CcCoRolEp;
import net.oblabex.contratacion.client.mod.cc.CcTercerosFlujos;

public class CoRolesEpDS extends BaseDataSource {

    public static CoRolesEpDS instance = null;

    public static enum Fields{
          id
        , id_rol_ep
        , id_estudios_previos
        , id_mae_ter
        , descripcion_rol
        , completo
        , estado
        , aplica_revision
        , aplica_vobo
        , aplica_aprobacion
    }

    /**
     * On the first call this creates the instance with module name "co_roles_ep" and no jasper
     * name, then returns the same object on every later call.
     */
    public static CoRolesEpDS getInstance(){
        if(instance == null)
            instance = new CoRolesEpDS(BaseDataSource.TypeDS.CRUD, "co_roles_ep", null);
        return instance;
    }

    public CoRolesEpDS(BaseDataSource.TypeDS typeDS, String mod_name, String jasper_name) {
        super(typeDS, mod_name, jasper_name);
    }

    @Override
    public DataSourceField[] defineDataSourceFields(){
        Collection<DataSourceField> fieldsDS = new ArrayList<>();

        DataSourceField f;

        f = new DataSourceField(Fields.id.toString(),FieldType.INTEGER, "Id");
        f.setPrimaryKey(true);
        f.setHidden(true);
        fieldsDS.add(f);

        // All three foreign keys are required integers with length 20, so a record must name a
        // role, a tercero and an estudios previos record.
        f = new DataSourceField(Fields.id_rol_ep.toString(), FieldType.INTEGER, "Rol", 20);
        f.setRequired(true);
        fieldsDS.add(f);

        f = new DataSourceField(Fields.id_mae_ter.toString(), FieldType.INTEGER, "Tercero", 20);
        f.setRequired(true);
        fieldsDS.add(f);

        f = new DataSourceField(Fields.id_estudios_previos.toString(),FieldType.INTEGER, "Estudios Previos", 20);
        f.setRequired(true);
        fieldsDS.add(f);

        // All three flags share the title "Proceso" and are not required. The grid and form give
        // them their own labels.
        f = new DataSourceField(Fields.aplica_revision.toString(),FieldType.BOOLEAN,"Proceso");
        fieldsDS.add(f);

        f = new DataSourceField(Fields.aplica_vobo.toString(),FieldType.BOOLEAN,"Proceso");
        fieldsDS.add(f);

        f = new DataSourceField(Fields.aplica_aprobacion.toString(),FieldType.BOOLEAN,"Proceso");
        fieldsDS.add(f);

        return fieldsDS.toArray(new DataSourceField[0]);
    }

    @Override
    public ListGridField[] defineListGridFields(){
        Collection<ListGridField> fields = new ArrayList<>();
        final CellFormat cellFormat = new CellFormat();

        ListGridField f = new ListGridField(Fields.descripcion_rol.toString(), "Descripci\u00F3n");
        f.setAlign(Alignment.LEFT);
        fields.add(f);

        // The completo column is titled "Tercero" and is 400 wide, so it shows the tercero text
        // rather than the id_mae_ter number.
        f = new ListGridField(Fields.completo.toString(), "Tercero", 400);
        f.setAlign(Alignment.CENTER);
        fields.add(f);

        f = new ListGridField(Fields.estado.toString(), "Estado", 200);
        f.setAlign(Alignment.CENTER);
        // The formatter ignores the value argument and reads estado from the record. It maps
        // "true" or "1" to "Activo" and "false" or "0" to "Inactivo", with no regard to case. Any
        // other value gives an empty cell. For example, estado stored as the number 0 reads back
        // as "0" and shows "Inactivo". A missing estado reads as null, no literal equals it, and
        // the cell is blank.
        f.setCellFormatter(new CellFormatter() {
            @Override
            public String format(Object value, ListGridRecord record, int rowNum, int colNum) {
                if ("true".equalsIgnoreCase(record.getAttributeAsString(Fields.estado.toString()))) {
                    return "Activo";
                } else if ("false".equalsIgnoreCase(record.getAttributeAsString(Fields.estado.toString()))) {
                    return "Inactivo";
                } else if ("1".equalsIgnoreCase(record.getAttributeAsString(Fields.estado.toString()))) {
                    return "Activo";
                } else if ("0".equalsIgnoreCase(record.getAttributeAsString(Fields.estado.toString()))) {
                    return "Inactivo";
                } else
                    return "";
            }
        });
        fields.add(f);

        // Each of the three flag columns is 120 wide and labelled by the step it enables.
        f = new ListGridField(Fields.aplica_revision.toString(), "Revisor", 120);
        f.setAlign(Alignment.CENTER);
        fields.add(f);

        f = new ListGridField(Fields.aplica_vobo.toString(), "VoBo", 120);
        f.setAlign(Alignment.CENTER);
        fields.add(f);

        f = new ListGridField(Fields.aplica_aprobacion.toString(), "Aprueba", 120);
        f.setAlign(Alignment.CENTER);
        fields.add(f);

        return fields.toArray(new ListGridField[0]);
    }

    @Override
    public FormItem[] defineReplaceFieldItem(){

        // Setting the name to id_rol_ep binds the chosen role to that schema field, so the form
        // saves it as the required foreign key.
        final CcCoRolEp cc = new CcCoRolEp();
        cc.setName(Fields.id_rol_ep.toString());
        cc.setTitle("Roles");

        // Bound by name to id_mae_ter in the same way, with the title "Terceros para Flujos".
        final CcTercerosFlujos tercero = new CcTercerosFlujos();
        tercero.setName(Fields.id_mae_ter.toString());
        tercero.setTitle("Terceros para Flujos");

        CheckboxItem revisa = new CheckboxItem(Fields.aplica_revision.toString(), "Revisa");
        // Each checkbox starts false, so a new link enables none of revision, VoBo or approval
        // until the user ticks it.
        revisa.setDefaultValue(false);

        CheckboxItem vobo = new CheckboxItem(Fields.aplica_vobo.toString(), "Vobo");
        vobo.setDefaultValue(false);

        CheckboxItem aprueba = new CheckboxItem(Fields.aplica_aprobacion.toString(), "Aprueba");
        aprueba.setDefaultValue(false);

        // Array order sets the form layout: role, tercero, then the three flags.
        FormItem[] array ={cc,tercero,revisa,vobo,aprueba};
        return array;

    }

}
