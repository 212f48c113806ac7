/*
 * Edits the SolicitudProrrogaDS requests of the contract chosen on a parent screen. The
 * constructor hides the user filter controls, generarFilterItems builds a hidden contract filter,
 * and actualizarEstadoItem fills the header, the edit form and that filter from the parent record
 * before filtering.
 */
package net.oblabex.contratacion.client.mod.transaction.solicitudes;

import com.google.gwt.i18n.client.NumberFormat;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.LinkedHashMap;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.CompoundEditorTR;
import net.oblabex.contratacion.client.ds.transaction.ContratoDS;
import net.oblabex.contratacion.client.ds.transaction.SolicitudProrrogaDS;

public class DetalleSolicitudProrrogaTR extends CompoundEditorTR {

	private ListGridRecord record;
	/**
	 * Hidden filter holding the contract id; only generarFilterItems assigns it, so it must run
	 * before actualizarEstadoItem.
	 */
	CcTextItem idCon;


	public DetalleSolicitudProrrogaTR() {
		super(SolicitudProrrogaDS.getInstance());
		init();
	}

	/**
	 * Filtering is driven from code through idCon, so the user-facing filter form and button are
	 * hidden.
	 */
	private void init() {
		setTitulo("Registro de Solicitud de Prorroga");
		setVisibleVolverButton(true);
		getFilterForm().setVisible(false);
        getFiltrarButton().setVisible(false);

	}

	/**
	 * Acts only when a parent is set and the action is INICIALIZAR; the filter then runs even if
	 * no parent record exists.
	 */
	public void actualizarEstadoItem() {
		if (getPadre() != null && getAccionItem().equals(ConstanteItem.INICIALIZAR)) {
			if(getRecordItem()!=null){
				// Only Valor is preformatted; the other entries pass ContratoDS field names. Under
				// an English locale 1234567.5 shows as $1,234,567.5, and the LinkedHashMap keeps
				// the rows in put order.
				NumberFormat fmt = NumberFormat.getDecimalFormat();
				String valor = "$" + fmt.format(getRecordItem().getAttributeAsDouble("valor"));
				LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
                map.put("Contrato No.:", ContratoDS.Fields.no_contrato.toString());
                map.put("Vigencia:", ContratoDS.Fields.id_anhos.toString());
                map.put("Valor:", valor);
                map.put("Contratista:", ContratoDS.Fields.completo_contra.toString());
                map.put("Supervisor:", ContratoDS.Fields.completo_supervisor.toString());
                createHtmlHead(map, 1);
                // New requests default to the parent's contract id, and hiding the field keeps it
                // from being changed.
                editForm.getField(SolicitudProrrogaDS.Fields.id_contrato.toString()).setDefaultValue(getRecordItem().getAttribute(ContratoDS.Fields.id_contrato.toString()));
                editForm.getField(SolicitudProrrogaDS.Fields.id_contrato.toString()).setVisible(false);
                // This limits the following eventoFiltrarTransaction call to the parent contract.
                idCon.setValue(getRecordItem().getAttribute(ContratoDS.Fields.id_contrato.toString()));
			}
			eventoFiltrarTransaction();
		}
	}

	protected FormItem[] generarFilterItems() {
		this.idCon = new CcTextItem(SolicitudProrrogaDS.Fields.id_contrato.toString(),"Contrato");
		idCon.setVisible(false);
		FormItem[] array = { this.idCon };
		return array;
	}



	protected FormItem[] filterFechas() {
		return null;
	}

    protected String defineServicioJasper() {
        return null;
    }

    @Override
    protected void eventoBoton2() {
        // Replaces run literally, in order, on every match. Because &amp; is replaced last, the
        // longer patterns match first, so &amp;nbsp; becomes two spaces rather than &nbsp;. The
        // margin declaration is dropped entirely.
        super.eventoBoton2();
        // Undo the HTML escaping of the stored justification before editing it
       editForm.getItem(SolicitudProrrogaDS.Fields.justificacion.toString()).setValue(getSelectedRecord().getAttributeAsString("justificacion").replace("&lt;", "<").replace("&gt;", 
                ">").replace("&#039;", "'").replace("&quot;","\"").replace("&amp;amp;amp;quot;","&quot;").replace("&amp;amp;amp;nbsp;","  ").replace("&amp;nbsp;","  ").replace("margin: 0cm -18.8pt 0.0001pt -21.3pt;","").replace("margin: 0cm -18.8pt 0.0001pt -21.3pt;","").replace("&amp;amp;nbsp;","  ").replace("&amp;amp;amp;amp;amp;nbsp;","  ").replace("&amp;","&"));
    }

}
