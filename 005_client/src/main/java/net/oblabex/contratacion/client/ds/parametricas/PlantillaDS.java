/*
 * Defines contract-template records for the "co_plantilla_contrato" module through one lazily
 * built shared instance, which also passes that same name as its report name. Each template has a
 * hidden integer key, a required description of up to 250 characters, an optional version of up to
 * 50 and a required detail. The grid lists only description and version, while the form edits the
 * detail as rich text.
 */
package net.oblabex.contratacion.client.ds.parametricas;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.RichTextItem;
import com.smartgwt.client.widgets.form.fields.TextAreaItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;

public class PlantillaDS extends  BaseDataSource{
    /**
     * Public and not final, so any code can read or replace the shared instance; getInstance
     * builds a new one only while it is null.
     */
    public  static PlantillaDS instance=null;
    public static  enum  Fields{
        id_plantilla_contrato,
        descripcion,
        detalle,
        version
    }

    public static PlantillaDS getInstance() {
        if(instance==null){
			instance= new PlantillaDS(TypeDS.CRUD, "co_plantilla_contrato",
                    "co_plantilla_contrato");
        }
        return instance;
    }

    public PlantillaDS(TypeDS typeDS, String mod_name, String jasper_name) {
        super(typeDS, mod_name, jasper_name);
    }

    @Override
    public DataSourceField[] defineDataSourceFields() {
        Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
        DataSourceField f;

        f = new DataSourceField(Fields.id_plantilla_contrato.toString(), FieldType.INTEGER,"id_plantilla_contrato");
        f.setPrimaryKey(true);
        f.setHidden(true);
        fieldsDS.add(f);

        // The 250 here matches setLength(250) on the form's description item, so the two must
        // change together.
        f = new DataSourceField(Fields.descripcion.toString(), FieldType.TEXT,"Descripción",250);
        f.setRequired(true);
        fieldsDS.add(f);

        f = new DataSourceField(Fields.version.toString(), FieldType.TEXT,"Versión",50);
        fieldsDS.add(f);

        // Given no length, unlike description and version; it is edited through the RichTextItem
        // below.
        f = new DataSourceField(Fields.detalle.toString(), FieldType.TEXT,"Detalle");
        f.setRequired(true);
        fieldsDS.add(f);

        return fieldsDS.toArray(new DataSourceField[0]);
    }

    @Override
    public ListGridField[] defineListGridFields() {

        Collection<ListGridField> fields = new ArrayList<ListGridField>();
        CellFormat cellFormat = new CellFormat();

        ListGridField f;

        f = new ListGridField(Fields.descripcion.toString(),"Descripción");
        f.setAlign(Alignment.CENTER);
        fields.add(f);

        f = new ListGridField(Fields.version.toString(),"Versión");
        f.setAlign(Alignment.CENTER);
        fields.add(f);

        return fields.toArray(new ListGridField[0]);
    }

    @Override
    public FormItem[] defineReplaceFieldItem() {
        TextAreaItem descripcion = new TextAreaItem( Fields.descripcion.toString(),"Descripción");
        descripcion.setLength(250);
        descripcion.setColSpan(4);
        descripcion.setHeight(40);
        descripcion.setWidth("100%");

        // Bound by the name "detalle", which must equal the name of Fields.detalle; width "*" lets
        // it take the space left in its row, and colSpan 4 matches the description item so both
        // span the same columns.
        RichTextItem detalle= new RichTextItem("detalle");
        detalle.setShowTitle(true);

        detalle.setTitle("Detalle");
        detalle.setWidth("*");

        detalle.setColSpan(4);
        detalle.setHeight(200);
        detalle.setTitleStyle("titulorichTextItem");
        detalle.setTextBoxStyle("richTextItemCelda");
        detalle.setCellStyle("richTextItemCelda");
        detalle.setTop(10);

        CcTextItem version= new CcTextItem( Fields.version.toString(),"Versión");
        version.setWidth(250);

        // Array order sets display order: description, then detail, then version last.
        FormItem array[] = { descripcion,  detalle, version };
        return array;		    
	}

}
