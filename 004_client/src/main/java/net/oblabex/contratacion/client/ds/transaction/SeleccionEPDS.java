/*
 * Sets up the "co_seleccion_ep" CRUD data source for selection records tied to an
 * id_estudios_previos record. It declares only a hidden key, a start date, and a required boolean
 * estado titled "Activo". The grid shows many more columns read by name, such as area,
 * completo_modalidad, nom_contra, abogado, supervisor and valor. The contract number column
 * depends on the entidad_cliente application property, read on each call of defineListGridFields.
 * A value of 2 gives a formatted number with a prefix and a year; any other value shows
 * no_contrato unchanged. No replacement form items are given.
 */
package net.oblabex.contratacion.client.ds.transaction;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.CellFormatter;
import com.smartgwt.client.widgets.grid.ListGridField;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.AppPropertiesHolder;
import net.oblabex.client.util.tools.CellFormat;
import net.oblabex.client.util.tools.CellFormat.Format;
import net.oblabex.client.util.tools.LeftPadder;

public class SeleccionEPDS extends BaseDataSource {
	public static SeleccionEPDS instance;
	/**
	 * Only id_seleccion_ep, id_estudios_previos, fecha_inicio and estado are data source fields.
	 * The rest name grid columns or attributes that the contract formatter reads.
	 */
	public enum Fields { 
		id_seleccion_ep,
		id_estudios_previos,
		fecha_inicio,
		estado,
		id_anhos,
		id_modalidad_sel,
		id_abogado,
		responsable,
		no_proceso,
		version,
		estado_actual,
		fecha_creacion,
		proceso,
		completo_modalidad,
		nombre_responsable,
		abogado,
		area,
		id_area,
		valor,
		id_supervisor,
		supervisor,
		id_contrato,
		no_contrato,
		id_contratista,
		doc_contra,
		nom_contra,
		fuente_financiamiento
	};
	
	public static SeleccionEPDS getInstance() {
		if (instance == null) {
			instance = new SeleccionEPDS(TypeDS.CRUD,"co_seleccion_ep","co_seleccion_ep");
		}
		return instance;
	}	
	
	public SeleccionEPDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}
	
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		
		DataSourceField f;
		
		f = new DataSourceField(Fields.id_seleccion_ep.toString(), FieldType.INTEGER, "Id Selección EP");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.id_estudios_previos.toString(), FieldType.INTEGER, "Id Estudios Previos");
		f.setRequired(true);
		fieldsDS.add(f);
		
		// A required date, so a record needs a start date before it passes validation.
		f = new DataSourceField(Fields.fecha_inicio.toString(), FieldType.DATE, "Fecha Inicial");
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.estado.toString(), FieldType.BOOLEAN, "Activo");
		f.setRequired(true);
		fieldsDS.add(f);
		
		return fieldsDS.toArray(new DataSourceField[] {});
	}
	
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		CellFormat format = new CellFormat();
		ListGridField f;
		
		f = new ListGridField(Fields.area.toString(), "Area", 230);
		f.setAlign(Alignment.LEFT);
		fields.add(f);
		
		f = new ListGridField(Fields.completo_modalidad.toString(), "Modalidad");
		f.setAlign(Alignment.LEFT);
		fields.add(f);
		
		// Integer.parseInt throws NumberFormatException if the property text is not an integer,
		// and then no grid fields are returned.
		int aplica_emp = Integer.parseInt(AppPropertiesHolder.getInstance().getPropiedadAplicacion("entidad_cliente").getValue());
		
		if(aplica_emp == 2){
			// The field name is put together from the constant names as the literal
			// "ANM-no_contrato-id_anhos". The displayed text comes entirely from the formatter,
			// which reads no_contrato, fuente_financiamiento and id_anhos from the record.
			f = new ListGridField("ANM-"+Fields.no_contrato.toString()+"-"+Fields.id_anhos.toString(), "No. Contrato", 100);
			f.setAlign(Alignment.CENTER);
			// Contract number shown as <prefix>-<padded number>-<year>, prefix taken from the funding source
			f.setCellFormatter(new CellFormatter() {
				public String format(Object value, ListGridRecord record, int rowNum,
						int colNum) {
					
					// LeftPadder pads the contract number to length 3 with "0".
					String numero = LeftPadder.leftPad(record.getAttributeAsString(Fields.no_contrato.toString()), 3, "0");
					
					// When the padded text equals "null", the cell stays empty instead of showing
					// a number.
					if(numero.equals(null) || numero.equals("null")){
						return "";
					}else{
						
						// The prefix stays empty for any funding source other than the two
						// checked, which gives a cell such as "-007-5".
						String prefijo = "";
						
						// Calling equals on the constant means a record without
						// fuente_financiamiento compares false instead of throwing.
						if("NACION".equals(record.getAttributeAsString(Fields.fuente_financiamiento.toString()))){
							prefijo = "ANM";
						}else if("REGALIAS".equals(record.getAttributeAsString(Fields.fuente_financiamiento.toString()))){
							prefijo = "SGR";
						}
						
						// For example, no_contrato padded to "007", fuente_financiamiento
						// "REGALIAS" and id_anhos 3 give "SGR-007-3".
						return prefijo+"-"+numero+"-"+record.getAttributeAsString(Fields.id_anhos.toString());
					}
				}
			});
			fields.add(f);
		}else{
			// Any other entidad_cliente value shows the raw no_contrato in a narrower 75-pixel
			// column, without a prefix or year.
			f = new ListGridField(Fields.no_contrato.toString(), "No. Contrato", 75);
			f.setAlign(Alignment.CENTER);
			fields.add(f);
		}
		
		f = new ListGridField(Fields.id_contrato.toString(), "ID. Contrato", 75);
		f.setAlign(Alignment.CENTER);
		// Listed but hidden, so the column starts out of view while id_contrato stays in the
		// grid's field list.
		f.setHidden(true);
		fields.add(f);
		
		f = new ListGridField(Fields.nom_contra.toString(), "Contratista");
		f.setAlign(Alignment.LEFT);
		fields.add(f);
		
		f = new ListGridField(Fields.proceso.toString(), "Proceso", 150);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.abogado.toString(), "Abogado", 230);
		f.setAlign(Alignment.LEFT);
		fields.add(f);
		
		f = new ListGridField(Fields.supervisor.toString(), "Supervisor", 230);
		f.setAlign(Alignment.LEFT);
		fields.add(f);
		
		f = new ListGridField(Fields.fecha_creacion.toString(), "Fecha Creacion", 100);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.valor.toString(), "Valor Total", 100);
		// Uses the same money formatter and TOKEN_STRONG token as the value columns of the other
		// transaction data sources.
		f.setCellFormatter(format.buildCellFormatter(Format.MONEY, Format.TOKEN_STRONG));
		f.setAlign(Alignment.RIGHT);
		fields.add(f);
		
		f = new ListGridField(Fields.fecha_inicio.toString(), "Fecha Inicio Selección", 130);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.estado.toString(), "Activo", 60);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		return fields.toArray(new ListGridField[] {});
	}
	
	public FormItem[] defineReplaceFieldItem() {
		// Returns null, so this data source supplies no replacement form items.
		return null;
	}
}
