/*
 * Builds a process-state picker that stores id_estado_proceso and shows descripcion as both
 * display text and the single pick list column. It binds the state data source itself when its
 * TYPE is QUERY, otherwise its getConsultaDS() source.
 */
package net.oblabex.contratacion.client.mod.cc;

import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.cc.CcBasic;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.contratacion.client.ds.parametricas.EstadoProcesoDS;

public class CcEstadoProceso extends CcBasic {

	private EstadoProcesoDS estadoProcesoDS = EstadoProcesoDS
			.getInstance();
	
	public CcEstadoProceso() {
		super(EstadoProcesoDS.Fields.id_estado_proceso.toString(),"Estado del Proceso");
		
		
		if (estadoProcesoDS.TYPE.toString().equals(BaseDataSource.TypeDS.QUERY.toString())) {

			setOptionDataSource(estadoProcesoDS);

		} else {
			setOptionDataSource(estadoProcesoDS.getConsultaDS());
		}
		
		ListGridField car = new ListGridField(EstadoProcesoDS.Fields.descripcion.toString());
		

		setPickListFields(car);

		setValueField(EstadoProcesoDS.Fields.id_estado_proceso.toString());
		setDisplayField(EstadoProcesoDS.Fields.descripcion.toString());
		// Sorting uses codigo, not the shown descripcion, so options follow code order rather than
		// alphabetical order.
		setSortField(EstadoProcesoDS.Fields.codigo.toString());
		setShowPickerIcon(true);
		setPickListWidth(300);
		setWidth(300);
		setOnClickClear(true);
		
	}

}
