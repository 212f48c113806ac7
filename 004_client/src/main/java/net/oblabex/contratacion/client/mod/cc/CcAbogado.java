/*
 * Builds a picker for choosing a lawyer. The form keeps id_abogado while the user reads
 * completo_abogado, and the drop-down lists document, name and estado columns, sorted by document
 * number, in a 400-pixel list.
 */
package net.oblabex.contratacion.client.mod.cc;

import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.cc.CcBasic;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.contratacion.client.ds.parametricas.AbogadoDS;

public class CcAbogado extends CcBasic {
	
	private AbogadoDS abogadoDS = AbogadoDS.getInstance();
	
	public CcAbogado() {
		super(AbogadoDS.Fields.id_abogado.toString(), "Abogado");
		
		// Types are compared by their string form: a QUERY data source feeds the options directly,
		// and any other type hands over the consultation data source from getConsultaDS().
		if (abogadoDS.TYPE.toString().equals(BaseDataSource.TypeDS.QUERY.toString())) {
			setOptionDataSource(abogadoDS);
		} else {
			setOptionDataSource(abogadoDS.getConsultaDS());
		}
		
		ListGridField num_doc_abogado = new ListGridField(AbogadoDS.Fields.num_doc_abogado.toString(),"Documento",90);
		// Document numbers are right-aligned in a 90-pixel column, and the 50-pixel estado column
		// is centred.
		num_doc_abogado.setAlign(Alignment.RIGHT);
		ListGridField car = new ListGridField(AbogadoDS.Fields.razon_soc_abogado.toString(),"Nombre");
		ListGridField est = new ListGridField(AbogadoDS.Fields.estado.toString(),"Estado",50);
		   est.setAlign(Alignment.CENTER);
		setPickListFields(num_doc_abogado,car,est);
		
		setValueField(AbogadoDS.Fields.id_abogado.toString());
		setDisplayField(AbogadoDS.Fields.completo_abogado.toString());
		setSortField(AbogadoDS.Fields.num_doc_abogado.toString());
		setShowPickerIcon(true);
		setPickListWidth(400);
		setWidth(300);
		setOnClickClear(true);
	}
	
}
