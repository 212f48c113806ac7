/*
 * Defines the data source for a contract-linked record that carries a number, a day count and an
 * end date in addition to the request date and justification. defineDataSourceFields gives the
 * schema with its required flags, defineListGridFields the grid columns, and
 * defineReplaceFieldItem the custom editors. All three key their entries through the Fields enum,
 * so matching names connect an editor or column to its schema field. A single shared instance is
 * created lazily through getInstance().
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
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;

public class SolicitudProrrogaDS extends BaseDataSource
{
  /**
   * Each constant's name is the field key used by the schema, the grid and the form items below,
   * because Fields.x.toString() returns that name.
   */
  public enum Fields
  {
    id_solicitud_prorroga,

    id_contrato,

    fecha_solicitud,

    no_prorroga,

    plazo_terminacion,

    justificacion,

    no_solicitud,

    dias_prorroga,

    no_contrato,

    id_anhos,

    proceso,

    valor_contrato,

    completo_contra,

    completo_supervisor
  }

  public static SolicitudProrrogaDS instance;

  /**
   * Creates the instance on the first call and reuses it afterwards. It passes the CRUD type and
   * one string as both module and report name.
   */
  public static SolicitudProrrogaDS getInstance()
  {
    if (instance == null)
    {
      instance = new SolicitudProrrogaDS(TypeDS.CRUD,
          "co_solicitud_prorroga",
          "co_solicitud_prorroga");
    }

    return instance;
  }

  public SolicitudProrrogaDS(TypeDS typeDS, String mod_name, String jasper_name)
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
    DataSourceField f;
    // Each field is added to this collection in order, and that order is kept in the returned
    // array.
    Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();

    // ---Id Solicitud Prorroga Field----------------------------------------
    f = new DataSourceField(Fields.id_solicitud_prorroga.toString(),
        FieldType.INTEGER, "Id Solicitud Prorroga");
    // The key field is hidden, so data-bound components omit it by default.
    f.setPrimaryKey(true);
    f.setHidden(true);
    fieldsDS.add(f);

    f = new DataSourceField(Fields.id_contrato.toString(), FieldType.INTEGER,
        "Id Contrato");
    f.setRequired(true);
    fieldsDS.add(f);

    // no_prorroga, fecha_solicitud, plazo_terminacion, dias_prorroga and justificacion are all
    // marked required, so validation fails if any of them is empty.
    f = new DataSourceField(Fields.no_prorroga.toString(), FieldType.INTEGER,
        "Número Prorroga");
    f.setRequired(true);
    fieldsDS.add(f);

    f = new DataSourceField(Fields.fecha_solicitud.toString(), FieldType.DATE,
        "Fecha Solicitud");
    f.setRequired(true);
    fieldsDS.add(f);
    
    f = new DataSourceField(Fields.plazo_terminacion.toString(), FieldType.DATE,
        "Plazo Terminación");
    f.setRequired(true);
    fieldsDS.add(f);
    
    f = new DataSourceField(Fields.dias_prorroga.toString(), FieldType.INTEGER,
        "Días Prorroga");
    f.setRequired(true);
    fieldsDS.add(f);

    // no_solicitud is hidden here, yet the grid below shows it as its first column.
    f = new DataSourceField(Fields.no_solicitud.toString(), FieldType.INTEGER,
        "No Solicitud");
    f.setHidden(true);
    fieldsDS.add(f);

    f = new DataSourceField(Fields.justificacion.toString(), FieldType.TEXT,
        "Justificación");
    f.setRequired(true);
    fieldsDS.add(f);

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

    // Columns appear in the order they are added. Most are 250 pixels wide and centered.
    f = new ListGridField(Fields.no_solicitud.toString(),
        "Número Solicitud", 250);
    f.setAlign(Alignment.CENTER);
    fields.add(f);

    f = new ListGridField(Fields.no_contrato.toString(),
        "Número Contrato", 250);
    f.setAlign(Alignment.CENTER);
    fields.add(f);

    f = new ListGridField(Fields.no_prorroga.toString(),
        "Número Prorroga", 250);
    f.setAlign(Alignment.CENTER);
    fields.add(f);

    f = new ListGridField(Fields.fecha_solicitud.toString(),
        "Fecha Solicitud", 250);
    f.setAlign(Alignment.CENTER);
    fields.add(f);
    
    // No width is passed for this column, so the grid's own sizing applies to it.
    f = new ListGridField(Fields.dias_prorroga.toString(),
        "Dias Prorroga");
    f.setAlign(Alignment.CENTER);
    fields.add(f);
    
    f = new ListGridField(Fields.plazo_terminacion.toString(),
        "Plazo Terminación", 250);
    // This column is right-aligned, unlike the centered columns before it.
    f.setAlign(Alignment.RIGHT);
    fields.add(f);

    return fields.toArray(new ListGridField[] {});
  }

  @Override
  public FormItem[] defineReplaceFieldItem()
  {
    CcDateItem fecha_solicitud = new CcDateItem(
        Fields.fecha_solicitud.toString(), "Fecha Solicitud", false);
    
    // This is a text item for an INTEGER field. The key-press filter "[0-9]" blocks every
    // keystroke except a digit, so a value such as "12" can be typed but "1a" cannot.
    final CcTextItem no_prorroga = new CcTextItem(
        Fields.no_prorroga.toString(),
        "Número Prorroga");

    no_prorroga.setWidth(150);
    // The item is 150 pixels wide with a length of 20.
    no_prorroga.setLength(20);
    no_prorroga.setKeyPressFilter("[0-9]");

    // Rich-text editor for the required justification. It fills the remaining row width across
    // four columns at 200 pixels high.
    final RichTextItem justificacion = new RichTextItem(
              Fields.justificacion.toString(),
              "Justificación");
    justificacion.setShowTitle(true);
    justificacion.setWidth("*");
    justificacion.setColSpan(4);
    justificacion.setHeight(200);
    justificacion.setTextBoxStyle("richTextItemCelda");
    justificacion.setCellStyle("richTextItemCelda");
    justificacion.setTop(10);
    
    final CcTextItem dias_prorroga = new CcTextItem(
        Fields.dias_prorroga.toString(),
        "Días Prorroga");
    // A narrow 50-pixel box that accepts digits only, like no_prorroga.
    dias_prorroga.setWidth(50);
    dias_prorroga.setKeyPressFilter("[0-9]");
    
    CcDateItem plazo_terminacion = new CcDateItem(
        Fields.plazo_terminacion.toString(), "Plazo Terminación", false);
    
    // The items are returned in this order: date, number, days, justification, end date.
    FormItem[] array = new FormItem[] { fecha_solicitud, no_prorroga, dias_prorroga, justificacion, plazo_terminacion};

    return array;
  }
}
