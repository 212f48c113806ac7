/*
 * Builds a contractor-category picker that stores id_categoria and shows its descripcion, both in
 * the field and as the single pick list column, sorted by descripcion. Options come from the
 * category data source when its TYPE is QUERY, otherwise from its getConsultaDS() source.
 */
package net.oblabex.contratacion.client.mod.cc;

import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.cc.CcBasic;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.contratacion.client.ds.parametricas.CategoriaDS;

public class CcCategoria extends CcBasic {

	private CategoriaDS categoriaDS = CategoriaDS
			.getInstance();

	public CcCategoria() {
		super(CategoriaDS.Fields.id_categoria.toString(),
				"Categoria Contratista");

		if (categoriaDS.TYPE.toString().equals(BaseDataSource.TypeDS.QUERY.toString())) {

			setOptionDataSource(categoriaDS);

		} else {
			setOptionDataSource(categoriaDS.getConsultaDS());
		}

		ListGridField car = new ListGridField(
				CategoriaDS.Fields.descripcion.toString());

		setPickListFields(car);

		// Value and display differ, so the form submits the id, not the text.
		setValueField(CategoriaDS.Fields.id_categoria.toString());
		setDisplayField(CategoriaDS.Fields.descripcion.toString());
		setSortField(CategoriaDS.Fields.descripcion.toString());
		setShowPickerIcon(true);
		setPickListWidth(300);
		setWidth(300);
		setOnClickClear(true);

	}

}
