/*
 * Describes a list-only SmartGWT data source for prior-study field settings, under the module name
 * "co_campo_det_con". It supplies grid columns but returns null both for data-source field
 * definitions and for form items. Column names come from the Fields enum, and getInstance creates
 * one shared instance on first use.
 */
package net.oblabex.contratacion.client.ds.transaction;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;

public class CamposEstudiosPreviosDS extends BaseDataSource {
	public static CamposEstudiosPreviosDS instance;

	public enum Fields {
		id_campo_ep, codigo, descripcion, estado, tipo_campo, valor, hoja, orden;
	}

	public static CamposEstudiosPreviosDS getInstance() {

		if (instance == null) {
			instance = new CamposEstudiosPreviosDS(TypeDS.CRUD, "co_campo_det_con", "co_campo_det_con");
		}
		return instance;
	}

	public CamposEstudiosPreviosDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {

		// Returns null rather than an empty array, so any caller of this override receives null.
		return null;
	}

	@Override
	public ListGridField[] defineListGridFields() {

		Collection<ListGridField> fields = new ArrayList<ListGridField>();

		CellFormat format = new CellFormat();

		// The third argument is the column width in pixels. The final VALOR column is given no
		// width.
		ListGridField f = new ListGridField(Fields.id_campo_ep.toString(), "Id Campo EP", 80);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.codigo.toString(), "Codigo", 130);
		f.setAlign(Alignment.LEFT);
		fields.add(f);
		
		f = new ListGridField(Fields.descripcion.toString(), "Descripcion", 200);
		f.setAlign(Alignment.LEFT);
		fields.add(f);
		
		f = new ListGridField(Fields.estado.toString(), "Estado", 80);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.tipo_campo.toString(), "Tipo campo", 80);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.valor.toString(), "VALOR");
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		return fields.toArray(new ListGridField[] {});
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {

		return null;
	}
}
