/*
 * Describes a unilateral contract liquidation record for a SmartGWT CRUD data source, holding a
 * contract id, a date and an attachment name. getInstance lazily builds one shared instance, and
 * the field, grid column and form item definitions all take their names from the Fields enum. In
 * the form, the attachment text item carries an icon that opens a modal window whose upload action
 * is bound to that same item.
 */
package net.oblabex.contratacion.client.ds.transaction;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.FormItemIcon;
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

public class LiquidacionUnilateralDS extends BaseDataSource {

	/**
	 * The same string serves as module and report name, and only the first call constructs
	 * anything.
	 */
	public static LiquidacionUnilateralDS getInstance() {
		if (LiquidacionUnilateralDS.instance == null) {
			LiquidacionUnilateralDS.instance = new LiquidacionUnilateralDS(
					TypeDS.CRUD, "co_liquidacion_unilateral",
					"co_liquidacion_unilateral");
		}

		return LiquidacionUnilateralDS.instance;
	}

	public static LiquidacionUnilateralDS instance;

	public LiquidacionUnilateralDS(TypeDS typeDS, String mod_name,
			String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();

		DataSourceField f;
		f = new DataSourceField(Fields.id_liquida_unilateral.toString(),
				FieldType.INTEGER, "Id Liquida");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.id_contrato.toString(),
				FieldType.INTEGER, "Id Contrato");
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.fecha.toString(),
				FieldType.DATE, "Fecha", 500);
		f.setRequired(true);
		fieldsDS.add(f);

		// Both fecha and adjunto are required at the data source level, while the adjunto form
		// item below is set not required.
		f = new DataSourceField(Fields.adjunto.toString(),
				FieldType.TEXT, "Adjunto", 500);
		f.setRequired(true);
		fieldsDS.add(f);

		return fieldsDS.toArray(new DataSourceField[] {});
	}

	@Override
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		CellFormat cf = new CellFormat();

		ListGridField f;

		f = new ListGridField(
				LiquidacionUnilateralDS.Fields.fecha
				.toString(), "Fecha",250);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(
				LiquidacionUnilateralDS.Fields.adjunto
				.toString(), "Adjunto",250);
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		return fields.toArray(new ListGridField[] {});
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {

		CcDateItem fecha = new CcDateItem(
				LiquidacionUnilateralDS.Fields.fecha.toString(), "Fecha", false);

		final CcTextItem nombreArchivo = new CcTextItem(
				LiquidacionUnilateralDS.Fields.adjunto.toString(), "Adjunto");
		nombreArchivo.setColSpan(4);

		// The upload action is keyed liquida_unilateral and tied to the attachment item; the
		// window is final so the icon handler can open it on each click.
		final WinModalFileUpload archivo = new WinModalFileUpload(
				"liquida_unilateral", nombreArchivo);
		final WinModal winModal = new WinModal();
		winModal.setHeight(250);

		archivo.setMultiCarga(true);
		winModal.setWinModalAcciones(archivo);
		nombreArchivo.setIcons(new FormItemIcon());
		nombreArchivo.addIconClickHandler(new IconClickHandler() {

			@Override
			public void onIconClick(IconClickEvent event) {
				winModal.iniciarWinModal();
			}
		});

		nombreArchivo.setRequired(false);

		// The attachment item comes before the date here, the reverse of the grid column order.
		FormItem[] array = { nombreArchivo, fecha };

		return array;
	}

	/**
	 * toString() of each constant is its field name; the constants from no_contrato onward are
	 * neither declared as data source fields nor used in this class.
	 */
	public enum Fields {
		id_liquida_unilateral, id_contrato, adjunto, fecha, no_contrato,
		id_anhos, proceso, fecha_inicio, fecha_terminacion, valor_contrato,
		completo_contra, completo_supervisor
	};

}
