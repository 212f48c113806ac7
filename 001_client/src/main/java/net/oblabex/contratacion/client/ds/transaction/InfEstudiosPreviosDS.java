/*
 * Declares a data source for prior-studies listings (module inf_estudios_previos). Only the hidden
 * id key is declared as a stored field. The grid shows six columns read straight from record
 * attributes. The total value column is formatted through CellFormat, and no form items are
 * supplied.
 */
package net.oblabex.contratacion.client.ds.transaction;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.SelectItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;

public class InfEstudiosPreviosDS extends BaseDataSource{
	
	/**
	 * Shared instance, created on the first getInstance call and returned unchanged on later calls
	 * while non-null.
	 */
	public static InfEstudiosPreviosDS instance = null;
	
	/**
	 * Enum names match record attribute names; six serve as grid columns and one as the key.
	 */
	public enum Fields {
		id_estudios_previos,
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
		plazo,
		objeto		
	}
	
	private SelectItem proyectos;
	
	public static InfEstudiosPreviosDS getInstance () {
		if (instance == null)
			instance = new InfEstudiosPreviosDS(TypeDS.CRUD,"inf_estudios_previos","inf_estudios_previos");
		return instance;
	}
	
	public InfEstudiosPreviosDS(TypeDS typeDS, String mod_name,String jasper_name) {
		super(typeDS, mod_name,jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		// The only declared field is the integer primary key, hidden from views, so every grid
		// column relies on attributes the record carries.
		DataSourceField f = new DataSourceField(Fields.id_estudios_previos.toString(), FieldType.INTEGER,"Id Estudios Previos");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);
				
		return fieldsDS.toArray(new DataSourceField[]{});
	}

	@Override
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		CellFormat format = new CellFormat();		
		
		// Explicit widths are 250 for area, modality and lawyer, 200 for process and 100 for the
		// date; the value column sets none.
		ListGridField f = new ListGridField(Fields.area.toString(), "Area",250);
		f.setAlign(Alignment.LEFT);		
		fields.add(f);

		f = new ListGridField(Fields.completo_modalidad.toString(), "Modalidad", 250);
		f.setAlign(Alignment.LEFT);		
		fields.add(f);			
		
		f = new ListGridField(Fields.proceso.toString(), "Proceso", 200);
		f.setAlign(Alignment.CENTER);
		fields.add(f);	
		
		f = new ListGridField(Fields.abogado.toString(), "Abogado", 250);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.fecha_creacion.toString(), "Fecha Creacion", 100);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.valor.toString(), "Valor Total");
		// The formatter is built from two CellFormat formats, MONEY and TOKEN_STRONG, and the
		// column is right-aligned.
		f.setCellFormatter(format.buildCellFormatter(CellFormat.Format.MONEY, CellFormat.Format.TOKEN_STRONG));
		f.setAlign(Alignment.RIGHT);
		fields.add(f);
		
		return fields.toArray(new ListGridField[]{});
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		// Returns null, so this data source supplies no form items.
		return null;
	}
	
}
