/*
 * Creates a rol picker on the shared RolDS instance. The form value is id_rol, while users see,
 * sort and choose by descripcion.
 */
package net.oblabex.contratacion.client.mod.cc;

import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.cc.CcBasic;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.contratacion.client.ds.parametricas.RolDS;
import net.oblabex.contratacion.client.ds.parametricas.RolDS.Fields;

public class CcRol extends CcBasic {

	private RolDS rolDS = RolDS.getInstance();

	
	
	public CcRol() {
		super(Fields.id_rol.toString(), 
				"Rol");
		
		// Field initializers run after super() returns, so rolDS is already set here. A source
		// that is not a query is replaced by its getConsultaDS().
		if (rolDS.TYPE.toString().equals(BaseDataSource.TypeDS.QUERY.toString()))
			setOptionDataSource(rolDS);
		else
			setOptionDataSource(rolDS.getConsultaDS());
		
		ListGridField car = new ListGridField(Fields.descripcion.toString());
		
		setPickListFields(car);
		
		setValueField(Fields.id_rol.toString());
		
		setDisplayField(Fields.descripcion.toString());
		
		setSortField(Fields.descripcion.toString());
		
		setShowPickerIcon(true);
		
		setPickListWidth(300);
		
		setWidth(300);
		
		setOnClickClear(true);
	}

}
