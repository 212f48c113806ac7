/*
 * Describes the prior-study version listing for the SmartGWT client. The shared instance is
 * created lazily with TypeDS.QUERY, and "versiones_ep" is both module name and report name. Two
 * integer fields are declared, keyed on the version id. The grid shows ten columns taken from the
 * Fields enum's constant names.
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

public class VersionesEpDS extends BaseDataSource {

    /**
     * Shared instance set on the first getInstance call; the public constructor can create others
     * outside it.
     */
    private static VersionesEpDS instance;

    /**
     * Each constant name, as returned by toString(), is the field name used by both the data
     * source and the grid.
     */
    public static enum Fields 
    {	
    	id_versiones_ep,
    	tercero_version,
    	fecha_version,
    	id_version_padre,
    	id_estudios_previos,
    	no_proceso,
    	responsable,
    	id_abogado,
    	fecha_creacion,
    	id_modalidad_sel,
    	estado,
    	activo,
    	fecha_anu,
    	motivo_anu,
    	id_cen_op,
    	id_anhos,
    	version,
    	id_area,
    	valor,
    	id_supervisor,
    	id_coordina_contra,
    	id_soporte,
    	fecha_cierre,
    	descripcion,
    	id_legaliza,
    	nombre_tercero_ver,
       	nombre_responsable,
       	modalidad       	
    }
    
   


    /**
     * Creates the instance only when none exists, with no locking, then returns the same object
     * every time.
     */
    public static VersionesEpDS getInstance() {
        if (instance == null) {
            instance = new VersionesEpDS(TypeDS.QUERY, "versiones_ep", "versiones_ep");
        }
        return instance;
    }
    
    public VersionesEpDS(TypeDS typeDS, String mod_name, String jasper_name) {
        super(typeDS, mod_name, jasper_name);
    }
    
    @Override
    public DataSourceField[] defineDataSourceFields() {        
        Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
        DataSourceField f;
        
        
        // id_versiones_ep is the required primary key, so each version row is identified on its
        // own even when several share one id_estudios_previos. Titles here repeat the raw field
        // names.
        f = new DataSourceField(Fields.id_versiones_ep.toString(), FieldType.INTEGER,"id_versiones_ep");
        f.setPrimaryKey(true);
        f.setRequired(true);
        fieldsDS.add(f);
     
        
        f = new DataSourceField(Fields.id_estudios_previos.toString(), FieldType.INTEGER,"id_estudios_previos");
        fieldsDS.add(f);
      
        return fieldsDS.toArray(new DataSourceField[0]);
    }

    @Override
    public ListGridField[] defineListGridFields() {
        
        Collection<ListGridField> fields = new ArrayList<ListGridField>();
        final CellFormat format = new CellFormat();
        ListGridField f;

        // The study id comes first, then the version id, so rows sharing one study line up by the
        // leading column.
        f = new ListGridField(Fields.id_estudios_previos.toString(),"Id Estudio Previo",100);
        f.setAlign(Alignment.CENTER);
        fields.add(f);
     

        f = new ListGridField(Fields.id_versiones_ep.toString(),"Id Version",100);
        f.setAlign(Alignment.CENTER);
        fields.add(f);
        
        // No alignment is set for this column, so it uses the grid default.
        f = new ListGridField(Fields.no_proceso.toString(),"No Proceso",250);
        
        fields.add(f);
        
        // Both the tercero id and the tercero name are centered at width 150.
        f = new ListGridField(Fields.tercero_version.toString(),"id Tercero",150);
        f.setAlign(Alignment.CENTER);
        fields.add(f);  
        
        f = new ListGridField(Fields.nombre_tercero_ver.toString(),"Tercero",150);
        f.setAlign(Alignment.CENTER);
        fields.add(f);
        
        f = new ListGridField(Fields.version.toString(),"Version",100);
        fields.add(f);        

        
        f = new ListGridField(Fields.descripcion.toString(),"Descripcion",350);
        fields.add(f); 
        
        // Valor has no width and takes the grid default. The other nine columns total 1400:
        // 100+100+250+150+150+100+350+100+100.
        f = new ListGridField(Fields.valor.toString(),"Valor");
        f.setCellFormatter(format.buildCellFormatter(CellFormat.Format.MONEY));
        f.setAlign(Alignment.RIGHT);
        fields.add(f);   
        

        f = new ListGridField(Fields.fecha_version.toString(),"Fecha Version",100);
        f.setAlign(Alignment.CENTER);
        fields.add(f);
        
        // This column shows the raw id_supervisor value under the title Supervisor, centered.
        f = new ListGridField(Fields.id_supervisor.toString(),"Supervisor",100);
        f.setAlign(Alignment.CENTER);
        fields.add(f); 
        
        return fields.toArray(new ListGridField[0]);
    }

    @Override
    public FormItem[] defineReplaceFieldItem() {
        return null;
    }
}
