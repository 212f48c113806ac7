/*
 * Edits the roles of one estudio previo through CoRolesEpDS, opened as a child of a screen that
 * passes it a selected record. On the INICIALIZAR action, actualizarEstadoItem builds a header
 * from that record and fixes the hidden id_estudios_previos of new roles to the record's id. It
 * then copies the same id into the hidden filter item and filters, so that id is the only filter
 * and it is set in code.
 */
package net.oblabex.contratacion.client.mod.transaction.estudiosprevios;

import com.google.gwt.i18n.client.NumberFormat;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.Date;
import java.util.LinkedHashMap;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.DateToolSH;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.CompoundEditorTR;
import net.oblabex.contratacion.client.ds.parametricas.CoRolesEpDS;
import net.oblabex.contratacion.client.ds.transaction.EstudiosPreviosDS;

public class AsignarRolesEPTR extends CompoundEditorTR {

	CcTextItem idEP;
	private ListGridRecord record;

	public AsignarRolesEPTR() {
		super(CoRolesEpDS.getInstance());
		init();
	}

	private void init() {
		setTitulo("Asignación de Roles");
		setVisibleVolverButton(true);

		getFilterForm().setVisible(false);
		getFiltrarButton().setVisible(false);

		getButton2().setVisible(true);
		getButton3().setVisible(true);
	}

	@Override
	public void actualizarEstadoItem() {
		// atencion a la cadena de parentesco
		if (getPadre() != null) {
			// padre le manda el registro seleccionado al un ListGrid
			// y el hijo simplemente se actualiza con lo que el padre le
			// informa
			if (getAccionItem().equals(ConstanteItem.INICIALIZAR)) {
				// With no record the header and defaults keep their previous state, but the filter
				// below still runs.
				if (getRecordItem() != null) {
					LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
					
					map.put("Id. EP", EstudiosPreviosDS.Fields.id_estudios_previos.toString());
					Date temp= getRecordItem().getAttributeAsDate(EstudiosPreviosDS.Fields.fecha_creacion.toString());
					map.put("Fecha EP", DateToolSH.formatDate(temp));
					map.put("Proceso No.", EstudiosPreviosDS.Fields.no_proceso.toString());
					map.put("Año.", EstudiosPreviosDS.Fields.id_anhos.toString());
					map.put("Modalidad", EstudiosPreviosDS.Fields.descripcion_modal.toString());
					// valor must be present and numeric: null makes parseDouble throw
					// NullPointerException, other text NumberFormatException. With the default
					// locale 1234567.5 prints as 1,234,567.50.
					NumberFormat nf = NumberFormat.getFormat("#,##0.00");
					double val=Double.parseDouble( getRecordItem().getAttribute(EstudiosPreviosDS.Fields.valor.toString()));
					map.put("Valor", nf.format(val));
					createHtmlHead(map,2);
					// New role rows get the estudio previo id as their default and the field is
					// hidden, so the user cannot point a role at another record.
					editForm.getField(CoRolesEpDS.Fields.id_estudios_previos.toString()).setDefaultValue(getRecordItem().getAttribute(EstudiosPreviosDS.Fields.id_estudios_previos.toString()));
					editForm.getField(CoRolesEpDS.Fields.id_estudios_previos.toString()).setVisible(false);
					// idEP is created in generarFilterItems, which therefore has to run before
					// this method.
					idEP.setValue(getRecordItem().getAttribute(EstudiosPreviosDS.Fields.id_estudios_previos.toString()));
				}
				eventoFiltrarTransaction();
			}
		}
	}

	protected FormItem[] generarFilterItems() {

		idEP = new CcTextItem(CoRolesEpDS.Fields.id_estudios_previos
				.toString(), "Proceso");
		idEP.setVisible(false);

		FormItem[] array = { idEP};
		return array;
	}

	@Override
	protected FormItem[] filterFechas() {
		return null;
	}

	@Override
	protected String defineServicioJasper() {
		return null;
	}

}
