/*
 * Defines the grid columns for the detail rows of a PAA line: request number, CDP number and date,
 * budget item and value, under the module and report name lineas_paa_detalle_sigestion. It uses
 * the same single instance created on first use as the other data sources here. Only the grid
 * column hook returns definitions.
 */
package net.oblabex.contratacion.client.ds.parametricas;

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
import net.oblabex.client.util.tools.CellFormat.Format;

public class LineasPaaDetalleDS extends BaseDataSource {
	
	public static LineasPaaDetalleDS instance = null;
	
	public static enum Fields {
		numerosolicitud,
		numerocdp,
		fechacdp,
		rubro,
		valor;
	}
	/**
	 * Builds one shared instance on the first call and returns it on every later call.
	 */
	public static LineasPaaDetalleDS getInstance() {
		if(instance == null)
			instance = new LineasPaaDetalleDS(TypeDS.CRUD, "lineas_paa_detalle_sigestion", "lineas_paa_detalle_sigestion");
		return instance;
	}	
	
	public LineasPaaDetalleDS(TypeDS typeDS, String mod_name, String  jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		return null;
	}

	@Override
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		
		CellFormat cellformat = new CellFormat();
		ListGridField f = null;
		
		fields.add(f = new ListGridField(Fields.numerosolicitud.toString(), "Número Solicitud"));
		f.setAlign(Alignment.LEFT);
			
		fields.add(f = new ListGridField(Fields.numerocdp.toString(), "Número CDP"));
		f.setAlign(Alignment.CENTER);
		
		fields.add(f = new ListGridField(Fields.fechacdp.toString(),"Fecha CDP"));
		// Shows only the date part of the timestamp
		f.setCellFormatter(new CellFormatter() {
	
			@Override
			public String format(Object value, ListGridRecord record,
					int rowNum, int colNum) {
				// The formatter reads fechacdp from the record rather than using the value
				// argument. For an ISO style date-time it keeps only the text before the first T,
				// so the string must contain a T for substring to get a valid end index.
				if (record.getAttributeAsString(Fields.fechacdp.toString()) != null) {
					String fecha = record
							.getAttributeAsString(Fields.fechacdp.toString());
					fecha = fecha.substring(0, fecha.indexOf("T"));
					return fecha;
					}
				// A missing date shows as a single space instead of an empty cell.
				return " ";
			}
						
			});		
		f.setAlign(Alignment.CENTER);

		fields.add(f = new ListGridField(Fields.rubro.toString(), "Rubro"));
		f.setAlign(Alignment.LEFT);
		
		// Value uses the same MONEY then TOKEN_STRONG formatter chain as the PAA line amounts,
		// right aligned.
		fields.add(f = new ListGridField(Fields.valor.toString(), "Valor"));
		f.setCellFormatter(cellformat.buildCellFormatter(new Format[] {
				Format.MONEY, Format.TOKEN_STRONG }));
		f.setAlign(Alignment.RIGHT);

		return fields.toArray(new ListGridField[0]);
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		return null;
	}	

}
