/*
 * Builds the form for creating a preliminary study (estudio previo) on the EstudiosPreviosDS data
 * source, reusing the base form's filter button as its save button. defineReplaceFieldItem
 * supplies the editable items, and two of them are linked: changing the process type re-filters
 * and reloads the selection-modality list. The projects picker is a multi-select list backed by
 * the ProyectosDS query source.
 */
package net.oblabex.contratacion.client.mod.transaction;

import com.smartgwt.client.types.AutoFitWidthApproach;
import com.smartgwt.client.types.ListGridFieldType;
import com.smartgwt.client.types.MultipleAppearance;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.SelectItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.form.fields.events.ClickEvent;
import com.smartgwt.client.widgets.form.fields.events.ClickHandler;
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

public class CrearEstudioTR extends FormularioDataSourceTR {

	/**
	 * Passes the data source to the base class first, then relabels the inherited controls in
	 * init.
	 */
	public CrearEstudioTR() {
		super(EstudiosPreviosDS.getInstance());
		init();
	}
	
	private void init() {
		// Only the title and icon change, so pressing it still runs whatever action the base class
		// attached to the filter button.
		this.getFiltrarButton().setTitle("Guardar");
		this.getFiltrarButton().setIcon("./icon/ok.png");
		this.setTitulo("Crear Estudios Previos");
	}
	
	@Override
	protected FormItem[] defineReplaceFieldItem() {
		CcDateItem fecha_creacion = new CcDateItem(EstudiosPreviosDS.Fields.fecha_creacion.toString(),"Fecha de Creación",false);
		// Disabled so the user can see the creation date but cannot edit it.
		fecha_creacion.setDisabled(true);
		CcMaeTer responsable = new CcMaeTer();
		responsable.setName(EstudiosPreviosDS.Fields.responsable.toString());
		responsable.setTitle("Responsable");
		CcAbogado id_abogado = new CcAbogado();
		id_abogado.setName(EstudiosPreviosDS.Fields.id_abogado.toString());
		id_abogado.setTitle("Abogado que acompaña");
		final CcModalidadSeleccion modalidad = new CcModalidadSeleccion();
		final CcTipoProceso tippro = new CcTipoProceso();
		// On every change, a filter keyed by id_tipo_proceso with the chosen value is added to
		// modalidad and its data is fetched again. So the modalities offered follow the selected
		// process type. modalidad and tippro are final so the anonymous handler can capture them.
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
		// Only digit keys are accepted, so separators or a minus sign cannot be typed; together
		// with the length of 20 this allows at most 20 digits, shown as money.
		valor.setKeyPressFilter("[0-9]");
		valor.setMoney(true);
		CcTextItem version = new CcTextItem(EstudiosPreviosDS.Fields.version.toString(), "Version");
		version.setWidth(150);
		// A new study starts at version "0", stored as text.
		version.setDefaultValue("0");
		final SelectItem proyectos = new SelectItem(EstudiosPreviosDS.Fields.proyectos.toString(),"Proyto");
		proyectos.setMultiple(true);
		proyectos.setMultipleAppearance(MultipleAppearance.PICKLIST);
		// The id column is hidden but still loaded, because the picker stores ids as its values.
		ListGridField id = new ListGridField(ProyectosDS.Fields.id.toString(),"ID",50);
        id.setType(ListGridFieldType.INTEGER);
        id.setHidden(true);
        id.setCanSort(false);
        ListGridField car = new ListGridField(ProyectosDS.Fields.codigo.toString(),"Codigo",50);
        car.setType(ListGridFieldType.INTEGER);
        car.setCanSort(false);
        car.setAutoFitWidthApproach(AutoFitWidthApproach.BOTH);
        ListGridField vig = new ListGridField(ProyectosDS.Fields.descripcion.toString(),"Descripcion",50);
        vig.setCanSort(false);
        vig.setAutoFitWidthApproach(AutoFitWidthApproach.BOTH);
        proyectos.setPickListFields(id,car,vig);
		proyectos.setOptionDataSource(ProyectosDS.getInstance().getConsultaDS());
		proyectos.setWidth(300);
        // Stored values are project ids while the user sees codes. Since the picker allows
        // multiple choices, its value is the set of selected ids.
        proyectos.setValueField(ProyectosDS.Fields.id.toString());
        proyectos.setDisplayField(ProyectosDS.Fields.codigo.toString());
        proyectos.setSortField(ProyectosDS.Fields.codigo.toString());
        proyectos.addClickHandler(new ClickHandler() {
			
			@Override
			public void onClick(ClickEvent event) {
				// Each click on the picker first clears the current selection, so projects must be
				// chosen again on every opening.
				proyectos.clearValue();
			}
		});
        // The order in this array is the order in which the items are handed to the base class.
        FormItem[] array = {version,fecha_creacion,tippro,modalidad,responsable,id_abogado,area,valor,proyectos};
		return array;
	}
}
