/*
 * Describes the legalization record of a contract for a SmartGWT CRUD data source. getInstance
 * lazily builds one shared object, defineDataSourceFields declares the stored fields,
 * defineListGridFields picks the grid columns and defineReplaceFieldItem builds the edit form
 * items. All of them take their field names from the Fields enum through toString(), so data
 * source, grid and form meet on the same strings. In the form, changing the CDP item refilters and
 * reloads the RP item, and the attachment item's icon opens a modal window holding an upload
 * action bound to that item.
 */
package net.oblabex.contratacion.client.ds.transaction;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.FormItemIcon;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.form.fields.events.IconClickEvent;
import com.smartgwt.client.widgets.form.fields.events.IconClickHandler;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.cc.CcDateItem;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;
import net.oblabex.client.util.winModal.WinModal;
import net.oblabex.client.util.winModal.acciones.WinModalFileUpload;
import net.oblabex.contratacion.client.mod.cc.CcCdpEp;
import net.oblabex.contratacion.client.mod.cc.CcRP;

public class LegalizaContratoDS extends BaseDataSource {

	/**
	 * Constructs the instance only when none exists yet and returns the same one afterwards,
	 * passing co_legaliza_contrato as both module name and report name.
	 */
	public static LegalizaContratoDS getInstance() {
		if (LegalizaContratoDS.instance == null) {
			LegalizaContratoDS.instance = new LegalizaContratoDS(TypeDS.CRUD,
					"co_legaliza_contrato", "co_legaliza_contrato");
		}

		return LegalizaContratoDS.instance;
	}

	/**
	 * Public and assignable, so whatever is stored here is what getInstance returns from then on;
	 * it is null until the first getInstance call.
	 */
	public static LegalizaContratoDS instance;

	public LegalizaContratoDS(TypeDS typeDS, String mod_name,
			String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();

		DataSourceField f;
		f = new DataSourceField(Fields.id_legaliza_contrato.toString(),
				FieldType.INTEGER, "Id Adición Contrato");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);

		// Required, but defineReplaceFieldItem builds no item for it, so the form alone never
		// supplies the contract id.
		f = new DataSourceField(Fields.id_contrato.toString(),
				FieldType.INTEGER, "Id Contrato");
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.id_cdps_ep.toString(), FieldType.INTEGER,
				"Id CDP");
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.id_rp.toString(), FieldType.INTEGER,
				"Id RP");
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.fecha_aprueba_poliza.toString(),
				FieldType.DATE, "Fecha Aprobación de Poliza");
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.fecha_inicio.toString(),
				FieldType.DATE, "Fecha Inicio");
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.fecha_terminacion.toString(),
				FieldType.DATE, "Fecha Terminación");
		fieldsDS.add(f);

		f = new DataSourceField(Fields.adjunto_contrato.toString(),
				FieldType.TEXT, "Adjunto Contrato", 500);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.fecha_liquidacion.toString(),
				FieldType.DATE, "Fecha Liquidación", 4000);
		fieldsDS.add(f);

		return fieldsDS.toArray(new DataSourceField[] {});
	}

	@Override
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		CellFormat cf = new CellFormat();

		ListGridField f;

		f = new ListGridField(LegalizaContratoDS.Fields.fecha_aprueba_poliza
				.toString(), "Fecha Aprobación de Poliza", 250);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(LegalizaContratoDS.Fields.fecha_inicio
				.toString(), "Fecha Inicio", 250);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(LegalizaContratoDS.Fields.fecha_terminacion
				.toString(), "Fecha Terminación");
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		// completo_rp appears only in the Fields enum and this grid, not among the declared data
		// source fields, so the column shows whatever the fetched records carry under that name.
		f = new ListGridField(LegalizaContratoDS.Fields.completo_rp.toString(),
				"RP");
		f.setAlign(Alignment.CENTER);

		fields.add(f);

		f = new ListGridField(
				LegalizaContratoDS.Fields.fecha_liquidacion.toString(),
				"Fecha Liquidación");
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		return fields.toArray(new ListGridField[] {});
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {

		// Final so the CDP change handler below can reach it; setName ties the chosen RP to the
		// id_rp field.
		final CcRP rp = new CcRP();
		rp.setName(LegalizaContratoDS.Fields.id_rp.toString());

		final CcCdpEp cdp = new CcCdpEp();
		// Reload the RP options filtered by the selected CDP
		cdp.addChangedHandler(new ChangedHandler() {
			@Override
			public void onChanged(ChangedEvent event) {
				// The CDP item's cdp attribute is added as the RP filter before fetchData runs, so
				// the reload happens after the newly chosen CDP has been passed on.
				rp.addAttributeFilter("cdp",
						cdp.getAttributeAsString("cdp"));
				rp.fetchData();
			}
		});

		CcDateItem fecha_aprueba_poliza = new CcDateItem(
				LegalizaContratoDS.Fields.fecha_aprueba_poliza.toString(),
				"Fecha Aprueba Poliza", false);
		
		CcDateItem fecha_inicio = new CcDateItem(
				LegalizaContratoDS.Fields.fecha_inicio.toString(),
				"Fecha Inicio", false);
		
		CcDateItem fecha_terminacion = new CcDateItem(
				LegalizaContratoDS.Fields.fecha_terminacion.toString(),
				"Fecha Terminacion", false);
		
		CcDateItem fecha_liquidacion = new CcDateItem(
				LegalizaContratoDS.Fields.fecha_liquidacion.toString(),
				"Fecha Liquidación", false);
		// Text-entry mode with date enforcement off and an explicit null value, so the liquidation
		// date starts empty and may stay blank, in line with its data source field having no
		// required flag.
		fecha_liquidacion.setUseTextField(true);
		fecha_liquidacion.setEnforceDate(false);
		fecha_liquidacion.setValue((String) null);

		final CcTextItem nombreArchivo = new CcTextItem(
				LegalizaContratoDS.Fields.adjunto_contrato.toString(), "Adjunto");
		nombreArchivo.setColSpan(4);

		// The upload action gets the key contrato and the attachment item, and the window takes
		// that action; both are final so the icon handler can open the window later.
		final WinModalFileUpload archivo = new WinModalFileUpload("contrato",
				nombreArchivo);
		final WinModal winModal = new WinModal();
		winModal.setHeight(250);

		archivo.setMultiCarga(true);
		winModal.setWinModalAcciones(archivo);
		// A plain icon is added to the attachment item, and clicking it calls iniciarWinModal on
		// the window set up above.
		nombreArchivo.setIcons(new FormItemIcon());
		nombreArchivo.addIconClickHandler(new IconClickHandler() {

			@Override
			public void onIconClick(IconClickEvent event) {
				winModal.iniciarWinModal();
			}
		});

		// Not required, matching the adjunto_contrato data source field, which also has no
		// required flag.
		nombreArchivo.setRequired(false);

		FormItem[] array = { cdp, rp
				, fecha_aprueba_poliza, fecha_inicio, fecha_terminacion, fecha_liquidacion, nombreArchivo };

		return array;
	}

	/**
	 * Each constant's name is used as a field name, so renaming one changes the name the data
	 * source, grid and form use; no_contrato, vigencia_rp and several others are not used in this
	 * class.
	 */
	public enum Fields {
		id_legaliza_contrato, id_contrato, id_rp, fecha_aprueba_poliza,
		fecha_inicio, fecha_terminacion, adjunto_contrato, fecha_liquidacion, completo_proceso,
		no_contrato, id_anhos, proceso, valor_contrato, completo_contra, completo_supervisor,
		rp, vigencia_rp, valor_rp, completo_rp, id_cdps_ep;
	};
}
