/*
 * Defines the client data source for the selection stage of an estudios previos record, with a
 * short stored schema and a wide listing grid. getInstance keeps one shared instance. The
 * contract-number column depends on the application property entidad_cliente, which is read every
 * time defineListGridFields runs. A value of 2 yields a code composed from several record
 * attributes; any other integer shows the raw no_contrato. Most listed columns, such as area,
 * abogado and supervisor, are not in the stored schema and take their values from the loaded
 * records.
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
import net.oblabex.client.util.tools.LeftPadder;

public class SeleccionEPDS extends BaseDataSource {
	public static SeleccionEPDS instance;
	
	public static enum Fields {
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
		no_contrato,
		id_contratista,
		doc_contra,
		nom_contra,
		fuente_financiamiento;
	}
	
	/**
	 * Builds the shared instance on the first call, using the CRUD type and co_seleccion_ep as
	 * module and report name, and returns it on later calls.
	 */
	public static SeleccionEPDS getInstance() {
		if(instance == null) instance = new SeleccionEPDS(TypeDS.CRUD, "co_seleccion_ep", "co_seleccion_ep");
		return instance;
	}
	
	public SeleccionEPDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	/**
	 * Declares four schema fields: the hidden key id_seleccion_ep plus the required estudios
	 * previos id, start date and active flag.
	 */
	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f;
		
		f = new DataSourceField(Fields.id_seleccion_ep.toString(), FieldType.INTEGER, "Id Selección EP");
		f.setPrimaryKey(true); f.setHidden(true); fieldsDS.add(f);
		
		f = new DataSourceField(Fields.id_estudios_previos.toString(), FieldType.INTEGER, "Id Estudios Previos");
		f.setRequired(true); fieldsDS.add(f);
		
		f = new DataSourceField(Fields.fecha_inicio.toString(), FieldType.DATE, "Fecha Inicial");
		f.setRequired(true); fieldsDS.add(f);
		
		f = new DataSourceField(Fields.estado.toString(), FieldType.BOOLEAN, "Activo");
		f.setRequired(true); fieldsDS.add(f);
		
		return fieldsDS.toArray(new DataSourceField[0]);
	}

	@Override
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		CellFormat format = new CellFormat();
		ListGridField f;
		
		f = new ListGridField(Fields.area.toString(), "Area", 230);
		f.setAlign(Alignment.LEFT); fields.add(f);
		
		f = new ListGridField(Fields.completo_modalidad.toString(), "Modalidad");
		f.setAlign(Alignment.LEFT); fields.add(f);
		
		// The property is parsed as an integer, so a non-numeric value makes parseInt throw
		// NumberFormatException before any later column is added.
		int aplica_emp = Integer.parseInt(AppPropertiesHolder.getInstance().getPropiedadAplicacion("entidad_cliente").getValue());
		if(aplica_emp == 2){
			// The column name is a composed string that matches no schema field. It does not need
			// to, because the formatter below ignores value and reads no_contrato,
			// fuente_financiamiento and id_anhos directly from the record.
			f = new ListGridField("ANM-" + Fields.no_contrato.toString() + "-" + Fields.id_anhos.toString(), "No. Contrato", 100);
			f.setAlign(Alignment.CENTER); 
			f.setCellFormatter(new CellFormatter() {
				
				@Override
				public String format(Object value, ListGridRecord record, int rowNum, int colNum) {
					
					String numero = LeftPadder.leftPad(record.getAttributeAsString(Fields.no_contrato.toString()), 3, "0");
					// Only the exact string NACION gives the ANM prefix. Any other value,
					// including a missing one, gives SGR, because equals is called on the literal
					// and so is never called on null.
					String resolver = "NACION".equals(record.getAttributeAsString(Fields.fuente_financiamiento.toString()))?"ANM":"SGR";
					
					// Example: no_contrato 7, fuente_financiamiento NACION and id_anhos 5. The
					// number is left-padded with 0 to three places, giving 007, so the cell reads
					// ANM-007-5.
					return resolver+"-"+numero+"-"+record.getAttributeAsString(Fields.id_anhos.toString());
				}
			});
			fields.add(f);
		}else{
			// Any entidad_cliente value other than 2 shows no_contrato unformatted, in a narrower
			// 75-pixel column.
			f = new ListGridField(Fields.no_contrato.toString(), "No. Contrato", 75);
			f.setAlign(Alignment.CENTER); fields.add(f);
		}
		
		f = new ListGridField(Fields.nom_contra.toString(), "Contratista");
		f.setAlign(Alignment.LEFT); fields.add(f);
		
		f = new ListGridField(Fields.proceso.toString(), "Proceso", 150);
		f.setAlign(Alignment.CENTER); fields.add(f);
		
		f = new ListGridField(Fields.abogado.toString(), "Abogado", 230);
		f.setAlign(Alignment.LEFT); fields.add(f);
		
		f = new ListGridField(Fields.supervisor.toString(), "Supervisor", 230);
		f.setAlign(Alignment.LEFT); fields.add(f);
		
		f = new ListGridField(Fields.fecha_creacion.toString(), "Fecha Creacion", 100);
		f.setAlign(Alignment.CENTER); fields.add(f);
		
		f = new ListGridField(Fields.valor.toString(), "Valor Total", 100);
		f.setCellFormatter(format.buildCellFormatter(new CellFormat.Format[]{CellFormat.Format.MONEY, CellFormat.Format.TOKEN_STRONG}));
		f.setAlign(Alignment.RIGHT); fields.add(f);
		
		f = new ListGridField(Fields.fecha_inicio.toString(), "Fecha Inicio Selección", 130);
		f.setAlign(Alignment.CENTER); fields.add(f);
		
		f = new ListGridField(Fields.estado.toString(), "Activo", 60);
		f.setAlign(Alignment.CENTER); fields.add(f);
		
		return fields.toArray(new ListGridField[0]);
	}
	
	/**
	 * Returns null rather than an array, so a caller that iterates the result must check for null
	 * first.
	 */
	public FormItem[] defineReplaceFieldItem(){
		return null;
	}
}
