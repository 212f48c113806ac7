/*
 * Describes project records of the "proyectos" module, created once on demand by getInstance as
 * CRUD with no report name. Only id, codigo and sgr are declared as data-source fields, while the
 * grid also names vigencia and descripcion columns. No form items are defined, since
 * defineReplaceFieldItem returns null.
 */
package net.oblabex.contratacion.client.ds.parametricas;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;

public class ProyectosDS extends BaseDataSource {

    private static ProyectosDS instance;
    public enum Fields{
        id, vigencia, descripcion, codigo, completo, sgr
    }

    public static ProyectosDS getInstance() {
        if(instance == null){
            instance = new ProyectosDS(TypeDS.CRUD, "proyectos", null);
        }
        return instance;
    }

    public ProyectosDS(TypeDS typeDS, String mod_name, String jasper_name) {
        super(typeDS, mod_name, jasper_name);
    }

    @Override
    public DataSourceField[] defineDataSourceFields() {
        Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
        DataSourceField f;
        // The key is not marked hidden here, unlike the keys of the other parametric sources in
        // this package.
        f = new DataSourceField(Fields.id.toString(),FieldType.INTEGER,"id");
        f.setPrimaryKey(true);
        fieldsDS.add(f);

        // Declared as INTEGER with the title "CDP", while the grid column for the same field is
        // titled "Código".
        f = new DataSourceField(Fields.codigo.toString(),FieldType.INTEGER,"CDP");
        fieldsDS.add(f);

        f = new DataSourceField(Fields.sgr.toString(), FieldType.BOOLEAN,"SGR");
        f.setHidden(true);
        fieldsDS.add(f);



        return fieldsDS.toArray(new DataSourceField[0]);
    }

    @Override
    public ListGridField[] defineListGridFields() {
        Collection<ListGridField> fields = new ArrayList<ListGridField>();
        CellFormat cellFormat = new CellFormat();
        ListGridField f;

        // Vigencia and código get fixed 150-pixel widths and sgr 50, while descripcion is given no
        // width.
        f = new ListGridField(Fields.vigencia.toString(),"Vigencia",150);
        fields.add(f);
        f = new ListGridField(Fields.codigo.toString(),"Código",150);
        fields.add(f);
        f = new ListGridField(Fields.descripcion.toString(),"Descripcion");
        fields.add(f);
        f = new ListGridField(Fields.sgr.toString(), "SGR", 50);
        fields.add(f);

        return fields.toArray(new ListGridField[0]);
    }

    @Override
    public FormItem[] defineReplaceFieldItem() {
        return null;
    }
}
