/*
 * Data source for the inf_estudios_previos service, built on BaseDataSource as a CRUD source that
 * reuses the service name as its report name. getInstance lazily builds one shared instance. The
 * schema declares only the hidden integer primary key. The grid definition lists seven display
 * columns keyed by Fields constants, and no replacement form items are supplied.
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

public class InfEstudiosPreviosDS extends BaseDataSource {

	/**
	 * Each constant's toString is the field name, so renaming a constant changes the key that
	 * schema fields and grid columns bind to.
	 */
	public enum Fields {
		no_estudios_previos,
		id_estudios_previos,
		id_anhos,
		id_modalidad_sel,
		id_abogado,
		responsable,
		no_proceso,
		version,
		estado_actual,
		fecha_creacion,
		proceso,
		completo_modalidad,
		nombre_responsable,
		abogado,
		area,
		id_area,
		valor,
		id_supervisor,
		supervisor,
		plazo,
		objeto,
		tag_sel,
		autorizado_extra
	}
	
	public static InfEstudiosPreviosDS instance;
	/**
	 * Creates the instance on the first call and returns that same object on every later call.
	 */
	public static InfEstudiosPreviosDS getInstance() {
        if (instance == null) {
            instance = new InfEstudiosPreviosDS(BaseDataSource.TypeDS.CRUD,"inf_estudios_previos", "inf_estudios_previos");
        }
        return instance;
	}
	
	public InfEstudiosPreviosDS(TypeDS type_ds, String nameService, String jasperReport) {
		super(type_ds, nameService, jasperReport);
	}
	
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f;
		f	= new DataSourceField (Fields.id_estudios_previos.toString(), FieldType.INTEGER, "Id Estudios Previos");
		f.setPrimaryKey (true);
		f.setHidden (true);
		fieldsDS.add(f);
		return fieldsDS.toArray(new DataSourceField[0]);

	}
	
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		ListGridField f;
		CellFormat format = new CellFormat();
		// Frozen, so the EP number column stays fixed while the grid scrolls sideways.
		f	= new ListGridField (Fields.no_estudios_previos.toString(), "No. EP", 110);
		f.setFrozen(true);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		f	= new ListGridField (Fields.area.toString(), "Area", 250);
		f.setAlign(Alignment.LEFT);
		fields.add(f);
		// No width is given, so the grid's default sizing decides this column's width.
		f	= new ListGridField (Fields.completo_modalidad.toString(), "Modalidad");
		f.setAlign(Alignment.LEFT);
		fields.add(f);
		f	= new ListGridField (Fields.proceso.toString(), "Proceso", 120);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		f	= new ListGridField (Fields.abogado.toString(), "Abogado", 250);
		f.setAlign(Alignment.LEFT);
		fields.add(f);
		f	= new ListGridField (Fields.fecha_creacion.toString(), "Fecha Creacion", 100);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		f	= new ListGridField (Fields.valor.toString(), "Valor Total", 120);
		// The cell formatter applies the CellFormat MONEY and TOKEN_STRONG formats, listed in that
		// order.
		f.setCellFormatter(format.buildCellFormatter(new CellFormat.Format[]{CellFormat.Format.MONEY, CellFormat.Format.TOKEN_STRONG}));
		f.setAlign(Alignment.RIGHT);
		fields.add(f);
		return fields.toArray(new ListGridField[0]);
	}


	/**
	 * Returns null rather than an empty array.
	 */
	public FormItem[] defineReplaceFieldItem() {
		return null;
	}
}
