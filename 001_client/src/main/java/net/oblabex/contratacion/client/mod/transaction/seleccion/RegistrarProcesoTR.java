/*
 * Registers a selection process for one estudios previos record, saving through SeleccionEPDS. The
 * filter form serves as the entry form, and its filter button is relabeled Guardar with an ok
 * icon. On INICIALIZAR, actualizarEstadoItem shows a header from the parent record and puts the
 * study id into the hidden id_estudios_previos field. It also defaults the hidden estado field to
 * true.
 */
package net.oblabex.contratacion.client.mod.transaction.seleccion;

import com.smartgwt.client.widgets.form.fields.FormItem;

import java.util.LinkedHashMap;

import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.FormularioDataSourceTR;
import net.oblabex.contratacion.client.ds.transaction.EstudiosPreviosDS;
import net.oblabex.contratacion.client.ds.transaction.InfEstudiosPreviosDS;
import net.oblabex.contratacion.client.ds.transaction.SeleccionEPDS;

public class RegistrarProcesoTR extends FormularioDataSourceTR {

	public RegistrarProcesoTR() {
		super(SeleccionEPDS.getInstance());
		inicializar();
	}

	@Override
	protected FormItem[] defineReplaceFieldItem() {
		return null;
	}

	private void inicializar() {
		this.setVisibleVolverButton(true);
		getButton3().setVisible(false);
		getButton4().setVisible(false);
		getFilterForm().setVisible(true);
		getFiltrarButton().setVisible(true);
		getFiltrarButton().setTitle("Guardar");
		getFiltrarButton().setIcon("./icon/ok.png");
		this.setTitulo("Registrar Proceso");
	}

	public void actualizarEstadoItem() {
		// Returns early without a parent, since the study id and header both come from the
		// parent's record.
		if (this.getPadre() == null) {
			return;
		}
		if (this.getAccionItem().equals(ConstanteItem.INICIALIZAR)) {
			// Without a record, the form is left with no header and no study id.
			if(this.getRecordItem()!=null){
				LinkedHashMap<String, String> encabezado = new LinkedHashMap<String, String>();
				encabezado.put("Proceso No.", InfEstudiosPreviosDS.Fields.proceso.toString());
				encabezado.put("Modalidad", InfEstudiosPreviosDS.Fields.completo_modalidad.toString());
				createHtmlHead(encabezado, 1);
				// Set as a value, not a default, so the study id is already in the form; hiding it
				// keeps the link to the parent row fixed.
				getFilterForm().getField(InfEstudiosPreviosDS.Fields.id_estudios_previos.toString())
				.setValue(getRecordItem().getAttribute(EstudiosPreviosDS.Fields.id_estudios_previos.toString()));
				getFilterForm().getField(SeleccionEPDS.Fields.id_estudios_previos.toString()).setVisible(false);
				getFilterForm().getField(SeleccionEPDS.Fields.fecha_inicio.toString()).setColSpan(4);
				// estado defaults to true and is hidden, so the user never sets it when
				// registering.
				getFilterForm().getField(SeleccionEPDS.Fields.estado.toString())
				.setDefaultValue(true);
				getFilterForm().getField(SeleccionEPDS.Fields.estado.toString()).setVisible(false);
			}   		 
		}
	}

}
