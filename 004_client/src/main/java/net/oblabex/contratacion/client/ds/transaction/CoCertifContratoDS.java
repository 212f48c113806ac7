/*
 * Declares the stored fields and the grid columns of a CRUD data source named
 * "co_certif_contrato", built on BaseDataSource. getInstance creates one shared instance on first
 * use and returns it afterwards. defineDataSourceFields declares nine stored fields.
 * defineListGridFields builds the display columns, and five of them (no_contrato, id_anhos,
 * completo_contra, valor, estado) have no declared data-source field. The contract-number column
 * depends on the application property "entidad_cliente", which is read each time the columns are
 * built.
 */
package net.oblabex.contratacion.client.ds.transaction;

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

public class CoCertifContratoDS extends BaseDataSource {
	/**
	 * Set on the first getInstance call and reused afterwards. The constructor stays public, so
	 * callers can still build separate instances directly.
	 */
	private static CoCertifContratoDS instance;

	/**
	 * Each constant's toString() is the key its field or column binds to, so renaming a constant
	 * changes that key.
	 */
	public static enum Fields {
		id_certif_contrato, id_contrato, id_contratista, fecha_log, usuario_log, id_coordina_contratos,
		cumplimiento, destino, id_reviso, no_contrato, id_anhos, completo_contra, valor, estado;
	}

	public static CoCertifContratoDS getInstance() {
		if (instance == null) {
			instance = new CoCertifContratoDS(TypeDS.CRUD, "co_certif_contrato", null);
		}
		return instance;
	}

	/**
	 * Constructor de la clase CoCertifContratoDS.
	 * 
	 * @param typeDS
	 * @param mod_name
	 * @param jasper_name
	 */
	public CoCertifContratoDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f;

		f = new DataSourceField(Fields.id_certif_contrato.toString(), FieldType.INTEGER, "id_certif_contrato");
		// The primary key identifies records and is hidden, so it is not shown by default.
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.id_contrato.toString(), FieldType.INTEGER, "id_contrato");
		fieldsDS.add(f);

		f = new DataSourceField(Fields.id_contratista.toString(), FieldType.INTEGER, "id_contratista");
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.fecha_log.toString(), FieldType.DATE, "fecha_log");
		fieldsDS.add(f);

		f = new DataSourceField(Fields.usuario_log.toString(), FieldType.TEXT, "usuario_log", 50);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.id_coordina_contratos.toString(), FieldType.INTEGER, "id_coordina_contratos");
		f.setRequired(false);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.cumplimiento.toString(), FieldType.TEXT, "cumplimiento");
		fieldsDS.add(f);

		f = new DataSourceField(Fields.destino.toString(), FieldType.TEXT, "destino");
		fieldsDS.add(f);

		f = new DataSourceField(Fields.id_reviso.toString(), FieldType.INTEGER, "id_reviso");
		f.setRequired(false);
		fieldsDS.add(f);

		return fieldsDS.toArray(new DataSourceField[0]);
	}

	@Override
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		ListGridField f;
		CellFormat format = new CellFormat();
		// The property must parse as an int. A non-numeric value makes Integer.parseInt throw
		// NumberFormatException, and no columns are returned.
		int aplica_emp = Integer.parseInt(AppPropertiesHolder.getInstance().getPropiedadAplicacion("entidad_cliente").getValue());
		// Value 2 selects a composed contract-number column. Any other value shows the plain
		// no_contrato field.
		if (aplica_emp == 2) {
		    // The column name is the literal text "ANM-no_contrato-id_anhos". The formatter below
		    // ignores the cell value and reads every part from the record instead.
		    f = new ListGridField("ANM-"+Fields.no_contrato.toString()+"-"+Fields.id_anhos.toString(),
		    "No. Contrato", 100);
	        f.setAlign(Alignment.CENTER);
	        f.setCellFormatter(new CellFormatter(){
	            @Override
	            public String format(Object value, ListGridRecord record, int rowNum, int colNum) {
	                // The record attributes are looked up by ContratoDS field names, not by this
	                // class's Fields.
	                String numero = LeftPadder.leftPad(record.getAttributeAsString(ContratoDS.Fields.no_contrato.toString()),3, "0");
	                // When the padded number reads as the text "null", the cell is left blank.
	                if(numero.equals(null) || numero.equals("null")){
	                    return "";
	                } else {
	                    // The prefix is "ANM" only for fuente_financiamiento "NACION". Any other
	                    // source, including a missing one, gives "SGR". Example: source "NACION",
	                    // padded number "007" and id_anhos 4 give "ANM-007-4".
	                    return  ("NACION".equals(record.getAttributeAsString(ContratoDS.Fields.fuente_financiamiento.toString())) ? "ANM" : "SGR") +"-"+ ""+numero +"-"+
	                            record.getAttributeAsString(ContratoDS.Fields.id_anhos.toString());
	                }
	            }
	        });
	        fields.add(f);

		} else {
		    f = new ListGridField(Fields.no_contrato.toString(), "No. Contrato", 75);
            f.setAlign(Alignment.CENTER);
            fields.add(f);
		}
		// The columns from here on are the same for every entidad_cliente value.
		f = new ListGridField(Fields.id_anhos.toString(), "Vigencia", 60);
        f.setAlign(Alignment.CENTER);
        fields.add(f);
		f = new ListGridField(Fields.completo_contra.toString(), "Contratista");
		f.setAlign(Alignment.LEFT);
		fields.add(f);
		
		f = new ListGridField(Fields.valor.toString(), "Valor", 120);
		f.setCellFormatter(format.buildCellFormatter(new CellFormat.Format[] { CellFormat.Format.MONEY,
				CellFormat.Format.TOKEN_STRONG }));
		f.setAlign(Alignment.RIGHT);
		fields.add(f);
		
		f = new ListGridField(Fields.estado.toString(), "Activo", 50);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.fecha_log.toString(), "Fechas Registro", 150);
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		f = new ListGridField(Fields.usuario_log.toString(), "Usuario", 140);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.id_coordina_contratos.toString(), "Coordinador", 150);
		f.setAlign(Alignment.RIGHT);
		fields.add(f);
		
		f = new ListGridField(Fields.id_reviso.toString(), "Tercero Revisó", 150);
		f.setAlign(Alignment.RIGHT);
		fields.add(f);
		
		f = new ListGridField(Fields.cumplimiento.toString(), "Cumplimiento", 150);
		f.setAlign(Alignment.RIGHT);
		fields.add(f);
		
		f = new ListGridField(Fields.destino.toString(), "Con destino a", 150);
		f.setAlign(Alignment.RIGHT);
		fields.add(f);

		return fields.toArray(new ListGridField[0]);
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		// This data source supplies no replacement form items, unlike the two payment-plan data
		// sources.
		return null;
	}

}
