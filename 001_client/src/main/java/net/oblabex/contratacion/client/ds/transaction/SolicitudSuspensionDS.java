/*
 * Defines the data source for a contract-linked record that has a number, a date, a yes/no flag,
 * an optional duration split into days, months and years, and a justification. The schema, grid
 * columns and form editors all share field keys through the Fields enum. In the form, the flag
 * controls the duration boxes: changing it redraws the form, and each box's show condition hides
 * and clears the box while the flag is false. getInstance() lazily builds one shared instance.
 */
package net.oblabex.contratacion.client.ds.transaction;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.DynamicForm;
import com.smartgwt.client.widgets.form.fields.BooleanItem;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.RichTextItem;
import com.smartgwt.client.widgets.form.fields.events.BlurEvent;
import com.smartgwt.client.widgets.form.fields.events.BlurHandler;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.cc.CcDateItem;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;

public class SolicitudSuspensionDS extends BaseDataSource
{
  /**
   * Each constant's name serves as its field key through toString(). The schema, grid and form
   * items find each other by these names.
   */
  public enum Fields
  {
    id_solicitud_suspension,

    id_contrato,

    no_solicitud,

    fecha_solicitud,

    no_suspension,

    dias_suspension,

    meses_suspension,

    anhos_suspension,

    fecha_terminacion,

    justificacion,

    terminacion,

    no_contrato,

    id_anhos,

    proceso,

    valor_contrato,

    completo_contra,

    completo_supervisor
  }

  public static SolicitudSuspensionDS instance;

  /**
   * Creates the instance on the first call and returns it afterwards. The module and report names
   * are the same string.
   */
  public static SolicitudSuspensionDS getInstance()
  {
    if (instance == null)
    {
      instance = new SolicitudSuspensionDS(TypeDS.CRUD,
          "co_solicitud_suspension",
          "co_solicitud_suspension");
    }

    return instance;
  }

  public SolicitudSuspensionDS(TypeDS typeDS, String mod_name, String jasper_name)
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
    // Fields are added in order, and the returned array keeps that order.
    Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();

    // ---Id Solicitud Suspension Field----------------------------------------
    f = new DataSourceField(Fields.id_solicitud_suspension.toString(),
        FieldType.INTEGER, "Id Solicitud Suspension");
    // The key is hidden, so data-bound components leave it out by default.
    f.setPrimaryKey(true);
    f.setHidden(true);
    fieldsDS.add(f);

    f = new DataSourceField(Fields.id_contrato.toString(), FieldType.INTEGER,
        "Id Contrato");
    f.setRequired(true);
    fieldsDS.add(f);

    f = new DataSourceField(Fields.no_suspension.toString(), FieldType.INTEGER,
        "Número Suspension");
    f.setRequired(true);
    fieldsDS.add(f);

    f = new DataSourceField(Fields.fecha_solicitud.toString(), FieldType.DATE,
        "Fecha Solicitud");
    f.setRequired(true);
    fieldsDS.add(f);

    // A required BOOLEAN. Its form editor below decides whether the day, month and year boxes are
    // shown.
    f = new DataSourceField(Fields.terminacion.toString(), FieldType.BOOLEAN,
        "Fecha Cierta ?");
    f.setRequired(true);
    fieldsDS.add(f);
    
    f = new DataSourceField(Fields.fecha_terminacion.toString(), FieldType.DATE,
        "Fecha Terminación");
    // fecha_terminacion is hidden in the schema, but the grid below lists it as a right-aligned
    // column.
    f.setHidden(true);
    fieldsDS.add(f);
    
    // The day, month and year counts are not required, which suits boxes that are blank whenever
    // the flag is false.
    f = new DataSourceField(Fields.dias_suspension.toString(), FieldType.INTEGER,
        "Días Suspension");
    fieldsDS.add(f);
    
    f = new DataSourceField(Fields.meses_suspension.toString(), FieldType.INTEGER,
        "Meses Suspension");
    fieldsDS.add(f);
    
    f = new DataSourceField(Fields.anhos_suspension.toString(), FieldType.INTEGER,
        "Años Suspension");
    fieldsDS.add(f);

    // no_solicitud is hidden here and shown as the first grid column.
    f = new DataSourceField(Fields.no_solicitud.toString(), FieldType.INTEGER,
        "No Solicitud");
    f.setHidden(true);
    fieldsDS.add(f);
    
    f = new DataSourceField(Fields.justificacion.toString(), FieldType.TEXT,
        "Justificación");
    // justificacion is required, so a record with no justification fails validation.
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

    // Columns appear in the order added. All are 250 pixels wide and centered except the last,
    // which is right-aligned.
    f = new ListGridField(Fields.no_solicitud.toString(),
        "Número Solicitud", 250);
    f.setAlign(Alignment.CENTER);
    fields.add(f);

    f = new ListGridField(Fields.no_contrato.toString(),
        "Número Contrato", 250);
    f.setAlign(Alignment.CENTER);
    fields.add(f);

    f = new ListGridField(Fields.no_suspension.toString(),
        "Número Suspension", 250);
    f.setAlign(Alignment.CENTER);
    fields.add(f);

    f = new ListGridField(Fields.fecha_solicitud.toString(),
        "Fecha Solicitud", 250);
    f.setAlign(Alignment.CENTER);
    fields.add(f);
    
    f = new ListGridField(Fields.fecha_terminacion.toString(),
        "Fecha Terminación", 250);
    f.setAlign(Alignment.RIGHT);
    fields.add(f);

    return fields.toArray(new ListGridField[] {});
  }

  @Override
  public FormItem[] defineReplaceFieldItem()
  {
    CcDateItem fecha_solicitud = new CcDateItem(
        Fields.fecha_solicitud.toString(), "Fecha Solicitud", false);
    
    // A 150-pixel text item with a length of 20. The filter "[0-9]" accepts only digit keystrokes
    // for this INTEGER field.
    final CcTextItem no_suspension = new CcTextItem(
        Fields.no_suspension.toString(),
        "Número Suspension");

    no_suspension.setWidth(150);
    no_suspension.setLength(20);
    no_suspension.setKeyPressFilter("[0-9]");

    // Rich-text editor that fills the remaining row width across four columns at 200 pixels high.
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
    
    // A checkbox-style item for the terminacion flag. Its value drives the show conditions of the
    // three duration boxes.
    final BooleanItem terminacion = new BooleanItem(
        Fields.terminacion.toString(),
        "Fecha Terminacion Cierta");
    
    // The days, months and years boxes are each 50 pixels wide and accept digits only.
    final CcTextItem dias_suspension = new CcTextItem(
        Fields.dias_suspension.toString(),
        "Días Suspension");
    dias_suspension.setWidth(50);
    dias_suspension.setKeyPressFilter("[0-9]");
    
    final CcTextItem meses_suspension = new CcTextItem(
        Fields.meses_suspension.toString(),
        "Meses Suspension");
    meses_suspension.setWidth(50);
    meses_suspension.setKeyPressFilter("[0-9]");
    
    final CcTextItem anhos_suspension = new CcTextItem(
        Fields.anhos_suspension.toString(),
        "Años Suspension");
    anhos_suspension.setWidth(50);
    anhos_suspension.setKeyPressFilter("[0-9]");
    
    // This condition runs each time the form draws. If terminacion is false, it clears the day
    // value and returns false, so the box is hidden and empty. If terminacion is true, it returns
    // true and keeps the value. For example, typing 15 days and then unticking the flag hides the
    // box and discards the 15.
    dias_suspension.setShowIfCondition(new com.smartgwt.client.widgets.form.FormItemIfFunction(){
      public boolean execute(FormItem item, Object value, DynamicForm form)
      {
        if (!(Boolean)terminacion.getValue())
          item.clearValue();

        return ((Boolean)terminacion.getValue());
      }
    });
    
    // Redrawing on blur re-runs the show conditions once the user leaves the box after typing.
    dias_suspension.addBlurHandler(new BlurHandler(){

      @Override
      public void onBlur(BlurEvent event)
      {
        dias_suspension.redraw();
      }
      
    });
    
    // Same rule for months: while terminacion is false, the months box is cleared and hidden.
    meses_suspension.setShowIfCondition(new com.smartgwt.client.widgets.form.FormItemIfFunction(){
      public boolean execute(FormItem item, Object value, DynamicForm form)
      {
        if (!(Boolean)terminacion.getValue())
          item.clearValue();

        return ((Boolean)terminacion.getValue());
      }
    });
    
    meses_suspension.addBlurHandler(new BlurHandler(){

      @Override
      public void onBlur(BlurEvent event)
      {
        meses_suspension.redraw();
      }
      
    });
    
    // Same rule for years: while terminacion is false, the years box is cleared and hidden.
    anhos_suspension.setShowIfCondition(new com.smartgwt.client.widgets.form.FormItemIfFunction(){
      public boolean execute(FormItem item, Object value, DynamicForm form)
      {
        if (!(Boolean)terminacion.getValue())
          item.clearValue();

        return ((Boolean)terminacion.getValue());
      }
    });
    
    anhos_suspension.addBlurHandler(new BlurHandler(){

      @Override
      public void onBlur(BlurEvent event)
      {
        anhos_suspension.redraw();
      }
      
    });
         
    // The flag starts at false, so the three duration boxes begin hidden and empty. Redraw on
    // change makes each toggle re-evaluate their show conditions at once, so ticking it shows all
    // three boxes.
    terminacion.setDefaultValue(false);
    terminacion.setRedrawOnChange(true);
    
    // The flag comes before the three boxes it controls, in the order the items are returned.
    FormItem[] array = new FormItem[] { fecha_solicitud, no_suspension, justificacion, terminacion, dias_suspension, meses_suspension, anhos_suspension };

    return array;
  }
}
