/*
 * Describes the identity-document-type catalogue as a SmartGWT data source, with four record
 * fields, two grid columns and a shared instance. The field names come from the Fields enum, so
 * the record definition and the grid columns refer to the same keys.
 */
package net.oblabex.contratacion.client.ds.parametricas;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;

public class TipoDocumentoIdenDS extends BaseDataSource
{
    /**
     * Holds the shared instance that getInstance creates on its first call and returns on later
     * calls.
     */
    public static TipoDocumentoIdenDS instance;
    
    /**
     * Builds the instance with CRUD type and "tipo_documento" as both module and report name.
     */
    public static TipoDocumentoIdenDS getInstance()
    {
        if (instance == null)
            instance = new TipoDocumentoIdenDS(TypeDS.CRUD, "tipo_documento", "tipo_documento");
        
        return instance;
    }
    
    public TipoDocumentoIdenDS(TypeDS typeDS, String mod_name, String jasper_name)
    {
        super(typeDS, mod_name, jasper_name);
    }

    @Override
    public DataSourceField[] defineDataSourceFields()
    {
        Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
        DataSourceField f;
        
        // The identifier is the primary key and is hidden, so users never see or edit it.
        f = new DataSourceField(Fields.id_tipo_doc.toString(), FieldType.INTEGER, "Id Tipo Documento");
        f.setPrimaryKey(true);
        f.setHidden(true);
        fieldsDS.add(f);

        // The extra argument caps the description at 250 characters.
        f = new DataSourceField(Fields.descripcion.toString(), FieldType.TEXT, "Descripción", 250);
        f.setRequired(true);
        fieldsDS.add(f);

        f = new DataSourceField(Fields.abreviacion.toString(), FieldType.TEXT, "Abreviación");
        f.setRequired(true);
        fieldsDS.add(f);

        // The SIIF code is required in the record, yet defineListGridFields gives it no column.
        f = new DataSourceField(Fields.codigo_siif.toString(), FieldType.TEXT, "Codigo Siif");
        f.setRequired(true);
        fieldsDS.add(f);

        return fieldsDS.toArray(new DataSourceField[0]);
    }

    @Override
    public ListGridField[] defineListGridFields()
    {
        Collection<ListGridField> fields = new ArrayList<ListGridField>();
        
        CellFormat cellFormat = new CellFormat();
        
        ListGridField f;

        // Only description and abbreviation appear as grid columns.
        f = new ListGridField(Fields.descripcion.toString(), "Descripción"); // Titulo
        f.setAlign(Alignment.LEFT);
        fields.add(f);

        f = new ListGridField(Fields.abreviacion.toString(), "Abreviación");
        f.setAlign(Alignment.CENTER);
        fields.add(f);

        return fields.toArray(new ListGridField[0]);
    }

    @Override
    public FormItem[] defineReplaceFieldItem()
    {
        // Returns null instead of an array of form items.
        return null;
    }        

    /**
     * Each field name is the constant's toString, so renaming a constant renames the data source
     * field.
     */
    public enum Fields
    {
        id_tipo_doc, descripcion, abreviacion, codigo_siif;
    }
}
