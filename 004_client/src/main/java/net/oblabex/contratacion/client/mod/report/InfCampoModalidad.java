/*
 * Report screen that filters CampoModalidadDS records by a required selection modality and an
 * optional previous-study field, then exports the result as PDF or Excel through the datasource's
 * Jasper name. The four generic action buttons are hidden, so only filter, PDF and Excel remain.
 */
package net.oblabex.contratacion.client.mod.report;

import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.contratacion.client.ds.parametricas.CampoModalidadDS;
import net.oblabex.contratacion.client.mod.cc.CcCampoEstudioPrev;
import net.oblabex.contratacion.client.mod.cc.CcModalidadSeleccion;

public class InfCampoModalidad extends FiltroGeneralTR {
	
	private String titulo = "Consulta de Campos por Modalidad";
	private CcTextItem nombre_reporte;
	CcModalidadSeleccion modalidad;
	CcCampoEstudioPrev campo;
	

	

	public InfCampoModalidad() {
		super(CampoModalidadDS.getInstance(), true);
		inicializar();
	}

	private void inicializar() {
		getButton1().setVisible(false);
		getButton2().setVisible(false);
		getButton3().setVisible(false);
		getButton4().setVisible(false);
		
		this.getFiltrarButton().setVisible(true);
		this.getPdfButton().setVisible(true);
		this.getExcelButton().setVisible(true);
		this.getPdfButton().enable();
		this.getExcelButton().enable();
		
		// nombre_reporte is created in generarFilterItems, which this class never calls itself, so
		// that method must already have run; the item stays hidden and only carries the title as
		// its default value.
		nombre_reporte.setVisible(false);
		nombre_reporte.setDefaultValue(titulo);
		setTitulo(titulo);

	}

	@Override
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {
	}

	@Override
	protected FormItem[] generarFilterItems() {
		
		nombre_reporte = new CcTextItem("nombre_reporte", "nombre_reporte");
		modalidad = new CcModalidadSeleccion();
		// Form validation rejects an empty modality, while campo may be left blank.
		modalidad.setRequired(true);
		campo = new CcCampoEstudioPrev();
		FormItem[] array = {
				nombre_reporte,
				modalidad,
				campo
	    };
	    return array;
	}

	@Override
	protected FormItem[] filterFechas() {
		return null;
	}

	@Override
	protected String defineServicioJasper() {
		return CampoModalidadDS.getInstance().JASPER_NAME;
	}
}
