package net.oblabex.contratacion.client.ds;

import java.util.ArrayList;
import java.util.List;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.data.OperationBinding;
import com.smartgwt.client.data.RestDataSource;
import com.smartgwt.client.types.DSDataFormat;
import com.smartgwt.client.types.DSOperationType;
import com.smartgwt.client.types.DSProtocol;
import com.smartgwt.client.types.FieldType;

/**
 * A data source assembled by its caller: init(), then text fields and operation URLs, then setAll().
 * It speaks the same JSON protocol as the BaseDataSource modules.
 */
public class SimpleDS extends RestDataSource {

	private List<DataSourceField> campos;
	private List<OperationBinding> operaciones;

	public SimpleDS() {
	}

	public void init() {
		campos = new ArrayList<DataSourceField>();
		operaciones = new ArrayList<OperationBinding>();
		setDataFormat(DSDataFormat.JSON);
		setDataProtocol(DSProtocol.POSTPARAMS);
	}

	/**
	 * A text field; size is its length (IDS.Size.NO_SIZE.value for none).
	 */
	public void addATextField(String name, String title, boolean primaryKey, boolean canFilter,
			boolean required, int size) {
		DataSourceField f = new DataSourceField(name, FieldType.TEXT, title);
		f.setPrimaryKey(primaryKey);
		f.setCanFilter(canFilter);
		f.setRequired(required);
		if (size > 0) {
			f.setLength(size);
		}
		campos.add(f);
	}

	public void addOperation(DSOperationType op, String url) {
		OperationBinding b = new OperationBinding(op, url);
		b.setDataProtocol(DSProtocol.POSTPARAMS);
		operaciones.add(b);
	}

	/**
	 * Applies the fields and operations added so far.
	 */
	public void setAll() {
		setFields(campos.toArray(new DataSourceField[0]));
		setOperationBindings(operaciones.toArray(new OperationBinding[0]));
	}
}
