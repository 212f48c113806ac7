/*
 * Describes the general contract report for the SmartGWT client. The shared instance is created
 * lazily with TypeDS.QUERY, and "inf_contrato" is used as both module name and report name. The
 * data source declares six typed fields keyed on id_contrato. The grid defines ten columns led by
 * the year and contract number. Every name comes from the Fields enum, whose constants span
 * contract, term, settlement, policy and budget data, though only a subset is referenced in the
 * define methods.
 */
package net.oblabex.contratacion.client.ds.report;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;

public class InformeContratoDS extends BaseDataSource {

    /**
     * Holds the one instance handed out by getInstance; direct use of the public constructor
     * creates others.
     */
    private static InformeContratoDS instance;

    /**
     * toString() returns each constant's name, and that string is the field name, so the constants
     * must keep the spelling the rows use.
     */
    public static enum Fields 
    {    	
    	id_contrato,
    	convenio,
    	contrato,
    	no_contrato,
    	id_anhos,
    	id_seleccion_ep,
    	id_tipo_contrato,
    	id_contratista,
    	plazo,
    	valor,
    	estado,
    	activo,
    	liquidado,
    	adjunto_contrato,
    	objeto,
    	fecha_anu,
    	id_ordenador_gasto,
    	id_tipo_convenio,
    	valor_anticipo,
    	motivo_anu,
    	porcentaje_anticipo,
    	id_inicio_contrato,
    	terminacion,
    	dias_plazo,
    	meses_plazo,
    	anhos_plazo,
    	liquidacion,
    	meses_liquida,
    	carta_aceptacion,
    	tipo,
    	modalidad,
    	proceso,
    	completo_contra,
    	tipo_contrato,
    	completo_supervisor,
    	completo_ordenador,
    	tipo_convenio,
    	id_estudios_previos,
    	ini_contra,
    	aplica_liquidacion,
    	fecha_inicio,
    	fecha_terminacion,
    	fecha_aprueba_poliza,
    	rp,
    	fecha_rp
    }

    /**
     * Built on the first call and reused; there is no locking around the null check.
     */
    public static InformeContratoDS getInstance() {
        if (instance == null) {
            instance = new InformeContratoDS(TypeDS.QUERY, "inf_contrato", "inf_contrato");
        }
        return instance;
    }
    
    public InformeContratoDS(TypeDS typeDS, String mod_name, String jasper_name) {
        super(typeDS, mod_name, jasper_name);
    }
    
    @Override
    public DataSourceField[] defineDataSourceFields() {        
        Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
        DataSourceField f;
        
        // id_contrato is the required primary key. The grid below keys visually on Vigencia and
        // No. Contrato instead and shows no id_contrato column.
        f = new DataSourceField(Fields.id_contrato.toString(), FieldType.INTEGER,"Id Contrato");
        f.setPrimaryKey(true);
        f.setRequired(true);
        fieldsDS.add(f);
        
        f = new DataSourceField(Fields.id_anhos.toString(), FieldType.INTEGER,"Vigencia");
        fieldsDS.add(f);   
        
        // Four more fields are declared next to the key; the two name fields are text.
        f = new DataSourceField(Fields.tipo.toString(), FieldType.INTEGER,"Tipo");
        fieldsDS.add(f); 
        
        f = new DataSourceField(Fields.completo_supervisor.toString(), FieldType.TEXT,"Supervisor");
        fieldsDS.add(f); 
        
        f = new DataSourceField(Fields.completo_contra.toString(), FieldType.TEXT,"Contratista");
        fieldsDS.add(f); 
        
        // valor is declared INTEGER, and the grid column for it applies the MONEY cell formatter.
        f = new DataSourceField(Fields.valor.toString(), FieldType.INTEGER,"Valor");
        fieldsDS.add(f); 
        
        return fieldsDS.toArray(new DataSourceField[0]);
    }

    @Override
    public ListGridField[] defineListGridFields() {
        
        Collection<ListGridField> fields = new ArrayList<ListGridField>();
        final CellFormat format = new CellFormat();
        ListGridField f;
        
        // Vigencia leads at width 70, ahead of the contract number. Columns appear in the order
        // they are added.
        f = new ListGridField(Fields.id_anhos.toString(),"Vigencia",70);
        f.setAlign(Alignment.CENTER);
        fields.add(f);
        
        f = new ListGridField(Fields.no_contrato.toString(),"No. Contrato",90);
        f.setAlign(Alignment.CENTER);
        fields.add(f);
        
        f = new ListGridField(Fields.tipo.toString(),"Tipo",230);
        f.setAlign(Alignment.LEFT);
        fields.add(f);
        
        f = new ListGridField(Fields.proceso.toString(),"Proceso",120);
        f.setAlign(Alignment.CENTER);
        fields.add(f);
        
        // Contratista is the only column without a width, so it takes the grid default. The other
        // nine columns total 1150: 70+90+230+120+80+100+110+230+120.
        f = new ListGridField(Fields.completo_contra.toString(),"Contratista");
        f.setAlign(Alignment.LEFT);
        fields.add(f);        
        
        f = new ListGridField(Fields.rp.toString(),"RP",80);
        f.setAlign(Alignment.CENTER);
        fields.add(f);
        
        f = new ListGridField(Fields.fecha_inicio.toString(),"Fecha Inicio",100);
        f.setAlign(Alignment.CENTER);
        fields.add(f);
        
        f = new ListGridField(Fields.fecha_terminacion.toString(),"Fecha Terminaci\u00f3n",110);
        f.setAlign(Alignment.CENTER);
        fields.add(f);
        
        f = new ListGridField(Fields.completo_supervisor.toString(),"Supervisor",230);
        f.setAlign(Alignment.LEFT);
        fields.add(f);        
       
        // Right alignment and the MONEY formatter from the CellFormat built at the start of this
        // method apply only to this column.
        f = new ListGridField(Fields.valor.toString(),"Valor",120);
        f.setCellFormatter(format.buildCellFormatter(CellFormat.Format.MONEY));
        f.setAlign(Alignment.RIGHT);
        fields.add(f);
        
        return fields.toArray(new ListGridField[0]);
    }

    @Override
    public FormItem[] defineReplaceFieldItem() {
        return null;
    }
}
