/*
 * Describes the grid columns for PAA line records under the module and report name
 * lineas_paa_sigestion, served through one shared instance created on first use. Only
 * defineListGridFields builds definitions; the data source field and replacement form item hooks
 * return null. Each column takes its name from the Fields enum, so a column binds to the record
 * attribute spelled like the enum constant.
 */
package net.oblabex.contratacion.client.ds.parametricas;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;
import net.oblabex.client.util.tools.CellFormat.Format;

public class LineasPaaDS extends BaseDataSource {
	
	/**
	 * Holds the shared instance; it stays null until getInstance first runs.
	 */
	public static LineasPaaDS instance = null;
	
	public static enum Fields {
		cdps,
		codigopaa,
		objeto,
		nombredependecia,
		valorvigencia,
		modalidadcontratacion,
		mesinicio,
		plazoestimadoejecucionendias,
		valorvigenciafutura,
		codigosunspsc,
		vigencias,
		idsisgestionmodalidadcontratacion,
		idsisgestiondependencia,
		id_anhos,
		desc,
		descdos;
	}
	/**
	 * Creates the instance on the first call with the CRUD type and the same name for module and
	 * report, then returns that same object on every later call.
	 */
	public static LineasPaaDS getInstance() {
		if(instance == null)
			instance = new LineasPaaDS(TypeDS.CRUD, "lineas_paa_sigestion", "lineas_paa_sigestion");
		return instance;
	}	
	
	public LineasPaaDS(TypeDS typeDS, String mod_name, String  jasper_name) {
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
		
		// The cdps column is built but hidden, so it stays in the grid's field list without being
		// displayed.
		fields.add(f = new ListGridField(Fields.cdps.toString(), "CDPS"));
		f.setAlign(Alignment.CENTER);
		f.setHidden(true);

		fields.add(f = new ListGridField(Fields.codigopaa.toString(), "Codigo Paa"));
		f.setAlign(Alignment.CENTER);
		
		fields.add(f = new ListGridField(Fields.objeto.toString(), "Objeto"));
		f.setAlign(Alignment.LEFT);	

		fields.add(f = new ListGridField(Fields.nombredependecia.toString(), "Nombre Dependencia"));
		f.setAlign(Alignment.LEFT);
		
		// Amounts go through the shared CellFormat builder with MONEY then TOKEN_STRONG, and are
		// right aligned so digits line up.
		fields.add(f = new ListGridField(Fields.valorvigencia.toString(), "Valor Vigencia"));
		f.setCellFormatter(cellformat.buildCellFormatter(new Format[] {
				Format.MONEY, Format.TOKEN_STRONG }));
		f.setAlign(Alignment.RIGHT);
		
		fields.add(f = new ListGridField(Fields.modalidadcontratacion.toString(), "Modalidad de Contratación"));
		f.setAlign(Alignment.LEFT);
			
		fields.add(f = new ListGridField(Fields.mesinicio.toString(), "Mes Inicio"));
		f.setAlign(Alignment.CENTER);
		
		fields.add(f = new ListGridField(Fields.idsisgestionmodalidadcontratacion.toString(), "Número de Modalidad"));
		f.setAlign(Alignment.LEFT);	

		fields.add(f = new ListGridField(Fields.idsisgestiondependencia.toString(), "Número de Dependencia"));
		f.setAlign(Alignment.LEFT);
		
		// The Vigencia column reads id_anhos here, while the selector data source binds the same
		// title to vigencias.
		fields.add(f = new ListGridField(Fields.id_anhos.toString(), "Vigencia"));
		f.setAlign(Alignment.CENTER);		

		// Grid column order follows the order of the add calls above, not the enum order.
		return fields.toArray(new ListGridField[0]);
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		return null;
	}	

}
