/*
 * Form for creating a new estudio previo over EstudiosPreviosDS, built on FormularioDataSourceTR.
 * defineReplaceFieldItem supplies the items: version, a read-only creation date, process type,
 * modality, responsible, accompanying lawyer, requesting area and a digits-only value. The
 * process-type and modality items are linked, so changing the type narrows and reloads the
 * modality options. The inherited filter button is relabelled as the save action.
 */
package net.oblabex.contratacion.client.mod.transaction;

import com.smartgwt.client.types.AutoFitWidthApproach;
import com.smartgwt.client.types.ListGridFieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.cc.CcDateItem;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.transactions.items.FormularioDataSourceTR;
import net.oblabex.contratacion.client.ds.parametricas.ProyectosDS;
import net.oblabex.contratacion.client.ds.transaction.EstudiosPreviosDS;
import net.oblabex.contratacion.client.mod.cc.CcAbogado;
import net.oblabex.contratacion.client.mod.cc.CcArea;
import net.oblabex.contratacion.client.mod.cc.CcMaeTer;
import net.oblabex.contratacion.client.mod.cc.CcModalidadSeleccion;
import net.oblabex.contratacion.client.mod.cc.CcTipoProceso;

public class CrearEstudioTR extends FormularioDataSourceTR{

	
	public CrearEstudioTR() {
		super(EstudiosPreviosDS.getInstance());
		this.init();
 	}

	 
	private void init(){
		// Only the title and icon change, so clicking it still runs whatever the superclass wires
		// to this button.
		this.getFiltrarButton().setTitle("Guardar");
		this.getFiltrarButton().setIcon("./icon/ok.png");
		
		this.setTitulo("Crear Estudios Previos");
	}

	
	/**
	 * Aqui se deben definir los componentes
	 */
	protected FormItem[] defineReplaceFieldItem() {
	
		///Definir todos los campos que se van a visualizar en el 
		///formulario como un arreglo de FormItems
		
		final CcDateItem fecha_creacion =  new CcDateItem(EstudiosPreviosDS.Fields.fecha_creacion.toString(),
				"Fecha de Creación", false);
		// The user cannot set the creation date here; the field only shows the record's value.
		fecha_creacion.setDisabled(true);
		
		// Responsible and lawyer items are bound to explicit data-source field names. The area
		// item keeps the name CcArea gives it.
		CcMaeTer responsable = new CcMaeTer();
		responsable.setName(EstudiosPreviosDS.Fields.responsable.toString());
		responsable.setTitle("Responsable");
		CcAbogado id_abogado = new CcAbogado();
		id_abogado.setName(EstudiosPreviosDS.Fields.id_abogado.toString());
		id_abogado.setTitle("Abogado que acompaña");
		
		final CcModalidadSeleccion modalidad = new CcModalidadSeleccion();
		final CcTipoProceso tippro = new CcTipoProceso();
		// On each change of process type, adds an id_tipo_proceso filter with the selected value
		// to the modality item and fetches again, so only that type's modalities are offered. The
		// modality item must be final so this handler can reach it.
		tippro.addChangedHandler(new ChangedHandler() {
			@Override
			public void onChanged(ChangedEvent event) {
				modalidad.addAttributeFilter("id_tipo_proceso", tippro.getValueAsString());
				modalidad.fetchData();
			}
		});
		 
		CcArea area = new CcArea();
		area.setTitle("Area Solicitante");
		
		CcTextItem valor = new CcTextItem(EstudiosPreviosDS.Fields.valor.toString(), "Valor");
		valor.setWidth(150);
		valor.setLength(20);
		// Only digit keys are accepted, so separators and minus signs cannot be typed into the
		// value.
		valor.setKeyPressFilter("[0-9]");
		valor.setMoney(true);

		CcTextItem version = new CcTextItem(EstudiosPreviosDS.Fields.version.toString(), "Version");
		version.setWidth(150);
		// New studies start at version "0".
		version.setDefaultValue("0");	
		
		final ListGridField id = new ListGridField(ProyectosDS.Fields.id.toString(), "ID", 50);
		id.setType(ListGridFieldType.INTEGER);
		id.setHidden(true);
		id.setCanSort(false);
		final ListGridField car = new ListGridField(ProyectosDS.Fields.codigo.toString(), "Codigo", 50);
		car.setType(ListGridFieldType.INTEGER);
		car.setCanSort(false);
		car.setAutoFitWidthApproach(AutoFitWidthApproach.BOTH);
		final ListGridField vig = new ListGridField(ProyectosDS.Fields.descripcion.toString(), "Descripcion", 50);
		vig.setCanSort(false);
		vig.setAutoFitWidthApproach(AutoFitWidthApproach.BOTH);
        

		FormItem[] array = new FormItem[] {				
				version,  				
				fecha_creacion,
				tippro,
				modalidad,
				responsable,
				id_abogado,
				area,
				valor,
				};
		
		return array;
	}

	
	
	
}
