/*
 * Builds a lawyer picker form item that stores the lawyer id while showing the completo_abogado
 * text, with a pick list of document number and name sorted by document number. It binds the
 * lawyer data source itself when that source is of QUERY type, and otherwise its getConsultaDS()
 * source.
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
		super(AbogadoDS.Fields.id_abogado.toString(),"Abogado");

		// TYPE is compared by its string form against QUERY.
		if (abogadoDS.TYPE.toString().equals(BaseDataSource.TypeDS.QUERY.toString())) {
			setOptionDataSource(abogadoDS);

		} else {
			setOptionDataSource(abogadoDS.getConsultaDS());
		}
		
		ListGridField num_doc_abogado= new ListGridField(AbogadoDS.Fields.num_doc_abogado.toString(),"Documento", 80);
		num_doc_abogado.setAlign(Alignment.RIGHT);
		ListGridField car = new ListGridField(AbogadoDS.Fields.razon_soc_abogado.toString(),"Nombre");
		

		setPickListFields(num_doc_abogado,car);

		setValueField(AbogadoDS.Fields.id_abogado.toString());
		setDisplayField(AbogadoDS.Fields.completo_abogado.toString());
		setSortField(AbogadoDS.Fields.num_doc_abogado.toString());
		setShowPickerIcon(true);
		setPickListWidth(350);
		setWidth(300);
		setOnClickClear(true);
		
	}

}
