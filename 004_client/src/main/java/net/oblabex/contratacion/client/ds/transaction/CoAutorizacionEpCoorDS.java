/*
 * Defines a query-only data source for module "co_autorizacion_ep_coor" with no report name, used
 * to list studies alongside their authorisation state. The Fields enum names many record
 * attributes, but only a subset becomes grid columns, and no server fields or form items are
 * declared. The first seven columns are frozen. Two columns turn numeric codes into Spanish labels
 * through inline cell formatters, and the total value uses the shared money format.
 */
package net.oblabex.contratacion.client.ds.transaction;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.CellFormatter;
import com.smartgwt.client.widgets.grid.ListGridField;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;

public class CoAutorizacionEpCoorDS extends BaseDataSource {

    /**
     * The constant names are the record attribute keys; only the ones passed to ListGridField
     * below are displayed.
     */
    public enum Fields {
        id_area,  
        valor,id_estudios_previos, no_estudios_previos, no_proceso, 
        responsable,id_abogado,fecha_creacion,
        id_tipo_proceso,id_modalidad_sel,estado,activo,
        fecha_anu,motivo_anu,num_doc_abogado,razon_soc_abogado,
        num_doc_resp,razon_soc_resp,descripcion_modal,prefijo_modal,
        id_cen_op,id_anhos,version,
        fecha_version,usuario_version,descripcion_area,id_supervisor,fecha_cierre,
        num_doc_sup,razon_soc_sup,
        modalidad, descripcion,id_soporte,
        codigopaa,estado_general,
        fecha_aprobado,fecha_a,est_a,fecha_na,est_na,
        estado_objeto_iguales,
    	fec_est_obj_igu_pen, fec_est_obj_igu_vob,
    	fec_est_obj_igu_apr,fec_est_obj_igu_rec,
    	estado_ep_general,fec_est_ep_gen_pen,fec_est_ep_gen_vob,
    	fec_est_ep_gen_aut,fec_est_ep_gen_rec,
    	autorizado_extra,fec_est_ep_gen_autextra,
    	objeto_lineapaa,id_contratista,
    	tipobolsa,tag_sel,usuario_est_obj_igu_pen,
    	usuario_est_obj_igu_vob,usuario_est_obj_igu_apr,usuario_est_obj_igu_rec,
    	aplica_revisiones,revisores,revisores_vobo,revisores_aprobado,
    	razon_soc_firma,autorizo,fecha_autorizo
    }
    
    public static CoAutorizacionEpCoorDS getInstance() {
		// Created with TypeDS.QUERY and a null report name on the first call, then reused on every
		// later call.
		if (instance == null) {
			instance = new CoAutorizacionEpCoorDS(TypeDS.QUERY,
					"co_autorizacion_ep_coor",null);
		}
		return instance;
	}

    public CoAutorizacionEpCoorDS(TypeDS typeDS, String mod_name,
            String jasper_name) {
        super(typeDS, mod_name, jasper_name);
    }
    
    public DataSourceField[] defineDataSourceFields() {
        // Returns null, so this class declares no server fields.
        return null;
    }

    public ListGridField[] defineListGridFields() {
        Collection<ListGridField> fields = new ArrayList<ListGridField>();
        CellFormat cellFormat = new CellFormat();

        ListGridField f = new ListGridField(Fields.id_estudios_previos
                .toString(), "Id. EP",50);
        // Frozen columns stay in place while the rest scroll sideways. The id column is frozen but
        // also hidden.
        f.setFrozen(true);
        f.setAlign(Alignment.CENTER);
         f.setHidden(true);
        fields.add(f);

        f = new ListGridField(Fields.no_estudios_previos.toString(), "No. EP",110);
        f.setFrozen(true);
        f.setAlign(Alignment.CENTER);
        fields.add(f);
        
        f = new ListGridField(Fields.modalidad.toString(), "Modalidad",130);
        f.setFrozen(true);
        f.setAlign(Alignment.LEFT);
        fields.add(f);
        
        f = new ListGridField(Fields.descripcion_modal.toString(), "Causal Modalidad",300);
        f.setFrozen(true);
        f.setAlign(Alignment.LEFT);
        fields.add(f);        

        f = new ListGridField(Fields.descripcion.toString(), "Identificacion del Objeto o Contratista", 300);
        f.setFrozen(true);
        f.setAlign(Alignment.LEFT);
        fields.add(f);
        
        f = new ListGridField(Fields.id_anhos.toString(), "Vigencia", 60);
        f.setFrozen(true);
        f.setAlign(Alignment.CENTER);
        fields.add(f);
        
        f = new ListGridField(Fields.no_proceso.toString(), "Proceso",70);
        f.setFrozen(true);
        f.setAlign(Alignment.CENTER);
        fields.add(f);
        
        f = new ListGridField(Fields.estado_ep_general.toString(), "Estado EP General", 100);        
    	f.setAlign(Alignment.CENTER);
    	f.setCellFormatter(new CellFormatter() {		
			@Override
			public String format(Object value, ListGridRecord record,
					int rowNum, int colNum) {
				// The label comes from the attribute named by EstudiosPreviosDS's
				// estado_ep_general constant, not from the value argument, and a null attribute
				// shows as an empty cell.
				if (record.getAttributeAsString(EstudiosPreviosDS.Fields.estado_ep_general.toString()) == null) {
					return "";
				}
				// The codes map as 1 to VoBo, 2 to Autorizado, 3 to Rechazado and 0 to Pendiente;
				// for example, "2" returns Autorizado.
				if (record.getAttributeAsString(
        				EstudiosPreviosDS.Fields.estado_ep_general.toString())
        				.equalsIgnoreCase("1")) {
        			return "VoBo";
        		}
        		if (record.getAttributeAsString(
        				EstudiosPreviosDS.Fields.estado_ep_general.toString())
        				.equalsIgnoreCase("2")) {
        			return "Autorizado";
        		}
        		if (record.getAttributeAsString(
        				EstudiosPreviosDS.Fields.estado_ep_general.toString())
        				.equalsIgnoreCase("3")) {
        			return "Rechazado";
        		}
        		if (record.getAttributeAsString(
        				EstudiosPreviosDS.Fields.estado_ep_general.toString())
        				.equalsIgnoreCase("0")) {
        			return "Pendiente";
        		}
        		// Any other code, such as "5", also returns an empty string.
        		return "";
			}
    	});
    	fields.add(f);
               
        f = new ListGridField(Fields.descripcion_area.toString(), "Área Solicitante", 200);
        f.setAlign(Alignment.LEFT);
        fields.add(f);
        
        f = new ListGridField(Fields.valor.toString(), "Valor Total", 100);
        // Money format with the strong token, right-aligned.
        f.setCellFormatter(cellFormat.buildCellFormatter(CellFormat.Format.MONEY,
                CellFormat.Format.TOKEN_STRONG));	
        f.setAlign(Alignment.RIGHT);
        fields.add(f);

        f = new ListGridField(Fields.fecha_creacion.toString(), "Fecha Creación",150);
        f.setAlign(Alignment.CENTER);
        fields.add(f);
        
        f = new ListGridField(Fields.razon_soc_firma.toString(), "Autorizador",200);
        f.setAlign(Alignment.CENTER);
        fields.add(f);
        
        f = new ListGridField(Fields.autorizo.toString(), "Autorizo",100);
        f.setAlign(Alignment.CENTER);
        f.setCellFormatter(new CellFormatter() {		
			public String format(Object value, ListGridRecord record, int rowNum, int colNum) {
				// The "1".equals form returns "No Autorizado" for null, so "1" is the only value
				// shown as Autorizado; "0", "2" and a missing attribute all show No Autorizado.
				if ("1".equals(record.getAttributeAsString("autorizo"))) {
					return "Autorizado";
				} else {
					return "No Autorizado";
				}
			}
		});
        fields.add(f);
        
        f = new ListGridField(Fields.fecha_autorizo.toString(), "Fecha Autorizo",120);
        f.setAlign(Alignment.CENTER);
        fields.add(f);

        return fields.toArray(new ListGridField[] {});
    }

    public FormItem[] defineReplaceFieldItem() {
        return null;
    }
    
    /**
     * Public and writable; getInstance rebuilds the instance only when this field is null.
     */
    public static CoAutorizacionEpCoorDS instance;
}
