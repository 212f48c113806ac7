/*
 * Child editor for the matrix entries of one contract, backed by RegistroMatrizDS, with its own
 * filter form hidden. When the parent hands it a contract record under INICIALIZAR,
 * actualizarEstadoItem builds an HTML header from the contract and prefills the edit form with
 * contract data: ids, budget record, policy dates, total term in days, and personal and contact
 * data. It then hides most of those fields and filters by the contract id held in a hidden item.
 * The process type read from the record decides whether RegistroMatrizDS hides or shows its
 * fields, and buttons one and two apply that choice again after their inherited handling.
 */
package net.oblabex.contratacion.client.mod.transaction.registro_matriz;

import com.google.gwt.i18n.client.NumberFormat;
import com.smartgwt.client.widgets.form.fields.FormItem;

import java.util.Date;
import java.util.LinkedHashMap;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.DateToolSH;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.CompoundEditorTR;
import net.oblabex.contratacion.client.ds.transaction.ContratoDS;
import net.oblabex.contratacion.client.ds.transaction.RegistroMatrizDS;

public class RegistroMatrizTR extends CompoundEditorTR {
	/**
	 * Process type of the contract last initialised. It is "0" until then, so the buttons take the
	 * showFields branch.
	 */
	String id_tipo_proceso = "0";
	/**
	 * Hidden filter item holding the contract id. actualizarEstadoItem fills it so that
	 * eventoFiltrarTransaction narrows the rows to that contract.
	 */
	CcTextItem idcontrato;
	/** regimen en que se suministro */
	FormItem regimen_simplicado, regimen_comun;

	public RegistroMatrizTR() {
		super(RegistroMatrizDS.getInstance());
		init();
	}

	private void init() {

		setTitulo("Registro de Matriz");
		setVisibleVolverButton(true);

		// The filter is hidden because its only item, the contract id, is set in code and not by
		// the user.
		getFilterForm().setVisible(false);
		getFiltrarButton().setVisible(false);

		/** Activar buttones */
		getButton2().setVisible(true);
		getButton3().setVisible(true);
	}

	@Override
	public void actualizarEstadoItem() {
		// Prefill runs only when opened from a parent with INICIALIZAR. Filtering also runs when
		// the record is null.
		if (getPadre() != null) {
			if (getAccionItem().equals(ConstanteItem.INICIALIZAR)) {
				if (getRecordItem() != null) {
					// Crear Lista de nombre de campos a mostrar
					LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
					// Header labels map either to contract field names or, for the date and value,
					// to text already formatted here.
					map.put("No. Contrato", ContratoDS.Fields.no_contrato.toString());

					// Formatear la fecha
					Date temp = getRecordItem().getAttributeAsDate(	ContratoDS.Fields.fecha_contrato.toString());
					
					map.put("Fecha Contrato",DateToolSH.formatDate(temp));
					map.put("Proceso No.", ContratoDS.Fields.proceso.toString());
					map.put("Año.", ContratoDS.Fields.id_anhos.toString());
					map.put("Modalidad", ContratoDS.Fields.modalidad.toString());
					NumberFormat nf = NumberFormat.getFormat("#,##0.00");
					// valor must be present and numeric, or parseDouble throws. For example,
					// 1234567.5 is shown as "1,234,567.50".
					double val = Double.parseDouble(getRecordItem().getAttribute(ContratoDS.Fields.valor.toString()));
					
					map.put("Valor", nf.format(val));
					createHtmlHead(map,2);
					
					// The contract id becomes a hidden default, so entries made here carry the
					// contract they belong to.
					editForm.getField(ContratoDS.Fields.id_contrato.toString()).setDefaultValue(
							getRecordItem().getAttribute(ContratoDS.Fields.id_contrato.toString()));
					editForm.getField(ContratoDS.Fields.id_contrato.toString()).setVisible(false);
					idcontrato.setValue(getRecordItem().getAttribute(ContratoDS.Fields.id_contrato.toString()));
									
					// The record must carry id_tipo_proceso, because equalsIgnoreCase is called on
					// it below.
					id_tipo_proceso = getRecordItem().getAttribute(ContratoDS.Fields.id_tipo_proceso.toString());
					editForm.getField(RegistroMatrizDS.Fields.id_tipo_proceso.toString()).setDefaultValue(id_tipo_proceso);
					editForm.getField(RegistroMatrizDS.Fields.id_tipo_proceso.toString()).setVisible(false);
					
					// Process type "2" hides RegistroMatrizDS fields and defaults amparos to
					// "CUMPLIMIENTO". Any other type shows them and clears amparos.
					if(id_tipo_proceso.equalsIgnoreCase("2"))
					{
						RegistroMatrizDS.getInstance().hideFields();
						editForm.getField(RegistroMatrizDS.Fields.amparos.toString()).setDefaultValue("CUMPLIMIENTO");
					}
					else
					{
						RegistroMatrizDS.getInstance().showFields();
						editForm.getField(RegistroMatrizDS.Fields.amparos.toString()).setDefaultValue("");
					}
					
					// ============ precargar ====================================
					// datos en el formulario
					
					//RP
					editForm.getField(RegistroMatrizDS.Fields.fecha_aprob_poliza.toString()).setDefaultValue(getRecordItem().getAttributeAsDate(ContratoDS.Fields.fecha_aprueba_poliza.toString()));
					// The policy date defaults from the contract's start date. The contract's RP
					// date below feeds both rp_fecha and fecha_posible_reg_presup.
					editForm.getField(RegistroMatrizDS.Fields.fecha_poliza.toString()).setDefaultValue(getRecordItem().getAttributeAsDate(ContratoDS.Fields.fecha_inicio.toString()));
					editForm.getField(RegistroMatrizDS.Fields.no_rp.toString()).setDefaultValue(getRecordItem().getAttribute(ContratoDS.Fields.rp.toString()));
					editForm.getField(RegistroMatrizDS.Fields.rp_fecha.toString()).setDefaultValue(getRecordItem().getAttributeAsDate(ContratoDS.Fields.fecha_rp.toString()));
					editForm.getField(RegistroMatrizDS.Fields.fecha_posible_reg_presup.toString()).setDefaultValue(getRecordItem().getAttributeAsDate(ContratoDS.Fields.fecha_rp.toString()));
					
					//Presupuesto
					
					editForm.getField(RegistroMatrizDS.Fields.valor_adjudicado.toString()).setDefaultValue(getRecordItem().getAttribute(ContratoDS.Fields.valor.toString()));
					// Below, plazo_dias is filled with dias_plazo + 30 × meses_plazo + 360 ×
					// anhos_plazo, and each term is skipped when null. For example, 15 days, 2
					// months and 1 year give 15 + 60 + 360 = 435.
					editForm.getField(RegistroMatrizDS.Fields.fecha_terminacion_ini.toString()).setDefaultValue(getRecordItem().getAttributeAsDate(ContratoDS.Fields.fecha_terminacion.toString()));
					
					//varible auxilioar para gestionar el total de dias
					int dias = 0;
					
					//GUARDAMOS EL VALOR EN DIAS DEL CAMPO NORMAL
					if(getRecordItem().getAttribute(ContratoDS.Fields.dias_plazo.toString())!=null)
						dias += 1*(Integer.parseInt(getRecordItem().getAttribute(ContratoDS.Fields.dias_plazo.toString())));
					
					//GUARDAMOS EL VALOR EN DAIS DEL CAMPO EN MESES
					if(getRecordItem().getAttribute(ContratoDS.Fields.meses_plazo.toString())!=null)
						dias+=30*(Integer.parseInt(getRecordItem().getAttribute(ContratoDS.Fields.meses_plazo.toString())));
					
					//GUARDAMOS EL VALOR EN DIAS DEL CAMPO EN ANHOS
					if(getRecordItem().getAttribute(ContratoDS.Fields.anhos_plazo.toString())!=null)
						dias+=360*(Integer.parseInt(getRecordItem().getAttribute(ContratoDS.Fields.anhos_plazo.toString())));
					
					//ASIGANMOS EL VALOR EN DIAS AL CAMPO PLAZO DE DIAS
					editForm.getField(RegistroMatrizDS.Fields.plazo_dias.toString()).setDefaultValue(Integer.valueOf(dias));
					
					//ASIGANMOS EL VALOR DEL FACTOR
					editForm.getField(RegistroMatrizDS.Fields.factor_rh.toString()).setDefaultValue(getRecordItem().getAttribute(ContratoDS.Fields.factor_rh.toString()));
					
					//ASIGANMOS EL VALOR DEL DIGITO DE VERIFICACION
					editForm.getField(RegistroMatrizDS.Fields.digito_verificacion.toString()).setDefaultValue(getRecordItem().getAttribute(ContratoDS.Fields.dv.toString()));
					
					//ASIGNAMOS EL VALOR DE LA FECHA DE NACIMIENTO
					editForm.getField(RegistroMatrizDS.Fields.fecha_nacimiento.toString()).setDefaultValue(getRecordItem().getAttributeAsDate(ContratoDS.Fields.fecha_nacimiento.toString()));
					
					//ASIGANMOS EL VALOR DE DIRECCION DE RESIDENCIA
					editForm.getField(RegistroMatrizDS.Fields.direccion_residencia.toString()).setDefaultValue(getRecordItem().getAttribute(ContratoDS.Fields.direccion.toString()));
					
					//ASIGNAMOS EL VALOR DE LA CIUDAD
					editForm.getField(RegistroMatrizDS.Fields.ciudad_residencia.toString()).setDefaultValue(getRecordItem().getAttribute(ContratoDS.Fields.ciudad.toString()));
					
					//ASIGNAMOS EL VALOR DE EMAIL
					editForm.getField(RegistroMatrizDS.Fields.email.toString()).setDefaultValue(getRecordItem().getAttribute(ContratoDS.Fields.email.toString()));
					
					//ASIGANMOS EL VALOR DE TELEFONO
					editForm.getField(RegistroMatrizDS.Fields.telefono.toString()).setDefaultValue(getRecordItem().getAttribute(ContratoDS.Fields.telefono.toString()));
					
					//ASIGANMOS EL VALOR DEL TIPO DE IDENTIFICACION
					editForm.getField(RegistroMatrizDS.Fields.tipo_id.toString()).setDefaultValue(getRecordItem().getAttribute(ContratoDS.Fields.id_tipo_iden.toString()));
					
					//ASIGNAMOS EL VALOR DEL NRO DE IDENTIFICACION
					editForm.getField(RegistroMatrizDS.Fields.no_id.toString()).setDefaultValue(getRecordItem().getAttribute(ContratoDS.Fields.num_doc.toString()));
					
					//===================================
					editForm.getField(RegistroMatrizDS.Fields.fecha_posible_reg_presup.toString()).setVisible(false);
					// These prefilled fields and several others are hidden, so they keep the
					// defaults set above without being shown.
					editForm.getField(RegistroMatrizDS.Fields.rp_fecha.toString()).setVisible(false);
					editForm.getField(RegistroMatrizDS.Fields.no_rp.toString()).setVisible(false);
					editForm.getField(RegistroMatrizDS.Fields.fecha_poliza.toString()).setVisible(false);
					editForm.getField(RegistroMatrizDS.Fields.fecha_aprob_poliza.toString()).setVisible(false);
					editForm.getField(RegistroMatrizDS.Fields.no_const_secop.toString()).setVisible(false);
					editForm.getField(RegistroMatrizDS.Fields.valor_adjudicado.toString()).setVisible(false);
					editForm.getField(RegistroMatrizDS.Fields.lugar_ejecucion.toString()).setVisible(false);
					editForm.getField(RegistroMatrizDS.Fields.factor_rh.toString()).setVisible(false);
					editForm.getField(RegistroMatrizDS.Fields.digito_verificacion.toString()).setVisible(false);
					editForm.getField(RegistroMatrizDS.Fields.fecha_nacimiento.toString()).setVisible(false);
					editForm.getField(RegistroMatrizDS.Fields.direccion_residencia.toString()).setVisible(false);
					editForm.getField(RegistroMatrizDS.Fields.ciudad_residencia.toString()).setVisible(false);
					editForm.getField(RegistroMatrizDS.Fields.email.toString()).setVisible(false);
					editForm.getField(RegistroMatrizDS.Fields.telefono.toString()).setVisible(false);
					editForm.getField(RegistroMatrizDS.Fields.profesion.toString()).setVisible(false);
					editForm.getField(RegistroMatrizDS.Fields.no_tarj_prof.toString()).setVisible(false);
					editForm.getField(RegistroMatrizDS.Fields.plazo_dias.toString()).setVisible(false);
					editForm.getField(RegistroMatrizDS.Fields.amparos.toString()).setVisible(false);
					editForm.getField(RegistroMatrizDS.Fields.compania_aseguradora.toString()).setVisible(false);
					editForm.getField(RegistroMatrizDS.Fields.regimen_comun.toString()).setVisible(false);
					// valor_ahorro is only given a default from the contract and, unlike the
					// fields above, is not hidden.
					editForm.getField(RegistroMatrizDS.Fields.valor_ahorro.toString()).setDefaultValue(getRecordItem().getAttribute(ContratoDS.Fields.valor_ahorro.toString()));
				}
				// Loads the entries matching the hidden contract id filled above.
				eventoFiltrarTransaction();
			}
		}
	}

	@Override
	protected FormItem[] generarFilterItems() {

		// Carries the contract id as the only filter value, never shown to the user.
		idcontrato = new CcTextItem(ContratoDS.Fields.id_contrato.toString(),"id contrato");
		idcontrato.setVisible(false);
		
		FormItem[] array = { idcontrato };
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

	
	@Override
	protected void eventoBoton2() {
		// RegistroMatrizDS is a shared instance, so its field visibility is set again from the
		// process type stored by the last INICIALIZAR.
		super.eventoBoton2();
		if(id_tipo_proceso.equalsIgnoreCase("2"))
		{
			RegistroMatrizDS.getInstance().hideFields();
		}
		else
		{
			RegistroMatrizDS.getInstance().showFields();
		}
	}
	
	@Override
	protected void eventoBoton1() {
		// Same visibility choice as in eventoBoton2, applied after the inherited handling of
		// button one.
		super.eventoBoton1();
		if(id_tipo_proceso.equalsIgnoreCase("2"))
		{
			RegistroMatrizDS.getInstance().hideFields();
		}
		else
		{
			RegistroMatrizDS.getInstance().showFields();
		}
	}
	
}
