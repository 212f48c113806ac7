/*
 * Describes the prior-studies version history report for the SmartGWT client. The shared instance
 * is created lazily with TypeDS.QUERY, and "inf_versiones_ep" serves as both module name and
 * report name. The data source declares the study id as key plus four integer id fields. The grid
 * shows twelve columns that mostly draw on descriptive fields, such as names, modality, object and
 * state, rather than those ids.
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

public class InfVersionesEPDS extends BaseDataSource {

    /**
     * Shared instance, set on the first getInstance call. The public constructor bypasses it.
     */
    private static InfVersionesEPDS instance;

    /**
     * Field names are the constant names as returned by toString(); changing a constant changes
     * the field the grid and data source read.
     */
    public static enum Fields 
    {
    	    id_estudios_previos,
     	    id_anhos,
     	    id_modalidad_sel,
     	    id_area,
     	    valor,
     	    id_abogado,
     	    responsable,
     	    no_proceso,
     	    estado,
     	    activo,
     	    id_supervisor,
     	    fecha_cierre,
     	    id_tipo_proceso,
     	    descripcion_modalidad,
     	    tipo_proceso,
     	    modalidad,
     	    proceso,
     	    version,
     	    fecha_creacion,
     	    nombre_responsable,
     	    abogado,
     	    supervisor,
     	    estado_actual,
     	    area,
     	    descripcion,
     	    cpo,
     	    usuario_version,
     	    fecha_version
    }

    /**
     * Lazy creation on the first call, without locking; the module and report names passed then
     * stay fixed.
     */
    public static InfVersionesEPDS getInstance() {
        if (instance == null) {
            instance = new InfVersionesEPDS(TypeDS.QUERY, "inf_versiones_ep", "inf_versiones_ep");
        }
        return instance;
    }
    
    public InfVersionesEPDS(TypeDS typeDS, String mod_name, String jasper_name) {
        super(typeDS, mod_name, jasper_name);
    }
    
    @Override
    public DataSourceField[] defineDataSourceFields() {        
        Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
        DataSourceField f;
        
        // id_estudios_previos is the required primary key, so rows are identified by study id.
        f = new DataSourceField(Fields.id_estudios_previos.toString(), FieldType.INTEGER,"Id Estudios Previos");
        f.setPrimaryKey(true);
        f.setRequired(true);
        fieldsDS.add(f);
        
        // These four integer fields are declared with empty titles. The grid below sets its own
        // titles and does not list these fields as columns.
        f = new DataSourceField(Fields.id_anhos.toString(), FieldType.INTEGER,"");
        fieldsDS.add(f);
        
        f = new DataSourceField(Fields.id_modalidad_sel.toString(), FieldType.INTEGER,"");
        fieldsDS.add(f);
        
        f = new DataSourceField(Fields.id_abogado.toString(), FieldType.INTEGER,"");
        fieldsDS.add(f);  
        
        f = new DataSourceField(Fields.responsable.toString(), FieldType.INTEGER,"");
        fieldsDS.add(f);  
        
        return fieldsDS.toArray(new DataSourceField[0]);
    }

    @Override
    public ListGridField[] defineListGridFields() {
        
        Collection<ListGridField> fields = new ArrayList<ListGridField>();
        final CellFormat format = new CellFormat();
        ListGridField f;

        // Column order here sets the display order. Proceso and Versión come first, and no
        // alignment is set, so both use the grid default.
        f = new ListGridField(Fields.proceso.toString(),"Proceso",100);
        fields.add(f);
        
        f = new ListGridField(Fields.version.toString(),"Versi\u00f3n",100);
        fields.add(f);
        
        f = new ListGridField(Fields.nombre_responsable.toString(),"Responsable",300);
        fields.add(f);
        
        f = new ListGridField(Fields.descripcion_modalidad.toString(),"Modalidad",300);
        fields.add(f);
        
        f = new ListGridField(Fields.abogado.toString(),"Abogado",300);
        fields.add(f);
        
        f = new ListGridField(Fields.descripcion.toString(),"Objeto",300);
        fields.add(f);
        
        f = new ListGridField(Fields.fecha_version.toString(),"Fecha Versi\u00f3n",300);
        fields.add(f);
        
        f = new ListGridField(Fields.usuario_version.toString(),"Actualizado por",300);
        fields.add(f);
        
        // Valor gets an explicit width of 300 here, together with the MONEY cell formatter and
        // right alignment.
        f = new ListGridField(Fields.valor.toString(),"Valor",300);
        f.setCellFormatter(format.buildCellFormatter(CellFormat.Format.MONEY));
        f.setAlign(Alignment.RIGHT);
        fields.add(f);
        
        // Estado is the only column without a width. The eleven sized columns total 2900: two of
        // 100 plus nine of 300.
        f = new ListGridField(Fields.estado_actual.toString(),"Estado");
        f.setAlign(Alignment.CENTER);
        fields.add(f);
        
        f = new ListGridField(Fields.supervisor.toString(),"Supervisor",300);
        fields.add(f);
        
        f = new ListGridField(Fields.area.toString(),"\u00c1rea",300);
        fields.add(f);

        return fields.toArray(new ListGridField[0]);
    }

    @Override
    public FormItem[] defineReplaceFieldItem() {
        return null;
    }
}
