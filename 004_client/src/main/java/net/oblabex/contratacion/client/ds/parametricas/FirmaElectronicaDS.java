/*
 * Defines the electronic-signature records of a CRUD module: the data source field schema, the
 * list grid columns and the edit form items, each built by an override of BaseDataSource.
 * getInstance lazily creates one shared instance named "param_firma_elec" for both module and
 * report. The form binds a picker to id_mae_ter and lets the grafo item open a modal upload window
 * from its icon.
 */
package net.oblabex.contratacion.client.ds.parametricas;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.BooleanItem;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.FormItemIcon;
import com.smartgwt.client.widgets.form.fields.events.IconClickEvent;
import com.smartgwt.client.widgets.form.fields.events.IconClickHandler;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;
import net.oblabex.client.util.winModal.WinModal;
import net.oblabex.client.util.winModal.acciones.WinModalFileUpload;
import net.oblabex.contratacion.client.mod.cc.CcMaeTer;

public class FirmaElectronicaDS extends BaseDataSource {

	private static FirmaElectronicaDS instance;

	/**
	 * Each constant's name, via toString(), is the field name used below, so renaming a constant
	 * renames the field.
	 */
	public enum Fields {
		id, id_mae_ter, serial, estado, grafo, num_doc, razon_soc, completo_tercero, id_firma_elec_prov, proveedor, 
	}

	public static FirmaElectronicaDS getInstance() {
		if (instance == null) {
			// Built only on the first call; later calls return the same object.
			instance = new FirmaElectronicaDS(TypeDS.CRUD, "param_firma_elec", "param_firma_elec");
		}
		return instance;
	}

	public FirmaElectronicaDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f;

		f = new DataSourceField(Fields.id.toString(), FieldType.INTEGER, "Id Firma");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);

		// The only field marked required; the form fills it with the CcMaeTer picker.
		f = new DataSourceField(Fields.id_mae_ter.toString(), FieldType.INTEGER, "id_mae_ter", 50);
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.serial.toString(), FieldType.TEXT, "Serial", 50);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.grafo.toString(), FieldType.TEXT, "Grafo", 50);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.estado.toString(), FieldType.BOOLEAN, "Estado", 50);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.id_firma_elec_prov.toString(), FieldType.INTEGER, "id_mae_ter", 50);
		fieldsDS.add(f);

		return fieldsDS.toArray(new DataSourceField[] {});
	}

	/**
	 * Grid columns in display order; num_doc and razon_soc appear only here, not among the data
	 * source fields.
	 */
	@Override
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		ListGridField f;
		CellFormat cf = new CellFormat();

		f = new ListGridField(Fields.num_doc.toString(), "Documento");
		fields.add(f);

		f = new ListGridField(Fields.razon_soc.toString(), "Nombre");
		fields.add(f);
		
		f = new ListGridField(Fields.serial.toString(), "Serial");
		fields.add(f);

		f = new ListGridField(Fields.estado.toString(), "Estado");
		fields.add(f);

		return fields.toArray(new ListGridField[] {});
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {

		// Bound to id_mae_ter by name, so its value lands in that field though it is titled
		// Nombre.
		CcMaeTer nombre = new CcMaeTer();
		nombre.setName(Fields.id_mae_ter.toString());
		nombre.setTitle("Nombre");
		nombre.setWidth(250);

		CcTextItem serial = new CcTextItem(Fields.serial.toString(), "Serial");
		serial.setLength(100);
		serial.setWidth(250);

		CcTextItem nombreArchivo = new CcTextItem(Fields.grafo.toString(), "Grafo");
		nombreArchivo.setWidth(250);
		WinModalFileUpload archivo = new WinModalFileUpload("firma", nombreArchivo);
		// Final so the anonymous click handler can capture it; the one window built here is
		// reopened on every icon click.
		final WinModal winModal = new WinModal();
		winModal.setHeight(250);
		archivo.setMultiCarga(true);
		winModal.setWinModalAcciones(archivo);
		// A default icon gives the item something to click; the handler below opens the upload
		// window.
		nombreArchivo.setIcons(new FormItemIcon());
		nombreArchivo.addIconClickHandler(new IconClickHandler() {

			@Override
			public void onIconClick(IconClickEvent event) {
				winModal.iniciarWinModal();
			}
		});
		nombreArchivo.setRequired(false);

		BooleanItem estado = new BooleanItem(Fields.estado.toString(), "Estado");
		// New records start with estado set to true.
		estado.setDefaultValue(true);
		FormItem[] array = { nombre, serial, nombreArchivo, estado };

		return array;
	}
}
