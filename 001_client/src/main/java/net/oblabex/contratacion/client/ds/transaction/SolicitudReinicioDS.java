/*
 * Defines the data source for a contract-linked record whose main values are a date and a
 * justification. It supplies the schema (hidden key, required contract id, date and text), the
 * grid columns, and rich-text and date editors. Every entry names its field through the Fields
 * enum, so an editor or column attaches to a schema field by sharing a constant. getInstance()
 * lazily creates one shared instance with the CRUD type.
 */
package net.oblabex.contratacion.client.ds.transaction;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.RichTextItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.cc.CcDateItem;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;

public class SolicitudReinicioDS extends BaseDataSource
{
  /**
   * Constant names are the field keys. toString() on these constants returns the name, so
   * Fields.fecha_reinicio.toString() is the key "fecha_reinicio".
   */
  public enum Fields
  {
    id_solicitud_reinicio,

    id_contrato,

    fecha_reinicio,

    justificacion,

    no_solicitud,

    no_contrato,

    id_anhos,

    proceso,

    valor_contrato,

    completo_contra,

    completo_supervisor
  }

  public static SolicitudReinicioDS instance;

  /**
   * Builds the instance on the first call and returns it unchanged afterwards. One string is
   * passed as both the module and report name.
   */
  public static SolicitudReinicioDS getInstance()
  {
    if (instance == null)
    {
      instance = new SolicitudReinicioDS(TypeDS.CRUD,
          "co_solicitud_reinicio",
          "co_solicitud_reinicio");
    }

    return instance;
  }

  public SolicitudReinicioDS(TypeDS typeDS, String mod_name, String jasper_name)
  {
    super(typeDS, mod_name, jasper_name);
  }

  /**
   * this operation definies all Datasource fields from a Entity
   * 
   * @return Array of Datasource fields
   */
  @Override
  public DataSourceField[] defineDataSourceFields()
  {
    com.smartgwt.client.data.DataSourceField f;

    // Fields keep the order in which they are added here when turned into the returned array.
    Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();

    // ---Id Solicitud Reinicio Field----------------------------------------
    f = new DataSourceField(Fields.id_solicitud_reinicio.toString(),
        FieldType.INTEGER, "Id Solicitud Reinicio");
    // The key is hidden, so data-bound components do not show it by default.
    f.setPrimaryKey(true);
    f.setHidden(true);
    fieldsDS.add(f);

    f = new DataSourceField(Fields.id_contrato.toString(), FieldType.INTEGER,
        "Id Contrato");
    f.setRequired(true);
    fieldsDS.add(f);

    // This schema uses fecha_reinicio where the other request types use fecha_solicitud. The grid
    // and form below use the same key.
    f = new DataSourceField(Fields.fecha_reinicio.toString(), FieldType.DATE,
        "Fecha Reinicio");
    f.setRequired(true);
    fieldsDS.add(f);

    // no_solicitud is hidden in the schema but still listed first in the grid below.
    f = new DataSourceField(Fields.no_solicitud.toString(), FieldType.INTEGER,
        "No Solicitud");
    f.setHidden(true);
    fieldsDS.add(f);

    f = new DataSourceField(Fields.justificacion.toString(), FieldType.TEXT,
        "Justificación");
    // Marked required, so a record without a justification fails validation.
    f.setRequired(true);
    fieldsDS.add(f);

    // toArray with an empty array yields a new array sized to the collection.
    return fieldsDS.toArray(new DataSourceField[] {});
  }

  /**
   * this operation definies all ListGrid fields from a Entity
   * 
   * @return Array of ListGrid fields
   */
  @Override
  public ListGridField[] defineListGridFields()
  {
    ListGridField f;
    CellFormat cell = new CellFormat();

    Collection<ListGridField> fields = new ArrayList<ListGridField>();

    // All three columns are 250 pixels wide and centered. They appear in the order they are added.
    f = new ListGridField(Fields.no_solicitud.toString(),
        "Número Solicitud", 250);
    f.setAlign(Alignment.CENTER);
    fields.add(f);

    f = new ListGridField(Fields.no_contrato.toString(),
        "Número Contrato", 250);
    f.setAlign(Alignment.CENTER);
    fields.add(f);

    f = new ListGridField(Fields.fecha_reinicio.toString(),
        "Fecha Reinicio", 250);
    f.setAlign(Alignment.CENTER);
    fields.add(f);

    return fields.toArray(new ListGridField[] {});
  }

  @Override
  public FormItem[] defineReplaceFieldItem()
  {
    // This date editor is keyed by fecha_reinicio, so it edits the required DATE field of the
    // schema.
    CcDateItem fecha_reinicio = new CcDateItem(
        Fields.fecha_reinicio.toString(), "Fecha Reinicio", false);

    final RichTextItem justificacion = new RichTextItem(
        Fields.justificacion.toString(),
        "Justificación");
    justificacion.setShowTitle(true);
    // A width of "*" fills the rest of the row and colSpan 4 spans four form columns. The height
    // is 200 pixels.
    justificacion.setWidth("*");
    justificacion.setColSpan(4);
    justificacion.setHeight(200);
    justificacion.setTextBoxStyle("richTextItemCelda");
    justificacion.setCellStyle("richTextItemCelda");
    justificacion.setTop(10);

    // Replacement items are given for the date and the justification.
    FormItem[] array = new FormItem[] { fecha_reinicio, justificacion };

    return array;
  }
}
