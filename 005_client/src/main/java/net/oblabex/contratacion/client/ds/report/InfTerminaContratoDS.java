/*
 * Describes the contract termination report for the SmartGWT client. A lazily created shared
 * instance uses TypeDS.QUERY, with "inf_terminacion_contrato" as both module name and report name.
 * Two typed fields key the records, and eleven grid columns, all named from the Fields enum, set
 * the row layout.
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

public class InfTerminaContratoDS extends BaseDataSource{

    /**
     * Shared instance, built on first use by getInstance. Constructing directly through the public
     * constructor yields an independent instance.
     */
    private static InfTerminaContratoDS instance;

    /**
     * Each constant's name, via toString(), is the exact field name the data source and grid use.
     */
    public static enum Fields 
    {    
    	no_contrato,
    	id_anhos,
    	fecha_contrato,
    	tipo_contrato,
    	doc_contra,
    	nom_contra,
    	completo_supervisor,
    	fecha_inicio,
    	fecha_terminacion,
    	area,
    	abogado,
    	valor
    }

    /**
     * Creates the instance on the first call only, with no locking; later calls return the same
     * object.
     */
    public static InfTerminaContratoDS getInstance() {
        if (instance == null) {
            instance = new InfTerminaContratoDS(TypeDS.QUERY, "inf_terminacion_contrato", "inf_terminacion_contrato");
        }
        return instance;
    }
    
    public InfTerminaContratoDS(TypeDS typeDS, String mod_name, String jasper_name) {
        super(typeDS, mod_name, jasper_name);
    }
    
    @Override
    public DataSourceField[] defineDataSourceFields() {        
        Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
        DataSourceField f;
        
        // The contract number is the required primary key. id_anhos is the only other declared
        // field, and both are INTEGER.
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
        
        f = new ListGridField(Fields.tipo_contrato.toString(),"Tipo Contrato",300);
        fields.add(f);
        
        f = new ListGridField(Fields.doc_contra.toString(),"Documento",200);
        f.setAlign(Alignment.CENTER);
        fields.add(f);
        
        f = new ListGridField(Fields.nom_contra.toString(),"Contratista",300);
        fields.add(f);
        
        // Width 80 is much narrower than the 300 given to the other name columns.
        f = new ListGridField(Fields.completo_supervisor.toString(),"Supervisor",80);
        fields.add(f);
        
        f = new ListGridField(Fields.fecha_inicio.toString(),"Fecha Inicio",100);
        f.setAlign(Alignment.CENTER);
        fields.add(f);
        
        f = new ListGridField(Fields.fecha_terminacion.toString(),"Fecha Terminaci\u00f3n",100);
        f.setAlign(Alignment.CENTER);
        fields.add(f);
        
        f = new ListGridField(Fields.area.toString(),"Area",300);
        fields.add(f);
        
        f = new ListGridField(Fields.abogado.toString(),"Abogado",300);
        fields.add(f);
        
        // Valor has no width, so it takes the grid default. The other ten columns total 1880:
        // 100+100+300+200+300+80+100+100+300+300. The MONEY formatter and right alignment apply to
        // this column only.
        f = new ListGridField(Fields.valor.toString(),"Valor");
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
