/*
 * Defines grid columns for choosing a PAA line, registered under lineas_paa_sigestion_selector. It
 * mirrors the PAA line data source but adds process type and area identifiers to the enum. It also
 * shows more columns: both description fields, the causal and the area. getInstance returns a
 * single instance created on first use, and the data source field and replacement form hooks
 * return null.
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

public class LineasPaaSelectorDS extends BaseDataSource {
	
	public static LineasPaaSelectorDS instance = null;
	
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
		descdos,
		id_tipo_proceso,
		id_area;
	}
	/**
	 * The first call creates the instance with the CRUD type; later calls return it unchanged.
	 */
	public static LineasPaaSelectorDS getInstance() {
		if(instance == null)
			instance = new LineasPaaSelectorDS(TypeDS.CRUD, "lineas_paa_sigestion_selector", "lineas_paa_sigestion_selector");
		return instance;
	}	
	
	public LineasPaaSelectorDS(TypeDS typeDS, String mod_name, String  jasper_name) {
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
		
		// The hidden cdps column keeps the attribute in the field list while not displaying it.
		fields.add(f = new ListGridField(Fields.cdps.toString(), "CDPS"));
		f.setAlign(Alignment.CENTER);
		f.setHidden(true);

		fields.add(f = new ListGridField(Fields.codigopaa.toString(), "Codigo Paa"));
		f.setAlign(Alignment.CENTER);
		
		fields.add(f = new ListGridField(Fields.objeto.toString(), "Objeto"));
		f.setAlign(Alignment.LEFT);	

		fields.add(f = new ListGridField(Fields.nombredependecia.toString(), "Nombre Dependencia"));
		f.setAlign(Alignment.LEFT);
		
		// Money formatting is followed by strong styling, and the column is right aligned.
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
		
		// Vigencia here reads the vigencias attribute, while LineasPaaDS binds the same title to
		// id_anhos.
		fields.add(f = new ListGridField(Fields.vigencias.toString(), "Vigencia"));
		f.setAlign(Alignment.CENTER);

		// desc and descdos both carry the title Descripción, so two columns share one heading and
		// only their attribute names tell them apart.
		fields.add(f = new ListGridField(Fields.desc.toString(), "Descripción"));
		f.setAlign(Alignment.LEFT);		
	    
		fields.add(f = new ListGridField(Fields.descdos.toString(), "Descripción"));
		f.setAlign(Alignment.LEFT);

		// id_tipo_proceso is shown under the title Causal and id_area under Area, both as raw
		// values with no formatter.
		fields.add(f = new ListGridField(Fields.id_tipo_proceso.toString(), "Causal"));
		f.setAlign(Alignment.LEFT);	
		
		fields.add(f = new ListGridField(Fields.id_area.toString(), "Area"));
		f.setAlign(Alignment.LEFT);	

		// Columns appear in the order they were added.
		return fields.toArray(new ListGridField[0]);
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		return null;
	}	

}
