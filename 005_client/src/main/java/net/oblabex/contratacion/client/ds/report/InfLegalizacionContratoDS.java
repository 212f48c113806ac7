/*
 * Describes the contract legalization report for the SmartGWT client. A lazily created shared
 * instance is built with TypeDS.QUERY, and the name "inf_lega_contra" is passed as both the module
 * name and the report name. Two typed data source fields identify each record, and twelve list
 * grid columns set what a row shows, in order. Every field and column name is an enum constant
 * turned into a string.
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

public class InfLegalizacionContratoDS extends BaseDataSource {

    /**
     * Shared instance. It is created on the first getInstance call and reused after that. The
     * public constructor can still build separate instances that do not share it.
     */
    private static InfLegalizacionContratoDS instance;

    /**
     * toString() on these constants returns the constant name unchanged, and that name is the
     * field name. Renaming a constant therefore renames the field the grid reads.
     */
    public static enum Fields 
    {    	    	
    	fecha_aprueba_poliza,
    	fecha_inicio,
    	fecha_terminacion,
    	adjunto_contrato,
    	fecha_liquidacion,
    	adjunto_poliza,
    	rp,
    	fecha_rp,
    	fecha_contrato,
    	no_contrato,
    	id_contratista,
    	id_supervisor,
    	id_tipo_contrato,
    	id_tipo_convenio,
    	id_anhos,
    	tipo,
    	doc_contra,
    	nom_contra,
    	completo_supervisor,
    	valor
    }
    
    /**
     * Lazy creation with no locking. The first call fixes the module and report names for as long
     * as the instance lives.
     */
    public static InfLegalizacionContratoDS getInstance() {
        if (instance == null) {
            instance = new InfLegalizacionContratoDS(TypeDS.QUERY, "inf_lega_contra", "inf_lega_contra");
        }
        return instance;
    }
    
    public InfLegalizacionContratoDS(TypeDS typeDS, String mod_name, String jasper_name) {
        super(typeDS, mod_name, jasper_name);
    }
    
    @Override
    public DataSourceField[] defineDataSourceFields() {        
        Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
        DataSourceField f;
        
        // no_contrato is the primary key and is required, so rows are told apart by contract
        // number. Only it and id_anhos get a declared INTEGER type; every other column is named by
        // the grid alone.
        f = new DataSourceField(Fields.no_contrato.toString(), FieldType.INTEGER,"No Contrato");
        f.setPrimaryKey(true);
        f.setRequired(true);
        fieldsDS.add(f);   
        
        f = new DataSourceField(Fields.id_anhos.toString(), FieldType.INTEGER,"Vigencia");
        fieldsDS.add(f);    
        
        return fieldsDS.toArray(new DataSourceField[0]);
    }

    @Override
    public ListGridField[] defineListGridFields() {
        
        Collection<ListGridField> fields = new ArrayList<ListGridField>();
        final CellFormat format = new CellFormat();
        ListGridField f;

        f = new ListGridField(Fields.no_contrato.toString(),"No. Contrato",100);
        f.setAlign(Alignment.CENTER);
        fields.add(f);
        
        f = new ListGridField(Fields.id_anhos.toString(),"Vigencia",100);
        f.setAlign(Alignment.CENTER);
        fields.add(f);
                
        f = new ListGridField(Fields.tipo.toString(),"Tipo Contrato",250);
        fields.add(f);
        
        f = new ListGridField(Fields.doc_contra.toString(),"Documento",150);
        f.setAlign(Alignment.CENTER);
        fields.add(f);
        
        f = new ListGridField(Fields.nom_contra.toString(),"Contratista",300);
        fields.add(f);
        
        f = new ListGridField(Fields.completo_supervisor.toString(),"Supervisor",250);
        fields.add(f);
        
        // Valor is the only column with no width argument, so it takes the grid's default. The
        // eleven fixed columns total 1650: 100+100+250+150+300+250 plus five columns of 100. The
        // MONEY formatter built from the shared CellFormat renders the cell text, and right
        // alignment lines up the figures.
        f = new ListGridField(Fields.valor.toString(),"Valor");
        f.setCellFormatter(format.buildCellFormatter(CellFormat.Format.MONEY));
        f.setAlign(Alignment.RIGHT);
        fields.add(f); 
        
        f = new ListGridField(Fields.fecha_inicio.toString(),"Fecha Inicio",100);
        f.setAlign(Alignment.CENTER);
        fields.add(f);
        
        f = new ListGridField(Fields.fecha_terminacion.toString(),"Fecha Terminaci\u00f3n",100);
        f.setAlign(Alignment.CENTER);
        fields.add(f);
        
        f = new ListGridField(Fields.fecha_aprueba_poliza.toString(),"Fecha Poliza",100);
        f.setAlign(Alignment.CENTER);
        fields.add(f);
        
        f = new ListGridField(Fields.rp.toString(),"No. RP",100);
        f.setAlign(Alignment.CENTER);
        fields.add(f);
        
        f = new ListGridField(Fields.fecha_rp.toString(),"Fecha RP",100);
        f.setAlign(Alignment.CENTER);
        fields.add(f);
        
        return fields.toArray(new ListGridField[0]);
    }

    @Override
    public FormItem[] defineReplaceFieldItem() {
        return null;
    }
}
