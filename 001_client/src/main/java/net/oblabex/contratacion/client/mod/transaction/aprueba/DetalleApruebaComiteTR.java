/*
 * Presents a form over ApruebaComiteDS for one estudio previo handed down by the parent screen.
 * The constructor keeps the filter form visible and relabels its button Guardar. When opened with
 * the INICIALIZAR action and a record, actualizarEstadoItem adds a header with process number,
 * year and modality. It also fills the hidden id_estudios_previos item from that record.
 * defineReplaceFieldItem supplies the observaciones text area and the fecha_aprueba date item.
 */
package net.oblabex.contratacion.client.mod.transaction.aprueba;

import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.TextAreaItem;

import java.util.LinkedHashMap;

import net.oblabex.client.util.cc.CcDateItem;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.FormularioDataSourceTR;
import net.oblabex.contratacion.client.ds.transaction.ApruebaComiteDS;
import net.oblabex.contratacion.client.ds.transaction.ApruebaEPDS;
import net.oblabex.contratacion.client.ds.transaction.EstudiosPreviosDS;

public class DetalleApruebaComiteTR extends FormularioDataSourceTR {


	public DetalleApruebaComiteTR() {
		super(ApruebaComiteDS.getInstance());
		inicializar();
	}
	private void inicializar(){
		setVisibleVolverButton(true);
		this.getButton3().setVisible(false);
		this.getButton4().setVisible(false);
		
		this.getFilterForm().setVisible(true);
		this.getFiltrarButton().setVisible(true);
		this.getFiltrarButton().setTitle("Guardar");
		this.getFiltrarButton().setIcon("./icon/ok.png");

		this.setTitulo("Aprobar");
	}
	@Override
	public void actualizarEstadoItem() {
		// Does nothing without a parent screen, an INICIALIZAR action and a record item. Unlike
		// the editor screens, no filter is run afterwards.
		if (this.getPadre()!=null) {
			if(this.getAccionItem().equals(ConstanteItem.INICIALIZAR)){
				if (getRecordItem()!=null) {
					LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
					 map.put("Proceso No.",
							 EstudiosPreviosDS.Fields.no_proceso.toString());
					 map.put("Año.",
							 EstudiosPreviosDS.Fields.id_anhos.toString());
					 map.put("Modalidad",
							 EstudiosPreviosDS.Fields.descripcion_modal.toString());
					this.createHtmlHead(map, 1);
					// Uses setValue, not a default, so the form holds the parent's id at once; the
					// item is then hidden so the user cannot edit it.
					getFilterForm().getField(ApruebaComiteDS.Fields.id_estudios_previos.toString()).setValue(
							getRecordItem().getAttribute(ApruebaComiteDS.Fields.id_estudios_previos.toString()));
					getFilterForm().getField(ApruebaComiteDS.Fields.id_estudios_previos.toString()).setVisible(false);
					// Spans 4 columns, the same span given to observaciones.
					getFilterForm().getField(ApruebaComiteDS.Fields.fecha_aprueba.toString()).setColSpan(4);

				}
			}
		}
	}
	@Override
	protected FormItem[] defineReplaceFieldItem() {
		TextAreaItem observaciones=new TextAreaItem(ApruebaEPDS.Fields.observaciones.toString());
		CcDateItem fecha_aprueba=new CcDateItem(ApruebaEPDS.Fields.fecha_aprueba.toString(),"Fecha Aprueba", false);
		observaciones.setWidth(350);
		observaciones.setColSpan(4);
		return new FormItem[]{observaciones,fecha_aprueba};
	}
}
