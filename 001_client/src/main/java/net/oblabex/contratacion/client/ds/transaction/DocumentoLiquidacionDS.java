/*
 * Defines the SmartGWT data source for co_documento_liquidacion rows, reached through one lazily
 * created CRUD instance. It declares five fields: a hidden integer key plus four required ones.
 * The grid shows no_contrato, descripcion_documento and adjunto. Field and column names are the
 * Fields constant names that toString returns.
 */
package net.oblabex.contratacion.client.ds.transaction;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;

public class DocumentoLiquidacionDS extends BaseDataSource {
	/**
	 * Shared instance; null until the first getInstance call.
	 */
	public static DocumentoLiquidacionDS instance;
	
	public enum Fields {
		id_documento_liquidacion,id_contrato,id_tipo_doc_liq,observaciones,adjunto,no_contrato,id_anhos,proceso,valor_contrato,completo_contra,completo_supervisor,descripcion_documento
	}
	

	public static DocumentoLiquidacionDS getInstance() {
		if (instance == null)
			instance = new DocumentoLiquidacionDS(BaseDataSource.TypeDS.CRUD, "co_documento_liquidacion", "co_documento_liquidacion");

		return instance;
	}
	
	public DocumentoLiquidacionDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}
	
	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		
		// Hidden integer primary key; it identifies the row and is not shown.
		DataSourceField f = new DataSourceField(Fields.id_documento_liquidacion.toString(), FieldType.INTEGER, "Id Documento Liquuidacion");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.id_contrato.toString(), FieldType.INTEGER, "Id Contrato");
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.id_tipo_doc_liq.toString(), FieldType.INTEGER, "Id Tipo Doc");
		f.setRequired(true);
		fieldsDS.add(f);
		
		// The length argument of 500 caps the observaciones text.
		f = new DataSourceField(Fields.observaciones.toString(), FieldType.TEXT, "Observaciones",500);
		f.setRequired(true);
		fieldsDS.add(f);
		
		
		f = new DataSourceField(Fields.adjunto.toString(), FieldType.TEXT, "Adjunto");
		f.setRequired(true);
		fieldsDS.add(f);
		
		
		
		
		return fieldsDS.toArray(new DataSourceField[0]);
	}

	@Override
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		CellFormat cf = new CellFormat();
		
		// no_contrato and descripcion_documento are not declared data source fields, so these
		// columns show whatever the fetched records hold under those names. adjunto is the only
		// column that is also a declared field.
		ListGridField f = new ListGridField(Fields.no_contrato.toString(), "Contrato No.");
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.descripcion_documento.toString(), "Documento");
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		
		
		f = new ListGridField(Fields.adjunto.toString(), "Adjunto");
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		
		return fields.toArray(new ListGridField[0]);
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		
		// Returns null rather than an array of form items.
		return null;
	}

}
