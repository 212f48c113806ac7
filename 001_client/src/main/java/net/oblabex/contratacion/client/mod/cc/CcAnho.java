/*
 * A narrow year selector over AnhoDS that uses id_anhos as its value, display and sort field. It
 * starts at the year returned by ServicesPropertiesHandler.getVigencia().
 */
package net.oblabex.contratacion.client.mod.cc;

import com.smartgwt.client.data.Criteria;
import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.ServicesPropertiesHandler;
import net.oblabex.client.util.cc.CcBasic;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.contratacion.client.ds.parametricas.AnhoDS;

public class CcAnho extends CcBasic {
	private AnhoDS consultaDS = AnhoDS.getInstance();

	public CcAnho() {
		super(AnhoDS.Fields.id_anhos.toString(), "Año");

		if(consultaDS.TYPE.toString().equals(BaseDataSource.TypeDS.QUERY.toString()))
			setOptionDataSource(consultaDS);
		else 
			setOptionDataSource(consultaDS.getConsultaDS());
		ListGridField nombre = new ListGridField(AnhoDS.Fields.id_anhos.toString());

		setPickListFields(new ListGridField[]{nombre});
		setValueField(AnhoDS.Fields.id_anhos.toString());
		setDisplayField(AnhoDS.Fields.id_anhos.toString());
		setSortField(AnhoDS.Fields.id_anhos.toString());
		// The initial value comes from the shared properties handler and is set before the user
		// picks anything.
		int year = ServicesPropertiesHandler.getInstance().getVigencia();
		setValue(year);

		setShowPickerIcon(true);
		setPickListWidth(80);
		setWidth(80);
	}


	@Override
	protected Criteria getPickListFilterCriteria() {
		Criteria crit = null;
		if( getValue() == null ) 
			return crit;

		if( getSelectedRecord() != null ) 
			return new Criteria();

		if( crit == null ) 
			crit = new Criteria();
		String input = this.getValueAsString();		
		if( input.length() != 0 ) { 
			crit = new Criteria("input", input);
		}
		return crit;
	}
}
