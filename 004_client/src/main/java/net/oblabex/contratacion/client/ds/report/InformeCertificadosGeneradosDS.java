/*
 * Declares a query-type SmartGWT data source and grid layout for a report whose module name and
 * report name differ. defineDataSourceFields declares ten fields with a hidden integer key.
 * defineListGridFields reads the entidad_cliente application property on every call. When it
 * parses to 2, the contract-number column is a computed cell joining a prefix, the padded number
 * and the id_anhos value. Any other number gives a plain no_contrato column. The ten columns after
 * it are the same either way.
 */
package net.oblabex.contratacion.client.ds.report;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.CellFormatter;
import com.smartgwt.client.widgets.grid.ListGridField;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.AppPropertiesHolder;
import net.oblabex.client.util.tools.CellFormat;
import net.oblabex.client.util.tools.LeftPadder;
import net.oblabex.contratacion.client.ds.transaction.ContratoDS;

public class InformeCertificadosGeneradosDS extends BaseDataSource {

	/**
	 * Null until getInstance creates the single object all later calls return.
	 */
	private static InformeCertificadosGeneradosDS instance = null;

	public enum Fields {

		/**
		 * Names become field names through toString(); id_contrato, id_coordina_contratos and
		 * id_reviso are declared fields yet never shown as columns.
		 */
		id_certif_contrato,
		id_contrato,
		id_contratista,
		fecha_log,
		usuario_log,
		id_coordina_contratos,
		cumplimiento,
		destino,
		id_reviso,
		no_contrato,
		id_anhos,
		completo_contra,
		valor,
		estado,
		completo_contratista,
		num_doc_coordina,
		num_doc_reviso

	}

	/**
	 * Passes co_certif_contrato as the module name but inf_certif_contrato as the report name, so
	 * the two must not be assumed equal.
	 */
	public static InformeCertificadosGeneradosDS getInstance() {
		if (instance == null) {
			instance = new InformeCertificadosGeneradosDS(TypeDS.QUERY,
					"co_certif_contrato", "inf_certif_contrato");
		}
		return instance;
	}

	public InformeCertificadosGeneradosDS(BaseDataSource.TypeDS typeDS,
			String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	/**
	 * Only id_contratista is required. id_coordina_contratos and id_reviso are set optional
	 * explicitly, and estado is a BOOLEAN field.
	 */
	public DataSourceField[] defineDataSourceFields() {

		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();

		DataSourceField f;

		f = new DataSourceField(
				InformeCertificadosGeneradosDS.Fields.id_certif_contrato
						.toString(),
				FieldType.INTEGER, "id_certif_contrato");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);

		f = new DataSourceField(
				InformeCertificadosGeneradosDS.Fields.id_contrato.toString(),
				FieldType.INTEGER, "id_contrato");
		fieldsDS.add(f);

		f = new DataSourceField(
				InformeCertificadosGeneradosDS.Fields.id_contratista.toString(),
				FieldType.INTEGER, "id_contratista");
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(
				InformeCertificadosGeneradosDS.Fields.fecha_log.toString(),
				FieldType.DATE, "fecha_log");
		fieldsDS.add(f);

		// The fourth argument limits usuario_log to 50 characters.
		f = new DataSourceField(
				InformeCertificadosGeneradosDS.Fields.usuario_log.toString(),
				FieldType.TEXT, "usuario_log", 50);
		fieldsDS.add(f);

		f = new DataSourceField(
				InformeCertificadosGeneradosDS.Fields.id_coordina_contratos
						.toString(), FieldType.INTEGER, "id_coordina_contratos");
		f.setRequired(false);
		fieldsDS.add(f);

		f = new DataSourceField(
				InformeCertificadosGeneradosDS.Fields.cumplimiento.toString(),
				FieldType.TEXT, "cumplimiento");
		fieldsDS.add(f);

		f = new DataSourceField(
				InformeCertificadosGeneradosDS.Fields.destino.toString(),
				FieldType.TEXT, "destino");
		fieldsDS.add(f);

		f = new DataSourceField(
				InformeCertificadosGeneradosDS.Fields.id_reviso.toString(),
				FieldType.INTEGER, "id_reviso");
		f.setRequired(false);
		fieldsDS.add(f);

		f = new DataSourceField(
				InformeCertificadosGeneradosDS.Fields.estado.toString(),
				FieldType.BOOLEAN, "estado");
		fieldsDS.add(f);

		return fieldsDS.toArray(new DataSourceField[] {});
	}

	@Override
	public ListGridField[] defineListGridFields() {

		// Eleven columns result in both branches: one contract-number column, then ten shared
		// ones.
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		ListGridField f;
		CellFormat format = new CellFormat();
		
		// Read on each call, so a changed property takes effect the next time the fields are
		// built. A value that is not an integer makes parseInt throw NumberFormatException, and no
		// columns are returned.
		int aplica_emp = Integer.parseInt((AppPropertiesHolder.getInstance()
				.getPropiedadAplicacion("entidad_cliente")).getValue());
		if (aplica_emp == 2) {			
			
			// Its name is the literal text ANM-no_contrato-id_anhos, which matches no declared
			// field. The formatter therefore ignores its value argument and builds the cell text
			// from record attributes.
			ListGridField hiddenField = new ListGridField("ANM-"+Fields.no_contrato.toString() +"-"+Fields.id_anhos.toString(), "No. Contrato", 100);
	        hiddenField.setAlign(Alignment.CENTER);
	        
	        // Shows the contract number as <ANM|SGR>-<number padded to 3>-<year>
	        hiddenField.setCellFormatter(new CellFormatter() {                
	            public String format(Object value, ListGridRecord record, int rowNum, int colNum) { 
	                // Reads the number through ContratoDS field names, not this class's Fields,
	                // and left-pads it with zeros to width 3.
	                String numero = LeftPadder.leftPad(record.getAttributeAsString(ContratoDS.Fields.no_contrato.toString()), 3, "0");
	                // A blank cell is returned when the padded text reads "null".
	                if (!numero.equals(null) && !numero.equals("null")) {
	                	// The prefix is ANM only when fuente_financiamiento is exactly NACION; any
	                	// other value, including an absent one, gives SGR.
	                	String prefijo = "NACION".equals(record.getAttributeAsString(ContratoDS.Fields.fuente_financiamiento.toString()))?"ANM":"SGR";
	                	// For example, no_contrato 7 with fuente_financiamiento NACION renders as
	                	// ANM-007- followed by the record's id_anhos attribute.
	                	return prefijo+"-"+numero+"-"+record.getAttributeAsString(ContratoDS.Fields.id_anhos.toString());
	                } else {
	                	return "";
	                }
	            }
	        });
	        fields.add(hiddenField);
		} else {
			// Any other entidad_cliente number shows no_contrato unformatted, centred, at the same
			// 100-pixel width.
			f = new ListGridField(Fields.no_contrato.toString(), "No. Contrato",
					100);
			f.setAlign(Alignment.CENTER);
			fields.add(f);
		}

		f = new ListGridField(
				InformeCertificadosGeneradosDS.Fields.id_anhos.toString(),
				"Vigencia", 80);
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		// No width is given, so the grid sizes the contractor column; completo_contratista is not
		// a declared field and shows the record attribute of that name.
		f = new ListGridField(
				InformeCertificadosGeneradosDS.Fields.completo_contratista
						.toString(), "Contratista");
		f.setAlign(Alignment.LEFT);
		fields.add(f);

		f = new ListGridField(
				InformeCertificadosGeneradosDS.Fields.valor.toString(), "Valor",
				120);
		// valor combines CellFormat's MONEY and TOKEN_STRONG formats and is right-aligned.
		f.setCellFormatter(format.buildCellFormatter(CellFormat.Format.MONEY,
				CellFormat.Format.TOKEN_STRONG));
		f.setAlign(Alignment.RIGHT);
		fields.add(f);

		// Shows the BOOLEAN estado field under the heading Activo.
		f = new ListGridField(
				InformeCertificadosGeneradosDS.Fields.estado.toString(),
				"Activo", 60);
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		f = new ListGridField(
				InformeCertificadosGeneradosDS.Fields.fecha_log.toString(),
				"Fechas Registro", 150);
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		f = new ListGridField(
				InformeCertificadosGeneradosDS.Fields.usuario_log.toString(),
				"Usuario", 100);
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		// num_doc_coordina and num_doc_reviso are not declared fields, so these two right-aligned
		// columns show the record attributes of those names.
		f = new ListGridField(
				InformeCertificadosGeneradosDS.Fields.num_doc_coordina
						.toString(), "Coordinador", 150);
		f.setAlign(Alignment.RIGHT);
		fields.add(f);

		f = new ListGridField(
				InformeCertificadosGeneradosDS.Fields.num_doc_reviso.toString(),
				"Tercero Revisó", 150);
		f.setAlign(Alignment.RIGHT);
		fields.add(f);

		// No width is given, so the grid sizes cumplimiento itself.
		f = new ListGridField(
				InformeCertificadosGeneradosDS.Fields.cumplimiento.toString(),
				"Cumplimiento");
		f.setAlign(Alignment.LEFT);
		fields.add(f);

		f = new ListGridField(
				InformeCertificadosGeneradosDS.Fields.destino.toString(),
				"Con destino a", 150);
		f.setAlign(Alignment.LEFT);
		fields.add(f);
		
		
		return fields.toArray(new ListGridField[] {});
	}

	/**
	 * Returns null rather than an empty array; callers must test for null.
	 */
	public FormItem[] defineReplaceFieldItem() {
		return null;
	}

}
