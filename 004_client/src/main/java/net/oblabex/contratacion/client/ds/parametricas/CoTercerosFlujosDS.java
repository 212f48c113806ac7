/*
 * Declares the Smart GWT data source for module co_terceros_flujos. Its records mark a tercero,
 * id_mae_ter, with a required boolean estado. getInstance lazily builds one shared CRUD instance.
 * The schema declares id, id_mae_ter and estado, while the grid lists num_doc_tercero,
 * razon_soc_tercero and estado, reading the first two straight from record attributes. The form
 * pairs a CcMaeTer picker with an estado checkbox.
 */
package net.oblabex.contratacion.client.ds.parametricas;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.CheckboxItem;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;
import net.oblabex.contratacion.client.mod.cc.CcMaeTer;

public class CoTercerosFlujosDS extends BaseDataSource {
	
    public static CoTercerosFlujosDS instance = null;
    
    public static enum Fields{
          id
        , id_mae_ter
        , estado
        , num_doc_tercero
        , razon_soc_tercero
        , completo_tercero
    }

    /**
     * On the first call this creates the instance with module name "co_terceros_flujos" and no
     * jasper name, then returns it on every call.
     */
    public static CoTercerosFlujosDS getInstance(){
        if(instance == null)
            instance = new CoTercerosFlujosDS(BaseDataSource.TypeDS.CRUD, "co_terceros_flujos", null);
        return instance;
    }

    public CoTercerosFlujosDS(BaseDataSource.TypeDS typeDS, String mod_name, String jasper_name) {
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

        // A required integer with no length, so every record must reference a tercero.
        f = new DataSourceField(Fields.id_mae_ter.toString(),FieldType.INTEGER, "Tercero");
        f.setRequired(true);
        fieldsDS.add(f);

        // Unlike the optional estado in co_rol_ep, this estado is required, and the form's
        // checkbox default keeps it filled.
        f = new DataSourceField(Fields.estado.toString(),FieldType.BOOLEAN, "Estado");
        f.setRequired(true);
        fieldsDS.add(f);

        return fieldsDS.toArray(new DataSourceField[0]);
    }

    @Override
    public ListGridField[] defineListGridFields(){
        Collection<ListGridField> fields = new ArrayList<>();
        final CellFormat cellFormat = new CellFormat();

        // The grid shows the tercero's document number and name rather than the id_mae_ter key,
        // which does not appear as a column.
        ListGridField f = new ListGridField(Fields.num_doc_tercero.toString(),"Documento");
        f.setAlign(Alignment.CENTER);
        fields.add(f);

        f = new ListGridField(Fields.razon_soc_tercero.toString(), "Nombre");
        f.setAlign(Alignment.LEFT);
        fields.add(f);

        f = new ListGridField(Fields.estado.toString(), "Estado");
        f.setAlign(Alignment.CENTER);
        fields.add(f);

        return fields.toArray(new ListGridField[0]);
    }

    @Override
    public FormItem[] defineReplaceFieldItem(){
    	
    	CheckboxItem estado = new CheckboxItem(Fields.estado.toString(),"Estado");
    	// The default of true means a newly added tercero starts active unless the user unticks
    	// it.
    	estado.setDefaultValue(true);

        final CcMaeTer id_mae_ter = new CcMaeTer();
        // The picker gets an attribute filter of estado_ter equal to "1".
        id_mae_ter.addAttributeFilter("estado_ter", "1");

        // Array order places the tercero picker above the estado checkbox.
        FormItem[] array ={id_mae_ter,estado};
        return array;

    }

}
