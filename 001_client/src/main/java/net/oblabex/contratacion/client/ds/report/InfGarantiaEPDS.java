/*
 * Reports the guarantees required by prior studies in the same layout as the document report, with
 * guarantee columns added. The schema holds a hidden integer key and four required fields: the
 * prior-study id, the guarantee id, a FLOAT percentage and up to 500 characters of text under the
 * title "Vigencia". The grid reuses the first eight columns of the document report, from area to
 * version, and then adds the guarantee description, the percentage and the valor_garantia text.
 * Names come from toString on the Fields constants, which keeps the grid aligned with the data.
 * The instance is created in CRUD mode and supplies no form items.
 */
package net.oblabex.contratacion.client.ds.report;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;

public class InfGarantiaEPDS extends BaseDataSource {

	public static InfGarantiaEPDS instance;
	
	public static enum Fields {
		id_garantia_ep, id_estudios_previos, id_garantia, porcentaje, valor_garantia, descripcion_garantia, 
		id_anhos, id_modalidad_sel, id_area, valor, id_abogado, responsable, id_supervisor, modalidad, proceso, 
		version, nombre_responsable, abogado, supervisor, area, objeto
	}
	
	public static InfGarantiaEPDS getInstance(){
		if(instance==null){
			// The object is created lazily on the first call, with "inf_garantia_ep" as both the
			// module name and the report name. Later calls return it unchanged.
			instance = new InfGarantiaEPDS(TypeDS.CRUD, "inf_garantia_ep","inf_garantia_ep");
		}
		return instance;
	}
	
	public InfGarantiaEPDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		// The key field is id_garantia_ep and is hidden. Its title reads "Id Documento EP".
		DataSourceField f = new DataSourceField(Fields.id_garantia_ep.toString(), FieldType.INTEGER, "Id Documento EP");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.id_estudios_previos.toString(), FieldType.INTEGER, "Id Estudios Previos");
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.id_garantia.toString(), FieldType.INTEGER, "Id Garantia");
		f.setRequired(true);
		fieldsDS.add(f);
		
		// Typed FLOAT, so fractional percentages can be stored. The grid shows the value centered
		// at 100 pixels with no formatter.
		f = new DataSourceField(Fields.porcentaje.toString(), FieldType.FLOAT, "Porcentaje");
		f.setRequired(true);
		fieldsDS.add(f);
		
		// The text is stored under valor_garantia with the title "Vigencia" and a 500-character
		// limit. It is the last grid column, at 400 pixels.
		f = new DataSourceField(Fields.valor_garantia.toString(), FieldType.TEXT, "Vigencia", 500);
		f.setRequired(true);
		fieldsDS.add(f);

		return fieldsDS.toArray(new DataSourceField[0]);
	}

	@Override
	public ListGridField[] defineListGridFields() {
		
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		ListGridField f;
		CellFormat format = new CellFormat();
		
		f = new ListGridField(Fields.area.toString(), "Área", 200);
		f.setAlign(Alignment.LEFT);
		fields.add(f);
		
		f = new ListGridField(Fields.proceso.toString(), "Proceso", 100);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.modalidad.toString(), "Modalidad", 200);
		f.setAlign(Alignment.LEFT);
		fields.add(f);
		
		// The only column without a width. It takes the default sizing between the fixed-width
		// columns.
		f = new ListGridField(Fields.objeto.toString(), "Identificacion del Objeto");
		f.setAlign(Alignment.LEFT);
		fields.add(f);
		
		f = new ListGridField(Fields.valor.toString(), "Valor", 100);
		// The valor column gets a formatter built from the MONEY and TOKEN_STRONG formats and is
		// right-aligned. The porcentaje and valor_garantia columns get no formatter.
		f.setCellFormatter(format.buildCellFormatter(new CellFormat.Format[] { CellFormat.Format.MONEY, CellFormat.Format.TOKEN_STRONG }));
		f.setAlign(Alignment.RIGHT);
		fields.add(f);
		
		f = new ListGridField(Fields.nombre_responsable.toString(), "Responsable", 200);
		f.setAlign(Alignment.LEFT);
		fields.add(f);
		
		f = new ListGridField(Fields.abogado.toString(), "Abogado", 200);
		f.setAlign(Alignment.LEFT);
		fields.add(f);
		
		f = new ListGridField(Fields.version.toString(), "Versión", 50);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		// The guarantee-specific columns start here, after the eight shared ones.
		f = new ListGridField(Fields.descripcion_garantia.toString(), "Garantia", 400);
		f.setAlign(Alignment.LEFT);
		fields.add(f);
		
		f = new ListGridField(Fields.porcentaje.toString(), "Porcentaje", 100);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.valor_garantia.toString(), "Vigencia", 400);
		f.setAlign(Alignment.LEFT);
		fields.add(f);

		return fields.toArray(new ListGridField[0]);
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		// No replacement form items are supplied. The method returns null, which callers must
		// check for.
		return null;
	}

}
