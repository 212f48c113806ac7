/*
 * Maps a menu command string to the Smart GWT Canvas that should open for it.
 * getCommandAttributeName names the menu record attribute that carries the command and registers
 * that same name with AppPropertiesHolder as an alternate title key. getTransactionByCommand
 * compares the command value it receives against a fixed list of strings, ignoring case, and
 * builds a fresh widget for the one that matches. A match builds either a CeBasic around a data
 * source singleton, or a TR object whose getComponent result is returned. Unknown commands give
 * null, and any exception during construction gives null after a warning dialog.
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
import net.oblabex.contratacion.client.ds.parametricas.BeneficiarioEstampillaDS;
import net.oblabex.contratacion.client.ds.parametricas.CampoEstudioPrevDS;
import net.oblabex.contratacion.client.ds.parametricas.CategoriaDS;
import net.oblabex.contratacion.client.ds.parametricas.CoRolEpDS;
import net.oblabex.contratacion.client.ds.parametricas.CoTercerosFlujosDS;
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
import net.oblabex.contratacion.client.mod.report.InfModifSuperContTR;
import net.oblabex.contratacion.client.mod.report.InfPasoModalidadTR;
import net.oblabex.contratacion.client.mod.report.InfRevisionDocumentosTR;
import net.oblabex.contratacion.client.mod.report.InfRevisionPasosTR;
import net.oblabex.contratacion.client.mod.report.InfTerminaContratoTR;
import net.oblabex.contratacion.client.mod.report.InfVersionesEPTR;
import net.oblabex.contratacion.client.mod.report.InformeCertificadosGeneradosTR;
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
import net.oblabex.contratacion.client.mod.transaction.CaracContratistaTR;
import net.oblabex.contratacion.client.mod.transaction.CoPlanPagosEPTR;
import net.oblabex.contratacion.client.mod.transaction.EstudiosPreviosAnuladoTR;
import net.oblabex.contratacion.client.mod.transaction.EstudiosPreviosTR;
import net.oblabex.contratacion.client.mod.transaction.alarmas.CabeceraAdministraAlarmaTR;
import net.oblabex.contratacion.client.mod.transaction.aportes.CabeceraAporteExternoTR;
import net.oblabex.contratacion.client.mod.transaction.aprueba.CabeceraApruebaComiteTR;
import net.oblabex.contratacion.client.mod.transaction.aprueba.CabeceraApruebaEPTR;
import net.oblabex.contratacion.client.mod.transaction.aprueba.CabeceraApruebaRevisorTR;
import net.oblabex.contratacion.client.mod.transaction.aprueba.CabeceraVoBoRevisorTR;
import net.oblabex.contratacion.client.mod.transaction.cesion.CabeceraCesionContratoTR;
import net.oblabex.contratacion.client.mod.transaction.cesion_eco.CabeceraCesionEconomicaTR;
import net.oblabex.contratacion.client.mod.transaction.contrato.CabeceraContratoTR;
import net.oblabex.contratacion.client.mod.transaction.contrato.CabeceraSireciTR;
import net.oblabex.contratacion.client.mod.transaction.contrato.ContratoSecopTR;
import net.oblabex.contratacion.client.mod.transaction.documentos.CabeceraDocumentosTR;
import net.oblabex.contratacion.client.mod.transaction.ejecucion.CabeceraAdicionContratoTR;
import net.oblabex.contratacion.client.mod.transaction.ejecucion.CabeceraEjecucionContratoTR;
import net.oblabex.contratacion.client.mod.transaction.ejecucion.CabeceraLiquidaContratoTR;
import net.oblabex.contratacion.client.mod.transaction.ejecucion.CabeceraModificacionContratoTR;
import net.oblabex.contratacion.client.mod.transaction.ejecucion.CabeceraMultasTR;
import net.oblabex.contratacion.client.mod.transaction.ejecucion.CabeceraProrrogaContratoTR;
import net.oblabex.contratacion.client.mod.transaction.ejecucion.CabeceraSuspensionContratoTR;
import net.oblabex.contratacion.client.mod.transaction.ejecucion.CabeceraTerminaContratoTR;
import net.oblabex.contratacion.client.mod.transaction.estudiosprevios.AsignacionRolesEPTR;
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
 * Holds the links between menu commands and the transactions (CEs, TRs).
 */
public class ModuleHolderContratacion implements InterfazModuleHolder {

	/**
	 * Each call re-registers the alternate title key on the AppPropertiesHolder singleton before
	 * returning, so the registration happens whenever a caller asks for the attribute name. The
	 * key and the return value both come from MenuRootDS.Fields.comando.toString(), which keeps
	 * the registered title key and the attribute name consistent. The second argument, "comando",
	 * is passed as a literal and is not derived from the enum.
	 */
	@Override
	public String getCommandAttributeName() {
		// ID de registro a ser mostrado en el titulo de la pestaña
		AppPropertiesHolder.getInstance().setKeyTituloAlterno(
				MenuRootDS.Fields.comando.toString(), "comando");
		// The returned string is the attribute name whose value the menu record supplies. That
		// value is what getTransactionByCommand receives as commandValue, so renaming the enum
		// constant changes both the attribute read here and the registered title key.
		return MenuRootDS.Fields.comando.toString();
	}

	/**
	 * Builds a new widget on every call; nothing is cached, so opening the same command twice
	 * yields two separate instances. The result is null in three cases: commandValue matches no
	 * key, commandValue is null, or the matched constructor or getComponent call throws. Only the
	 * last two also show a warning. Matching uses equalsIgnoreCase, so "CO_ABOGADO" and
	 * "co_abogado" both reach the branch that returns new CeBasic(AbogadoDS.getInstance()).
	 */
	@Override
	public Canvas getTransactionByCommand(String commandValue) {
		// Declared as Object because branches store either a CeBasic instance or whatever
		// getComponent returns. A single cast at the end converts it to Canvas, so each stored
		// value must be a Canvas at run time.
		Object obj = null;
		// The try covers every constructor and getComponent call below, so a failure while
		// building any screen is reported the same way. The cast at the return sits outside this
		// block.
		try {
			// CE/TR Members
			if (commandValue.equalsIgnoreCase("co_tipo_documento")) {
				// CeBasic receives the data source singleton from getInstance, so every CeBasic
				// built for this command shares one data source object while the CeBasic itself is
				// new on each call.
				obj = new CeBasic(TipoDocumentoDS.getInstance());

			}
			if (commandValue.equalsIgnoreCase("co_tipo_proceso")) {
				obj = new CeBasic(TipoProcesoDS.getInstance());

			}
			if (commandValue.equalsIgnoreCase("co_campo_ep")) {
				obj = new CeBasic(CampoEstudioPrevDS.getInstance());

			}
			if (commandValue.equalsIgnoreCase("co_etapa")) {
				obj = new CeBasic(EtapaDS.getInstance());

			}
			// Branches of this form construct a TR object only to call getComponent on it. The TR
			// object is not kept here, so after return only the widget it produced is referenced
			// from this class.
			if (commandValue.equalsIgnoreCase("co_docum_modalidad")) {
				obj = new CabeceraDocumentoModalidadTR().getComponent();

			}
			if (commandValue.equalsIgnoreCase("co_paso_modalidad")) {
				obj = new CabeceraPasosModalidadTR().getComponent();

			}
			if (commandValue.equalsIgnoreCase("co_tipo_captura")) {
				obj = new CeBasic(TipoCapturaDS.getInstance());

			}
			if (commandValue.equalsIgnoreCase("co_fase_ep")) {
				obj = new CeBasic(FasesEstudiosPrevDS.getInstance());

			}
			if (commandValue.equalsIgnoreCase("co_modalidad_sel")) {
				obj = new ModalidadSeleccionTR().getComponent();

			}
			// The key must equal the command value stored for the menu entry, apart from letter
			// case. Changing the spelling here without changing the stored value, or the other way
			// round, makes that entry return null with no warning.
			if (commandValue.equalsIgnoreCase("co_campo_modadlidad")) {
				obj = new CabeceraCampoModalidadTR().getComponent();

			}
			if (commandValue.equalsIgnoreCase("co_etapa_modalidad")) {
				obj = new CabeceraEtapaModalidadTR().getComponent();

			}
			if (commandValue.equalsIgnoreCase("co_tipo_contrato")) {
				obj = new CeBasic(TipoContratoDS.getInstance());

			}
			if (commandValue.equalsIgnoreCase("co_abogado")) {
				obj = new CeBasic(AbogadoDS.getInstance());

			}
			if (commandValue.equalsIgnoreCase("co_terceros_flujos")) {
				obj = new CeBasic(CoTercerosFlujosDS.getInstance());

			}
			if (commandValue.equalsIgnoreCase("co_supervisor")) {
				obj = new CeBasic(SupervisorDS.getInstance());

			}
			if (commandValue.equalsIgnoreCase("co_tabla_cc")) {
				obj = new CeBasic(TablaCCDS.getInstance());

			}
			if (commandValue.equalsIgnoreCase("co_garantia")) {
				obj = new CeBasic(GarantiaDS.getInstance());

			}
			if (commandValue.equalsIgnoreCase("co_requisito")) {
				obj = new CeBasic(RequisitoDS.getInstance());

			}
			if (commandValue.equalsIgnoreCase("co_firma_liquida")) {
				obj = new CeBasic(FirmaLiquidaDS.getInstance());

			}
			if (commandValue.equalsIgnoreCase("co_nat_jur")) {
				obj = new CeBasic(NaturalezaJuridicaDS.getInstance());

			}
			if (commandValue.equalsIgnoreCase("co_tipo_iden")) {
				obj = new CeBasic(TipoIdentificacionDS.getInstance());

			}
			if (commandValue.equalsIgnoreCase("co_contratista")) {
				obj = new CeBasic(ContratistaDS.getInstance());

			}
			// Although it sits among the CeBasic entries, this command builds its screen from a
			// class in the transaction package and goes through getComponent, not CeBasic.
			if (commandValue.equalsIgnoreCase("co_carac_contratista")) {
				obj = new CaracContratistaTR().getComponent();

			}
			if (commandValue.equalsIgnoreCase("co_tipo_convenio")) {
				obj = new CeBasic(TipoConvenioDS.getInstance());

			}
			if (commandValue.equalsIgnoreCase("co_tipo_aporte")) {
				obj = new CeBasic(TipoAporteDS.getInstance());

			}
			if (commandValue.equalsIgnoreCase("co_ordenador_gasto")) {
				obj = new CeBasic(OrdenadorGastoDS.getInstance());

			}
			if (commandValue.equalsIgnoreCase("co_campo_obliga")) {
				obj = new CabeceraCampoObligaTR().getComponent();

			}
			if (commandValue.equalsIgnoreCase("co_rol_ep")) {
				obj = new CeBasic(CoRolEpDS.getInstance());

			}
			// Each CeBasic branch differs only in which data source singleton it wraps. Adding
			// another simple data source screen means one more block of this shape with a distinct
			// key.
			if (commandValue.equalsIgnoreCase("co_tipo_doc_liq")) {
				obj = new CeBasic(TipoDocumentoLiquidacionDS.getInstance());

			}
			// This entry and the "categoria" entries use keys without the "co_" prefix. Matching
			// never relies on prefixes, so any exact string works as long as the menu stores the
			// same value.
			if (commandValue.equalsIgnoreCase("administra_alarma")) {
				obj = new CabeceraAdministraAlarmaTR().getComponent();

			}
			if (commandValue.equalsIgnoreCase("categoria")) {
				obj = new CeBasic(CategoriaDS.getInstance());

			}
			if (commandValue.equalsIgnoreCase("categoria_actuali_cont")) {
				obj = new CategoriaActualizaContratoTR().getComponent();

			}
			if (commandValue.equalsIgnoreCase("co_plantilla_contrato")) {
				obj = new PlantillaTR().getComponent();

			}
			// CeBasicTR, unlike CeBasic, is unwrapped through getComponent. This entry passes the
			// data source with two boolean flags, and the next uses the five-argument form. The
			// meaning of each flag lives in CeBasicTR, so the argument order must follow its
			// constructors.
			if (commandValue.equalsIgnoreCase("co_param_gen")) {
				obj = new CeBasicTR(ParametrosGeneralesDS.getInstance(), true,
						false).getComponent();

			}
			// Five-argument CeBasicTR call. The values true, true, false, true are positional, so
			// swapping any two changes behaviour without a compile error.
			if (commandValue.equalsIgnoreCase("co_bene_estam")) {
				obj = new CeBasicTR(BeneficiarioEstampillaDS.getInstance(),
						true, true, false, true).getComponent();

			}
			// From here the branches build screens from the transaction package. Each one follows
			// the same new-then-getComponent pattern, so the construction cost of a screen is paid
			// only when its command is chosen.
			if (commandValue.equalsIgnoreCase("co_estudios_previos")) {
				obj = new EstudiosPreviosTR().getComponent();

			}
			if (commandValue.equalsIgnoreCase("co_roles_ep")) {
				obj = new AsignacionRolesEPTR().getComponent();

			}
			if (commandValue.equalsIgnoreCase("co_documento_ep")) {
				obj = new CabeceraDocumentosTR().getComponent();

			}
			if (commandValue.equalsIgnoreCase("co_paso_ep")) {
				obj = new CabeceraPasosTR().getComponent();

			}
			if (commandValue.equalsIgnoreCase("co_seleccion_ep")) {
				obj = new ProcesoSeleccionTR().getComponent();

			}
			if (commandValue.equalsIgnoreCase("co_segui_etapa")) {
				obj = new CabeceraEtapasTR().getComponent();

			}
			// The "co_garantia" key above builds a CeBasic on GarantiaDS, while this
			// "co_garantia_ep" key builds a separate header screen. The keys differ only by a
			// suffix, and equalsIgnoreCase compares whole strings, so they never collide.
			if (commandValue.equalsIgnoreCase("co_garantia_ep")) {
				obj = new CabeceraGarantiasTR().getComponent();

			}
			if (commandValue.equalsIgnoreCase("co_requisito_ep")) {
				obj = new CabeceraRequisitosTR().getComponent();

			}
			if (commandValue.equalsIgnoreCase("co_firma_ep")) {
				obj = new CabeceraFirmaTR().getComponent();

			}
			// The ejecucion package entries follow. Each key maps to one header TR class, and the
			// key strings share no lookup table, so the string in the if is the only link between
			// menu and class.
			if (commandValue.equalsIgnoreCase("co_ejecucion_contrato")) {
				obj = new CabeceraEjecucionContratoTR().getComponent();

			}
			if (commandValue.equalsIgnoreCase("co_adicion_contrato")) {
				obj = new CabeceraAdicionContratoTR().getComponent();

			}
			if (commandValue.equalsIgnoreCase("co_prorroga_contrato")) {
				obj = new CabeceraProrrogaContratoTR().getComponent();

			}
			if (commandValue.equalsIgnoreCase("co_modificacion_contrato")) {
				obj = new CabeceraModificacionContratoTR().getComponent();

			}
			if (commandValue.equalsIgnoreCase("co_termina_contrato")) {
				obj = new CabeceraTerminaContratoTR().getComponent();

			}
			if (commandValue.equalsIgnoreCase("co_liquida_contrato")) {
				obj = new CabeceraLiquidaContratoTR().getComponent();

			}
			// "co_contrato" is compared in full, so it does not match longer keys such as
			// "co_contratista" or "co_contrato_deta". Matching is on the whole string, not on a
			// prefix.
			if (commandValue.equalsIgnoreCase("co_contrato")) {
				obj = new CabeceraContratoTR().getComponent();

			}
			if (commandValue.equalsIgnoreCase("co_registro_matriz")) {
				obj = new CabeceraRegistroMatrizTR().getComponent();

			}
			// The key "param_sigep" builds ContratoSecopTR. The key and class name share no
			// wording, so searching for the class name will not reveal which menu command opens
			// it; search for this string instead.
			if (commandValue.equalsIgnoreCase("param_sigep")) {
				obj = new ContratoSecopTR().getComponent();

			}
			if (commandValue.equalsIgnoreCase("co_actualiza_abogado")) {
				obj = new CabeceraActualizabogadoTR().getComponent();

			}
			if (commandValue.equalsIgnoreCase("co_modificacion_ep")) {
				obj = new ModificaEstudiosPreviosTR().getComponent();

			}
			if (commandValue.equalsIgnoreCase("co_actualiza_respon")) {
				obj = new CabeceraActualizaResponsableTR().getComponent();

			}
			// The aprueba package entries follow, four keys and four header classes, each built
			// fresh per call.
			if (commandValue.equalsIgnoreCase("co_aprueba_ep")) {
				obj = new CabeceraApruebaEPTR().getComponent();

			}
			if (commandValue.equalsIgnoreCase("co_aprueba_comite")) {
				obj = new CabeceraApruebaComiteTR().getComponent();

			}
			if (commandValue.equalsIgnoreCase("co_aprueba_revisor")) {
				obj = new CabeceraApruebaRevisorTR().getComponent();

			}
			if (commandValue.equalsIgnoreCase("co_vobo_revisor")) {
				obj = new CabeceraVoBoRevisorTR().getComponent();

			}
			if (commandValue.equalsIgnoreCase("co_aporte_externo")) {
				obj = new CabeceraAporteExternoTR().getComponent();

			}
			if (commandValue.equalsIgnoreCase("co_legaliza_contrato")) {
				obj = new CabeceraLegalizaContratoTR().getComponent();

			}
			// Economic and contract cesion keys resolve to classes in two different packages,
			// cesion_eco and cesion, despite their similar names.
			if (commandValue.equalsIgnoreCase("co_cesion_economica")) {
				obj = new CabeceraCesionEconomicaTR().getComponent();

			}
			if (commandValue.equalsIgnoreCase("co_cesion_contrato")) {
				obj = new CabeceraCesionContratoTR().getComponent();

			}
			// The liquidacion package entries start here and continue through "co_acta_cierre".
			// Later keys from the same package ("gen_cer_ins_per", "gen_cer_obj_igu",
			// "co_gen_cert_contrato", "co_documento_liquidacion") appear further down. Position in
			// the list has no effect on behaviour because every block is tested.
			if (commandValue.equalsIgnoreCase("co_acta_liquidacion")) {
				obj = new CabeceraActaLiquidacionTR().getComponent();

			}
			if (commandValue.equalsIgnoreCase("co_liquidacion_unilateral")) {
				obj = new CabeceraLiquidaUnilateralTR().getComponent();

			}
            // These blocks are indented with spaces instead of tabs. Indentation does not change
            // execution; they are still separate ifs inside the same try.
            if (commandValue.equalsIgnoreCase("co_obliga_pendiente")) {
                obj = new CabeceraObligaPendienteTR().getComponent();

            }
            if (commandValue.equalsIgnoreCase("co_acta_cierre")) {
                obj = new ActaCierreTR().getComponent();

            }
 			if (commandValue.equalsIgnoreCase("co_comite_evaluador")) {
				obj = new CabeceraComiteEvaluadorTR().getComponent();

			}
			// The solicitudes package entries follow. Each request key is a separate string from
			// its matching execution key, for example "co_solicitud_adicion" here and
			// "co_adicion_contrato" above, so the two open different classes.
			if (commandValue.equalsIgnoreCase("co_solicitud_adicion")) {
				obj = new CabeceraSolicitudAdicionTR().getComponent();

			}
			if (commandValue.equalsIgnoreCase("co_solicitud_prorroga")) {
				obj = new CabeceraSolicitudProrrogaTR().getComponent();

			}
			if (commandValue.equalsIgnoreCase("co_solicitud_modificacion")) {
				obj = new CabeceraSolicitudModificacionTR().getComponent();

			}
			if (commandValue.equalsIgnoreCase("co_solicitud_cesion")) {
				obj = new CabeceraSolicitudCesionTR().getComponent();

			}
			if (commandValue.equalsIgnoreCase("co_solicitud_cesion_eco")) {
				obj = new CabeceraSolicitudCesionEcoTR().getComponent();

			}
			if (commandValue.equalsIgnoreCase("co_solicitud_terminacion")) {
				obj = new CabeceraSolicitudTerminacionTR().getComponent();

			}
			if (commandValue.equalsIgnoreCase("co_modifica_supervisor")) {
				obj = new CabeceraModificaSupervisorTR().getComponent();

			}
			if (commandValue.equalsIgnoreCase("co_multas")) {
				obj = new CabeceraMultasTR().getComponent();

			}
			if (commandValue.equalsIgnoreCase("co_alerta_etapa")) {
				obj = new CabeceraAlertaEtapaTR().getComponent();

			}
			// Suspension has a request key here and an execution key on the next block. Both are
			// compared independently, and only the exact one chosen builds its class.
			if (commandValue.equalsIgnoreCase("co_solicitud_suspension")) {
				obj = new CabeceraSolicitudSuspensionTR().getComponent();

			}
			if (commandValue.equalsIgnoreCase("co_suspension_contrato")) {
				obj = new CabeceraSuspensionContratoTR().getComponent();

			}
			if (commandValue.equalsIgnoreCase("co_solicitud_reinicio")) {
				obj = new CabeceraSolicitudReinicioTR().getComponent();

			}
			if (commandValue.equalsIgnoreCase("co_solicitud_multa")) {
				obj = new CabeceraSolicitudMultaTR().getComponent();

			}
			if (commandValue.equalsIgnoreCase("co_vigencia_futura")) {
				obj = new CabeceraVigenciaFuturaTR().getComponent();

			}
			if (commandValue.equalsIgnoreCase("co_modifica_proyecto")) {
				obj = new CabeceraModificaProyectoTR().getComponent();

			}
			if (commandValue.equalsIgnoreCase("co_cotizacion_ep")) {
				obj = new CabeceraCotizacionTR().getComponent();

			}
			// Keys starting with "gen_" build certificate classes from the liquidacion package
			// through getComponent, like the other TR branches.
			if (commandValue.equalsIgnoreCase("gen_cer_ins_per")) {
				obj = new CertificadoInsuficienciaPersonalTR().getComponent();

			}
			if (commandValue.equalsIgnoreCase("gen_cer_obj_igu")) {
				obj = new CertificadoObjetosIgualesTR().getComponent();

			}
			// "aut_ep_coord" and "co_plan_pagos_ep" build classes imported directly from the
			// transaction package root rather than from a subpackage.
			if (commandValue.equalsIgnoreCase("aut_ep_coord")) {
				obj = new AutorizacionEPCoordinacionTR().getComponent();

			}
			if (commandValue.equalsIgnoreCase("co_plan_pagos_ep")) {
				obj = new CoPlanPagosEPTR().getComponent();

			}
			if (commandValue.equalsIgnoreCase("co_adjuntos_ep")) {
				obj = new CabeceraAdjuntoEPTR().getComponent();

			}
			if (commandValue.equalsIgnoreCase("co_gen_cert_contrato")) {
				obj = new CertificadoContratoTR().getComponent();

			}
			// From here most keys start with "inf_" and build classes from the report package.
			// Some report classes lack the TR suffix, but all are used the same way through
			// getComponent.
			if (commandValue.equalsIgnoreCase("inf_certif_contrato")) {
				obj = new InformeCertificadosGeneradosTR().getComponent();

			}
			if (commandValue.equalsIgnoreCase("inf_campo_modalidad")) {
				obj = new InfCampoModalidad().getComponent();

			}
			if (commandValue.equalsIgnoreCase("inf_paso_modalidad")) {
				obj = new InfPasoModalidadTR().getComponent();

			}
			if (commandValue.equalsIgnoreCase("inf_docum_modalidad")) {
				obj = new InfDocumModalidadTR().getComponent();

			}
			if (commandValue.equalsIgnoreCase("inf_etapa_modalidad")) {
				obj = new InfEtapaModalidadTR().getComponent();

			}
			if (commandValue.equalsIgnoreCase("inf_lineas_paa_sigestion")) {
				obj = new InfLineasPaaTR().getComponent();

			}
			if (commandValue.equalsIgnoreCase("co_documento_liquidacion")) {
				obj = new CabeceraDocumentoLiquidaTR().getComponent();

			}
			if (commandValue.equalsIgnoreCase("inf_revision_documentos")) {
				obj = new InfRevisionDocumentosTR().getComponent();

			}
			if (commandValue.equalsIgnoreCase("inf_revision_pasos")) {
				obj = new InfRevisionPasosTR().getComponent();

			}
			if (commandValue.equalsIgnoreCase("inf_garantias")) {
				obj = new InfGarantiasTR().getComponent();

			}
			if (commandValue.equalsIgnoreCase("inf_estudios_previos")) {
				obj = new InfEstudiosPrevios().getComponent();

			}
			// The ReInforme classes come from the same report package and are constructed with no
			// arguments, the same way as the other report entries.
			if (commandValue.equalsIgnoreCase("inf_ep_abogado")) {
				obj = new ReInformeEPAbogado().getComponent();

			}
			if (commandValue.equalsIgnoreCase("inf_ep_modalidad")) {
				obj = new ReInformeEPModalidad().getComponent();

			}
			if (commandValue.equalsIgnoreCase("inf_ep_proyecto")) {
				obj = new ReInformeEPProyecto().getComponent();

			}
			if (commandValue.equalsIgnoreCase("inf_ep_responsable")) {
				obj = new ReInformeEPResponsable().getComponent();

			}
			if (commandValue.equalsIgnoreCase("inf_contrato")) {
				obj = new ReInformeContrato().getComponent();

			}
			if (commandValue.equalsIgnoreCase("inf_etapa_sel")) {
				obj = new ReInformeRevisionEtapas().getComponent();

			}
			if (commandValue.equalsIgnoreCase("inf_contrato_deta")) {
				obj = new ReInformeContratoDetaTR().getComponent();

			}
			if (commandValue.equalsIgnoreCase("inf_liquida_contrato")) {
				obj = new ReInformeLiquidacionContrato().getComponent();

			}
			if (commandValue.equalsIgnoreCase("inf_ejecucion_contra")) {
				obj = new ReInformeFinalEjecucion().getComponent();

			}
			if (commandValue.equalsIgnoreCase("inf_administra_alarma")) {
				obj = new InfAdministraAlarmaTR().getComponent();

			}
			if (commandValue.equalsIgnoreCase("inf_gen_contrato")) {
				obj = new InfGenContratoTR().getComponent();

			}
			if (commandValue.equalsIgnoreCase("inf_modif_super_cont")) {
				obj = new InfModifSuperContTR().getComponent();

			}
			if (commandValue.equalsIgnoreCase("inf_terminacion_contrato")) {
				obj = new InfTerminaContratoTR().getComponent();

			}
			if (commandValue.equalsIgnoreCase("inf_estado_contrato")) {
				obj = new InfEstadoContratoTR().getComponent();

			}
			if (commandValue.equalsIgnoreCase("inf_lega_contra")) {
				obj = new InfLegalizacionContratoTR().getComponent();

			}
			// The key "informe_sireci" builds CabeceraSireciTR from the transaction contrato
			// package, not the report package. Its key also does not use the "inf_" form of its
			// neighbours.
			if (commandValue.equalsIgnoreCase("informe_sireci")) {
				obj = new CabeceraSireciTR().getComponent();

			}
			if (commandValue.equalsIgnoreCase("inf_estado_ep")) {
				obj = new InfEstadoProcesoTR().getComponent();

			}
			// This "inf_" key builds EstudiosPreviosAnuladoTR from the transaction package. The
			// key prefix here does not tell which package a class comes from.
			if (commandValue.equalsIgnoreCase("inf_estudios_previos_anulado")) {
				obj = new EstudiosPreviosAnuladoTR().getComponent();

			}
			if (commandValue.equalsIgnoreCase("inf_ejecucion_ep")) {
				obj = new InfEjecucionProcesoTR().getComponent();

			}
			
			
			// Last key in the list. The blank lines above do not affect control flow, so new
			// entries can go anywhere inside the try with the same result.
			if (commandValue.equalsIgnoreCase("inf_versiones_ep")) {
				obj = new InfVersionesEPTR().getComponent();

			}
		} catch (Exception e) {
			// A null commandValue throws NullPointerException at the first equalsIgnoreCase call
			// and lands here, as does any exception raised while building a screen. The warning
			// shows the exception's localized message.
			SC.warn(e.getLocalizedMessage());
			// Resetting obj guarantees that any failure path returns null. The caller gets the
			// same result for a failure as for an unknown command, apart from the warning.
			obj = null;
		}

		// An unmatched command reaches this line with obj still null and returns null without any
		// warning, so callers must handle null. The cast runs outside the try, so a value that is
		// not a Canvas would throw here and not be caught by the handler above.
		return (Canvas) obj;
	}
}
