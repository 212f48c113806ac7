/*
 * Maps a menu command string to the Smart GWT screen that serves it in the contratacion client.
 * getCommandAttributeName names the menu record attribute that carries the command, and also
 * registers a title key for it. getTransactionByCommand takes that attribute's value and tests it,
 * ignoring case, against a fixed list of keys. Plain lookup tables get a generic CeBasic editor
 * built on their data source, and every other key builds a dedicated class and returns its
 * getComponent() result. An unknown key, or any exception while building the screen, yields null;
 * only the exception case also shows a warning.
 */
package net.oblabex.contratacion.client;

import com.smartgwt.client.util.SC;
import com.smartgwt.client.widgets.Canvas;

import net.oblabex.client.util.module.InterfazModuleHolder;
import net.oblabex.client.util.tools.AppPropertiesHolder;
import net.oblabex.client.util.transactions.CeBasic;
import net.oblabex.client.util.transactions.CeBasicTR;
import net.oblabex.contratacion.client.ds.ingreso.MenuRootDS;
import net.oblabex.contratacion.client.ds.parametricas.AbogadoDS;
import net.oblabex.contratacion.client.ds.parametricas.CampoEstudioPrevDS;
import net.oblabex.contratacion.client.ds.parametricas.CategoriaDS;
import net.oblabex.contratacion.client.ds.parametricas.ContratistaDS;
import net.oblabex.contratacion.client.ds.parametricas.EtapaDS;
import net.oblabex.contratacion.client.ds.parametricas.FasesEstudiosPrevDS;
import net.oblabex.contratacion.client.ds.parametricas.GarantiaDS;
import net.oblabex.contratacion.client.ds.parametricas.NaturalezaJuridicaDS;
import net.oblabex.contratacion.client.ds.parametricas.OrdenadorGastoDS;
import net.oblabex.contratacion.client.ds.parametricas.ParametrosGeneralesDS;
import net.oblabex.contratacion.client.ds.parametricas.RequisitoDS;
import net.oblabex.contratacion.client.ds.parametricas.SupervisorDS;
import net.oblabex.contratacion.client.ds.parametricas.TablaCCDS;
import net.oblabex.contratacion.client.ds.parametricas.TipoAporteDS;
import net.oblabex.contratacion.client.ds.parametricas.TipoCapturaDS;
import net.oblabex.contratacion.client.ds.parametricas.TipoContratoDS;
import net.oblabex.contratacion.client.ds.parametricas.TipoConvenioDS;
import net.oblabex.contratacion.client.ds.parametricas.TipoDocumentoDS;
import net.oblabex.contratacion.client.ds.parametricas.TipoDocumentoLiquidacionDS;
import net.oblabex.contratacion.client.ds.parametricas.TipoIdentificacionDS;
import net.oblabex.contratacion.client.ds.parametricas.TipoProcesoDS;
import net.oblabex.contratacion.client.ds.transaction.FirmaLiquidaDS;
import net.oblabex.contratacion.client.mod.parametricas.CabeceraCampoModalidadTR;
import net.oblabex.contratacion.client.mod.parametricas.CabeceraCampoObligaTR;
import net.oblabex.contratacion.client.mod.parametricas.CabeceraDocumentoModalidadTR;
import net.oblabex.contratacion.client.mod.parametricas.CabeceraEtapaModalidadTR;
import net.oblabex.contratacion.client.mod.parametricas.CabeceraPasosModalidadTR;
import net.oblabex.contratacion.client.mod.parametricas.CategoriaActualizaContratoTR;
import net.oblabex.contratacion.client.mod.parametricas.ModalidadSeleccionTR;
import net.oblabex.contratacion.client.mod.parametricas.PlantillaTR;
import net.oblabex.contratacion.client.mod.report.InfAdministraAlarmaTR;
import net.oblabex.contratacion.client.mod.report.InfCampoModalidad;
import net.oblabex.contratacion.client.mod.report.InfDocumModalidadTR;
import net.oblabex.contratacion.client.mod.report.InfEjecucionProcesoTR;
import net.oblabex.contratacion.client.mod.report.InfEstadoContratoTR;
import net.oblabex.contratacion.client.mod.report.InfEstadoProcesoTR;
import net.oblabex.contratacion.client.mod.report.InfEstudiosPrevios;
import net.oblabex.contratacion.client.mod.report.InfEtapaModalidadTR;
import net.oblabex.contratacion.client.mod.report.InfGarantiasTR;
import net.oblabex.contratacion.client.mod.report.InfGenContratoTR;
import net.oblabex.contratacion.client.mod.report.InfLegalizacionContratoTR;
import net.oblabex.contratacion.client.mod.report.InfLineasPaaTR;
import net.oblabex.contratacion.client.mod.report.InfPasoModalidadTR;
import net.oblabex.contratacion.client.mod.report.InfRevisionDocumentosTR;
import net.oblabex.contratacion.client.mod.report.InfRevisionPasosTR;
import net.oblabex.contratacion.client.mod.report.InfTerminaContratoTR;
import net.oblabex.contratacion.client.mod.report.InfVersionesEPTR;
import net.oblabex.contratacion.client.mod.report.ReInformeContrato;
import net.oblabex.contratacion.client.mod.report.ReInformeContratoDetaTR;
import net.oblabex.contratacion.client.mod.report.ReInformeEPAbogado;
import net.oblabex.contratacion.client.mod.report.ReInformeEPModalidad;
import net.oblabex.contratacion.client.mod.report.ReInformeEPProyecto;
import net.oblabex.contratacion.client.mod.report.ReInformeEPResponsable;
import net.oblabex.contratacion.client.mod.report.ReInformeFinalEjecucion;
import net.oblabex.contratacion.client.mod.report.ReInformeLiquidacionContrato;
import net.oblabex.contratacion.client.mod.report.ReInformeRevisionEtapas;
import net.oblabex.contratacion.client.mod.transaction.AutorizacionEPCoordinacionTR;
import net.oblabex.contratacion.client.mod.transaction.EstudiosPreviosTR;
import net.oblabex.contratacion.client.mod.transaction.alarmas.CabeceraAdministraAlarmaTR;
import net.oblabex.contratacion.client.mod.transaction.aportes.CabeceraAporteExternoTR;
import net.oblabex.contratacion.client.mod.transaction.aprueba.CabeceraApruebaComiteTR;
import net.oblabex.contratacion.client.mod.transaction.aprueba.CabeceraApruebaEPTR;
import net.oblabex.contratacion.client.mod.transaction.cesion.CabeceraCesionContratoTR;
import net.oblabex.contratacion.client.mod.transaction.cesion_eco.CabeceraCesionEconomicaTR;
import net.oblabex.contratacion.client.mod.transaction.contrato.CabeceraContratoTR;
import net.oblabex.contratacion.client.mod.transaction.documentos.CabeceraDocumentosTR;
import net.oblabex.contratacion.client.mod.transaction.ejecucion.CabeceraAdicionContratoTR;
import net.oblabex.contratacion.client.mod.transaction.ejecucion.CabeceraEjecucionContratoTR;
import net.oblabex.contratacion.client.mod.transaction.ejecucion.CabeceraLiquidaContratoTR;
import net.oblabex.contratacion.client.mod.transaction.ejecucion.CabeceraModificacionContratoTR;
import net.oblabex.contratacion.client.mod.transaction.ejecucion.CabeceraMultasTR;
import net.oblabex.contratacion.client.mod.transaction.ejecucion.CabeceraProrrogaContratoTR;
import net.oblabex.contratacion.client.mod.transaction.ejecucion.CabeceraSuspensionContratoTR;
import net.oblabex.contratacion.client.mod.transaction.ejecucion.CabeceraTerminaContratoTR;
import net.oblabex.contratacion.client.mod.transaction.estudiosprevios.CabeceraActualizaResponsableTR;
import net.oblabex.contratacion.client.mod.transaction.estudiosprevios.CabeceraActualizabogadoTR;
import net.oblabex.contratacion.client.mod.transaction.estudiosprevios.CabeceraAdjuntoEPTR;
import net.oblabex.contratacion.client.mod.transaction.estudiosprevios.CabeceraCotizacionTR;
import net.oblabex.contratacion.client.mod.transaction.estudiosprevios.CabeceraModificaProyectoTR;
import net.oblabex.contratacion.client.mod.transaction.estudiosprevios.CabeceraModificaSupervisorTR;
import net.oblabex.contratacion.client.mod.transaction.estudiosprevios.ModificaEstudiosPreviosTR;
import net.oblabex.contratacion.client.mod.transaction.firma.CabeceraFirmaTR;
import net.oblabex.contratacion.client.mod.transaction.garantias.CabeceraGarantiasTR;
import net.oblabex.contratacion.client.mod.transaction.legaliza.CabeceraLegalizaContratoTR;
import net.oblabex.contratacion.client.mod.transaction.liquidacion.ActaCierreTR;
import net.oblabex.contratacion.client.mod.transaction.liquidacion.CabeceraActaLiquidacionTR;
import net.oblabex.contratacion.client.mod.transaction.liquidacion.CabeceraDocumentoLiquidaTR;
import net.oblabex.contratacion.client.mod.transaction.liquidacion.CabeceraLiquidaUnilateralTR;
import net.oblabex.contratacion.client.mod.transaction.liquidacion.CabeceraObligaPendienteTR;
import net.oblabex.contratacion.client.mod.transaction.liquidacion.CertificadoContratoTR;
import net.oblabex.contratacion.client.mod.transaction.liquidacion.CertificadoInsuficienciaPersonalTR;
import net.oblabex.contratacion.client.mod.transaction.liquidacion.CertificadoObjetosIgualesTR;
import net.oblabex.contratacion.client.mod.transaction.pasos.CabeceraPasosTR;
import net.oblabex.contratacion.client.mod.transaction.registro_matriz.CabeceraRegistroMatrizTR;
import net.oblabex.contratacion.client.mod.transaction.requisitos.CabeceraRequisitosTR;
import net.oblabex.contratacion.client.mod.transaction.seleccion.CabeceraAlertaEtapaTR;
import net.oblabex.contratacion.client.mod.transaction.seleccion.CabeceraComiteEvaluadorTR;
import net.oblabex.contratacion.client.mod.transaction.seleccion.CabeceraEtapasTR;
import net.oblabex.contratacion.client.mod.transaction.seleccion.ProcesoSeleccionTR;
import net.oblabex.contratacion.client.mod.transaction.solicitudes.CabeceraSolicitudAdicionTR;
import net.oblabex.contratacion.client.mod.transaction.solicitudes.CabeceraSolicitudCesionEcoTR;
import net.oblabex.contratacion.client.mod.transaction.solicitudes.CabeceraSolicitudCesionTR;
import net.oblabex.contratacion.client.mod.transaction.solicitudes.CabeceraSolicitudModificacionTR;
import net.oblabex.contratacion.client.mod.transaction.solicitudes.CabeceraSolicitudMultaTR;
import net.oblabex.contratacion.client.mod.transaction.solicitudes.CabeceraSolicitudProrrogaTR;
import net.oblabex.contratacion.client.mod.transaction.solicitudes.CabeceraSolicitudReinicioTR;
import net.oblabex.contratacion.client.mod.transaction.solicitudes.CabeceraSolicitudSuspensionTR;
import net.oblabex.contratacion.client.mod.transaction.solicitudes.CabeceraSolicitudTerminacionTR;
import net.oblabex.contratacion.client.mod.transaction.vigfut.CabeceraVigenciaFuturaTR;

/**
 * Holds no fields, so calls share no state through this class. Every branch uses new, so two calls
 * with the same key build two separate screen objects rather than reusing one.
 */
public class ModuleHolderContratacion implements InterfazModuleHolder {
	/**
	 * Reads the field name from MenuRootDS.Fields.comando and records it with AppPropertiesHolder
	 * under the alternate title "comando" before returning it. The registration is a side effect
	 * of every call, not a one-time setup step.
	 */
	@Override
	public String getCommandAttributeName() {
		// The same toString() value serves as the registered key and as the returned attribute
		// name, so the name handed out and its title entry always match.
		AppPropertiesHolder.getInstance().setKeyTituloAlterno(MenuRootDS.Fields.comando.toString(), "comando");
		return MenuRootDS.Fields.comando.toString();
	}

	/**
	 * Returns the screen for one menu command, or null when the key is unknown or building the
	 * screen throws. The keys below are all distinct even ignoring case, so at most one branch
	 * assigns. The ifs are not chained with else, so every comparison runs on every call, and if
	 * two entries ever shared a key, both screens would be built and the later one returned.
	 * Example: "CO_ETAPA" matches the co_etapa test and returns a CeBasic over EtapaDS, while
	 * "co_xyz" matches nothing and returns null.
	 */
	@Override
	public Canvas getTransactionByCommand(String commandValue) {
		// Typed as Object because the branches store two kinds of value: a CeBasic instance
		// itself, or whatever a class's getComponent() returns. Both are cast to Canvas only at
		// the return.
		Object commandClass = null;
		// The try covers every construction, so an exception from a getInstance() lookup, a
		// constructor or a getComponent() call skips the remaining tests and goes to the warning
		// below. A null commandValue throws NullPointerException at the first equalsIgnoreCase,
		// which also lands there and gives a null result.
		try {
			// Lookup-table keys wrap the table's data source in a CeBasic and store that object
			// directly, without getComponent(). That object must itself be a Canvas for the final
			// cast to succeed.
			if (commandValue.equalsIgnoreCase("co_tipo_documento"))
				commandClass = new CeBasic(TipoDocumentoDS.getInstance());

			if (commandValue.equalsIgnoreCase("co_tipo_proceso"))
				commandClass = new CeBasic(TipoProcesoDS.getInstance());

			if (commandValue.equalsIgnoreCase("co_campo_ep"))
				commandClass = new CeBasic(CampoEstudioPrevDS.getInstance());

			if (commandValue.equalsIgnoreCase("co_etapa"))
				commandClass = new CeBasic(EtapaDS.getInstance());

			// Keys with a dedicated screen class construct it and call getComponent(). Only the
			// returned component is kept, and the class instance is not referenced again by this
			// method.
			if (commandValue.equalsIgnoreCase("co_docum_modalidad"))
				commandClass = new CabeceraDocumentoModalidadTR().getComponent();

			if (commandValue.equalsIgnoreCase("co_paso_modalidad"))
				commandClass = new CabeceraPasosModalidadTR().getComponent();

			if (commandValue.equalsIgnoreCase("co_tipo_captura"))
				commandClass = new CeBasic(TipoCapturaDS.getInstance());

			if (commandValue.equalsIgnoreCase("co_fase_ep"))
				commandClass = new CeBasic(FasesEstudiosPrevDS.getInstance());

			if (commandValue.equalsIgnoreCase("co_modalidad_sel"))
				commandClass = new ModalidadSeleccionTR().getComponent();

			// The key is compared exactly as spelled here, case aside, so the menu data must send
			// this same spelling to reach CabeceraCampoModalidadTR.
			if (commandValue.equalsIgnoreCase("co_campo_modadlidad"))
				commandClass = new CabeceraCampoModalidadTR().getComponent();

			if (commandValue.equalsIgnoreCase("co_etapa_modalidad"))
				commandClass = new CabeceraEtapaModalidadTR().getComponent();

			if (commandValue.equalsIgnoreCase("co_tipo_contrato"))
				commandClass = new CeBasic(TipoContratoDS.getInstance());

			if (commandValue.equalsIgnoreCase("co_abogado"))
				commandClass = new CeBasic(AbogadoDS.getInstance());

			if (commandValue.equalsIgnoreCase("co_supervisor"))
				commandClass = new CeBasic(SupervisorDS.getInstance());

			if (commandValue.equalsIgnoreCase("co_tabla_cc"))
				commandClass = new CeBasic(TablaCCDS.getInstance());

			if (commandValue.equalsIgnoreCase("co_garantia"))
				commandClass = new CeBasic(GarantiaDS.getInstance());

			if (commandValue.equalsIgnoreCase("co_requisito"))
				commandClass = new CeBasic(RequisitoDS.getInstance());

			// FirmaLiquidaDS comes from the transaction data source package, yet it takes the same
			// CeBasic path as the parametric tables.
			if (commandValue.equalsIgnoreCase("co_firma_liquida"))
				commandClass = new CeBasic(FirmaLiquidaDS.getInstance());

			if (commandValue.equalsIgnoreCase("co_nat_jur"))
				commandClass = new CeBasic(NaturalezaJuridicaDS.getInstance());

			if (commandValue.equalsIgnoreCase("co_tipo_iden"))
				commandClass = new CeBasic(TipoIdentificacionDS.getInstance());

			if (commandValue.equalsIgnoreCase("co_contratista"))
				commandClass = new CeBasic(ContratistaDS.getInstance());

			if (commandValue.equalsIgnoreCase("co_tipo_convenio"))
				commandClass = new CeBasic(TipoConvenioDS.getInstance());

			if (commandValue.equalsIgnoreCase("co_tipo_aporte"))
				commandClass = new CeBasic(TipoAporteDS.getInstance());

			if (commandValue.equalsIgnoreCase("co_ordenador_gasto"))
				commandClass = new CeBasic(OrdenadorGastoDS.getInstance());

			if (commandValue.equalsIgnoreCase("co_campo_obliga"))
				commandClass = new CabeceraCampoObligaTR().getComponent();

			if (commandValue.equalsIgnoreCase("co_tipo_doc_liq"))
				commandClass = new CeBasic(TipoDocumentoLiquidacionDS.getInstance());

			// Keys without the co_ prefix are matched the same way. The test compares whole
			// strings, so "categoria" does not match "categoria_actuali_cont" and each opens only
			// its own screen.
			if (commandValue.equalsIgnoreCase("administra_alarma"))
				commandClass = new CabeceraAdministraAlarmaTR().getComponent();

			if (commandValue.equalsIgnoreCase("categoria"))
				commandClass = new CeBasic(CategoriaDS.getInstance());

			if (commandValue.equalsIgnoreCase("categoria_actuali_cont"))
				commandClass = new CategoriaActualizaContratoTR().getComponent();

			if (commandValue.equalsIgnoreCase("co_plantilla_contrato"))
				commandClass = new PlantillaTR().getComponent();

			// co_param_gen is the only entry that uses CeBasicTR. Unlike the CeBasic entries, it
			// goes through getComponent() and passes the flags true and false along with the data
			// source.
			if (commandValue.equalsIgnoreCase("co_param_gen"))
				commandClass = new CeBasicTR(ParametrosGeneralesDS.getInstance(), true, false).getComponent();

			// The remaining entries up to the report keys all follow the
			// construct-then-getComponent pattern. They differ only in the key string and the
			// class built.
			if (commandValue.equalsIgnoreCase("co_estudios_previos"))
				commandClass = new EstudiosPreviosTR().getComponent();

			if (commandValue.equalsIgnoreCase("co_documento_ep"))
				commandClass = new CabeceraDocumentosTR().getComponent();

			if (commandValue.equalsIgnoreCase("co_paso_ep"))
				commandClass = new CabeceraPasosTR().getComponent();

			if (commandValue.equalsIgnoreCase("co_seleccion_ep"))
				commandClass = new ProcesoSeleccionTR().getComponent();

			if (commandValue.equalsIgnoreCase("co_segui_etapa"))
				commandClass = new CabeceraEtapasTR().getComponent();

			if (commandValue.equalsIgnoreCase("co_garantia_ep"))
				commandClass = new CabeceraGarantiasTR().getComponent();

			if (commandValue.equalsIgnoreCase("co_requisito_ep"))
				commandClass = new CabeceraRequisitosTR().getComponent();

			if (commandValue.equalsIgnoreCase("co_firma_ep"))
				commandClass = new CabeceraFirmaTR().getComponent();

			if (commandValue.equalsIgnoreCase("co_ejecucion_contrato"))
				commandClass = new CabeceraEjecucionContratoTR().getComponent();

			if (commandValue.equalsIgnoreCase("co_adicion_contrato"))
				commandClass = new CabeceraAdicionContratoTR().getComponent();

			if (commandValue.equalsIgnoreCase("co_prorroga_contrato"))
				commandClass = new CabeceraProrrogaContratoTR().getComponent();

			if (commandValue.equalsIgnoreCase("co_modificacion_contrato"))
				commandClass = new CabeceraModificacionContratoTR().getComponent();

			if (commandValue.equalsIgnoreCase("co_termina_contrato"))
				commandClass = new CabeceraTerminaContratoTR().getComponent();

			if (commandValue.equalsIgnoreCase("co_liquida_contrato"))
				commandClass = new CabeceraLiquidaContratoTR().getComponent();

			// co_contrato is a whole key, so longer keys that contain it, such as
			// co_ejecucion_contrato or co_legaliza_contrato, never reach CabeceraContratoTR.
			if (commandValue.equalsIgnoreCase("co_contrato"))
				commandClass = new CabeceraContratoTR().getComponent();

			if (commandValue.equalsIgnoreCase("co_registro_matriz"))
				commandClass = new CabeceraRegistroMatrizTR().getComponent();

			if (commandValue.equalsIgnoreCase("co_actualiza_abogado"))
				commandClass = new CabeceraActualizabogadoTR().getComponent();

			if (commandValue.equalsIgnoreCase("co_modificacion_ep"))
				commandClass = new ModificaEstudiosPreviosTR().getComponent();

			if (commandValue.equalsIgnoreCase("co_actualiza_respon"))
				commandClass = new CabeceraActualizaResponsableTR().getComponent();

			if (commandValue.equalsIgnoreCase("co_aprueba_ep"))
				commandClass = new CabeceraApruebaEPTR().getComponent();

			if (commandValue.equalsIgnoreCase("co_aprueba_comite"))
				commandClass = new CabeceraApruebaComiteTR().getComponent();

			if (commandValue.equalsIgnoreCase("co_aporte_externo"))
				commandClass = new CabeceraAporteExternoTR().getComponent();

			if (commandValue.equalsIgnoreCase("co_legaliza_contrato"))
				commandClass = new CabeceraLegalizaContratoTR().getComponent();

			if (commandValue.equalsIgnoreCase("co_cesion_economica"))
				commandClass = new CabeceraCesionEconomicaTR().getComponent();

			if (commandValue.equalsIgnoreCase("co_cesion_contrato"))
				commandClass = new CabeceraCesionContratoTR().getComponent();

			if (commandValue.equalsIgnoreCase("co_acta_liquidacion"))
				commandClass = new CabeceraActaLiquidacionTR().getComponent();

			if (commandValue.equalsIgnoreCase("co_liquidacion_unilateral"))
				commandClass = new CabeceraLiquidaUnilateralTR().getComponent();

			if (commandValue.equalsIgnoreCase("co_obliga_pendiente"))
				commandClass = new CabeceraObligaPendienteTR().getComponent();

			if (commandValue.equalsIgnoreCase("co_acta_cierre"))
				commandClass = new ActaCierreTR().getComponent();

			if (commandValue.equalsIgnoreCase("co_comite_evaluador"))
				commandClass = new CabeceraComiteEvaluadorTR().getComponent();

			// Request keys and the matching action keys open different classes. For example,
			// co_solicitud_suspension builds CabeceraSolicitudSuspensionTR, while
			// co_suspension_contrato builds CabeceraSuspensionContratoTR.
			if (commandValue.equalsIgnoreCase("co_solicitud_adicion"))
				commandClass = new CabeceraSolicitudAdicionTR().getComponent();

			if (commandValue.equalsIgnoreCase("co_solicitud_prorroga"))
				commandClass = new CabeceraSolicitudProrrogaTR().getComponent();

			if (commandValue.equalsIgnoreCase("co_solicitud_modificacion"))
				commandClass = new CabeceraSolicitudModificacionTR().getComponent();

			if (commandValue.equalsIgnoreCase("co_solicitud_cesion"))
				commandClass = new CabeceraSolicitudCesionTR().getComponent();

			// co_solicitud_cesion and co_solicitud_cesion_eco differ only by a suffix.
			// equalsIgnoreCase requires equal lengths, so each key reaches only its own class.
			if (commandValue.equalsIgnoreCase("co_solicitud_cesion_eco"))
				commandClass = new CabeceraSolicitudCesionEcoTR().getComponent();

			if (commandValue.equalsIgnoreCase("co_solicitud_terminacion"))
				commandClass = new CabeceraSolicitudTerminacionTR().getComponent();

			if (commandValue.equalsIgnoreCase("co_modifica_supervisor"))
				commandClass = new CabeceraModificaSupervisorTR().getComponent();

			if (commandValue.equalsIgnoreCase("co_multas"))
				commandClass = new CabeceraMultasTR().getComponent();

			if (commandValue.equalsIgnoreCase("co_alerta_etapa"))
				commandClass = new CabeceraAlertaEtapaTR().getComponent();

			if (commandValue.equalsIgnoreCase("co_solicitud_suspension"))
				commandClass = new CabeceraSolicitudSuspensionTR().getComponent();

			if (commandValue.equalsIgnoreCase("co_suspension_contrato"))
				commandClass = new CabeceraSuspensionContratoTR().getComponent();

			if (commandValue.equalsIgnoreCase("co_solicitud_reinicio"))
				commandClass = new CabeceraSolicitudReinicioTR().getComponent();

			if (commandValue.equalsIgnoreCase("co_solicitud_multa"))
				commandClass = new CabeceraSolicitudMultaTR().getComponent();

			if (commandValue.equalsIgnoreCase("co_vigencia_futura"))
				commandClass = new CabeceraVigenciaFuturaTR().getComponent();

			if (commandValue.equalsIgnoreCase("co_modifica_proyecto"))
				commandClass = new CabeceraModificaProyectoTR().getComponent();

			if (commandValue.equalsIgnoreCase("co_cotizacion_ep"))
				commandClass = new CabeceraCotizacionTR().getComponent();

			// The gen_ and aut_ keys reach classes in the liquidacion and transaction packages.
			// The prefix of a key does not select a package; only the literal string decides which
			// class is built.
			if (commandValue.equalsIgnoreCase("gen_cer_ins_per"))
				commandClass = new CertificadoInsuficienciaPersonalTR().getComponent();

			if (commandValue.equalsIgnoreCase("gen_cer_obj_igu"))
				commandClass = new CertificadoObjetosIgualesTR().getComponent();

			if (commandValue.equalsIgnoreCase("aut_ep_coord"))
				commandClass = new AutorizacionEPCoordinacionTR().getComponent();

			if (commandValue.equalsIgnoreCase("co_adjuntos_ep"))
				commandClass = new CabeceraAdjuntoEPTR().getComponent();

			if (commandValue.equalsIgnoreCase("co_gen_cert_contrato"))
				commandClass = new CertificadoContratoTR().getComponent();
			// Report keys begin here, most with the inf_ prefix, and they use the same
			// construct-then-getComponent pattern as the transaction screens.
			if (commandValue.equalsIgnoreCase("inf_campo_modalidad"))
				commandClass = new InfCampoModalidad().getComponent();
			if (commandValue.equalsIgnoreCase("inf_paso_modalidad"))
				commandClass = new InfPasoModalidadTR().getComponent();
			if (commandValue.equalsIgnoreCase("inf_docum_modalidad"))
				commandClass = new InfDocumModalidadTR().getComponent();
			if (commandValue.equalsIgnoreCase("inf_etapa_modalidad"))
				commandClass = new InfEtapaModalidadTR().getComponent();
			if (commandValue.equalsIgnoreCase("inf_lineas_paa_sigestion"))
				commandClass = new InfLineasPaaTR().getComponent();
			// co_documento_liquidacion sits among the report keys but builds
			// CabeceraDocumentoLiquidaTR from the liquidacion transaction package. Position in
			// this list has no effect on which key matches.
			if (commandValue.equalsIgnoreCase("co_documento_liquidacion"))
				commandClass = new CabeceraDocumentoLiquidaTR().getComponent();
			if (commandValue.equalsIgnoreCase("inf_revision_documentos"))
				commandClass = new InfRevisionDocumentosTR().getComponent();
			if (commandValue.equalsIgnoreCase("inf_revision_pasos"))
				commandClass = new InfRevisionPasosTR().getComponent();
			if (commandValue.equalsIgnoreCase("inf_garantias"))
				commandClass = new InfGarantiasTR().getComponent();
			if (commandValue.equalsIgnoreCase("inf_estudios_previos"))
				commandClass = new InfEstudiosPrevios().getComponent();
			// The inf_ep_ keys and inf_contrato build ReInforme classes. inf_contrato and
			// inf_contrato_deta are separate whole keys, so neither opens the other's report.
			if (commandValue.equalsIgnoreCase("inf_ep_abogado"))
				commandClass = new ReInformeEPAbogado().getComponent();
			if (commandValue.equalsIgnoreCase("inf_ep_modalidad"))
				commandClass = new ReInformeEPModalidad().getComponent();
			if (commandValue.equalsIgnoreCase("inf_ep_proyecto"))
				commandClass = new ReInformeEPProyecto().getComponent();
			if (commandValue.equalsIgnoreCase("inf_ep_responsable"))
				commandClass = new ReInformeEPResponsable().getComponent();
			if (commandValue.equalsIgnoreCase("inf_contrato"))
				commandClass = new ReInformeContrato().getComponent();
			if (commandValue.equalsIgnoreCase("inf_etapa_sel"))
				commandClass = new ReInformeRevisionEtapas().getComponent();
			if (commandValue.equalsIgnoreCase("inf_contrato_deta"))
				commandClass = new ReInformeContratoDetaTR().getComponent();
			if (commandValue.equalsIgnoreCase("inf_liquida_contrato"))
				commandClass = new ReInformeLiquidacionContrato().getComponent();
			if (commandValue.equalsIgnoreCase("inf_ejecucion_contra"))
				commandClass = new ReInformeFinalEjecucion().getComponent();
			if (commandValue.equalsIgnoreCase("inf_administra_alarma"))
				commandClass = new InfAdministraAlarmaTR().getComponent();
			if (commandValue.equalsIgnoreCase("inf_gen_contrato"))
				commandClass = new InfGenContratoTR().getComponent();
			if (commandValue.equalsIgnoreCase("inf_terminacion_contrato"))
				commandClass = new InfTerminaContratoTR().getComponent();
			if (commandValue.equalsIgnoreCase("inf_estado_contrato"))
				commandClass = new InfEstadoContratoTR().getComponent();
			if (commandValue.equalsIgnoreCase("inf_lega_contra"))
				commandClass = new InfLegalizacionContratoTR().getComponent();
			if (commandValue.equalsIgnoreCase("inf_estado_ep"))
				commandClass = new InfEstadoProcesoTR().getComponent();
			if (commandValue.equalsIgnoreCase("inf_ejecucion_ep"))
				commandClass = new InfEjecucionProcesoTR().getComponent();
			// This is the last test. A value still unmatched here leaves commandClass null, so the
			// caller gets null with no warning shown, unlike the failure path below.
			if (commandValue.equalsIgnoreCase("inf_versiones_ep"))
				commandClass = new InfVersionesEPTR().getComponent();
		} catch (Exception e) {
			// Reports the failure to the user through SC.warn with the exception's localized
			// message. Nothing else about the exception is kept or rethrown.
			SC.warn(e.getLocalizedMessage());
			// Fixes the failure result at null. Since at most one key can match and the throwing
			// branch never finished its assignment, commandClass is normally still null here, but
			// the reset guarantees it.
			commandClass = null;
		}
		// The cast sits outside the try, so a stored object that was not a Canvas would throw
		// ClassCastException to the caller instead of reaching the warning. A null value casts
		// without error.
		return (Canvas) commandClass;
	}
}
