/* Stand-in for the maker's client framework (net.oblabex.client.util), written from its callers. */
package net.oblabex.client.util.tools;

import java.util.ArrayList;
import java.util.List;

import com.smartgwt.client.data.DataSource;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.ImgButton;
import com.smartgwt.client.widgets.grid.ListGrid;
import com.smartgwt.client.widgets.grid.ListGridField;
import com.smartgwt.client.widgets.grid.ListGridRecord;
import com.smartgwt.client.widgets.layout.HLayout;

import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.interfaces.JasperRecordComponent;
import net.oblabex.client.util.tools.interfaces.RecordComponent;
import net.oblabex.client.util.transactions.ConsultaGenerica;

/**
 * Holder of a screen's ListGrid: its title, its columns (by default the list fields of its
 * BaseDataSource), an optional last column "jasperService" with a PDF (and XLS) button per row,
 * configured by a JasperRecordComponent, and cell components built by a RecordComponent.
 */
public class ListGridSH {

	/** Name of the report button column appended to the grid's fields. */
	public static final String COL_JASPER = "jasperService";

	private ListGrid listGrid;
	/** The fields last given to the grid, without the report column. */
	private ListGridField[] campos;
	private boolean visibleColJasperButtons = false;
	private boolean visibleEXCEL = true;
	private String tituloColJasper = "Reporte";
	private JasperRecordComponent jasperConfiguration;
	private RecordComponent recordComponent;

	public ListGridSH() {
		listGrid = new ListGrid() {
			@Override
			public void setFields(ListGridField... fields) {
				campos = fields;
				List<ListGridField> todos = new ArrayList<ListGridField>();
				if (fields != null) {
					for (ListGridField f : fields) {
						todos.add(f);
					}
				}
				if (visibleColJasperButtons) {
					ListGridField f = new ListGridField(COL_JASPER, tituloColJasper, visibleEXCEL ? 70 : 50);
					f.setAlign(Alignment.CENTER);
					f.setCanSort(false);
					f.setCanFilter(false);
					todos.add(f);
				}
				super.setFields(todos.toArray(new ListGridField[0]));
			}

			/** Until fields are given, the grid shows the data source's list fields. */
			@Override
			public void setDataSource(DataSource dataSource) {
				super.setDataSource(dataSource);
				if (campos == null && dataSource instanceof BaseDataSource) {
					setFields(((BaseDataSource) dataSource).getFieldsLabel());
				}
			}

			@Override
			protected Canvas createRecordComponent(ListGridRecord record, Integer colNum) {
				String fieldName = getFieldName(colNum);
				if (COL_JASPER.equals(fieldName)) {
					return botonesJasper(record);
				}
				if (recordComponent != null) {
					return recordComponent.recordComponentConfiguration(fieldName, record);
				}
				return null;
			}
		};
		listGrid.setWidth100();
		listGrid.setHeight100();
	}

	public ListGrid getListGrid() {
		return listGrid;
	}

	/** The grid's title. */
	public void setTituloGrilla(String titulo) {
		listGrid.setIsGroup(true);
		listGrid.setGroupTitle(titulo);
	}

	public void setAutoFetchData(boolean autoFetch) {
		listGrid.setAutoFetchData(autoFetch);
	}

	/** The grid's columns. */
	public void setAdminFields(ListGridField... fields) {
		listGrid.setFields(fields);
	}

	/** Shows or hides the report button column. */
	public void setVisibleColJasperButtons(boolean visible) {
		this.visibleColJasperButtons = visible;
		if (visible) {
			mostrarComponentes();
		}
		refrescarCampos();
	}

	/** Adds the XLS button next to the PDF one in the report column. */
	public void setVisibleEXCEL(boolean visible) {
		this.visibleEXCEL = visible;
		refrescarCampos();
	}

	public void setTituloColJasper(String titulo) {
		this.tituloColJasper = titulo;
		refrescarCampos();
	}

	public void setJasperConfiguration(JasperRecordComponent conf) {
		this.jasperConfiguration = conf;
	}

	public void setRecordComponent(RecordComponent rc) {
		this.recordComponent = rc;
		mostrarComponentes();
	}

	/**
	 * Whether the row gets the PDF button (true by default).
	 */
	public boolean validarEstadoPDF(ListGridRecord record) {
		return true;
	}

	private void mostrarComponentes() {
		listGrid.setShowRecordComponents(true);
		listGrid.setShowRecordComponentsByCell(true);
	}

	/** Applies the column settings to the fields already set. */
	private void refrescarCampos() {
		if (campos != null) {
			listGrid.setFields(campos);
		}
	}

	private Canvas botonesJasper(ListGridRecord record) {
		HLayout botones = new HLayout(4);
		botones.setHeight(16);
		botones.setAlign(Alignment.CENTER);
		if (validarEstadoPDF(record)) {
			botones.addMember(boton("./buttons/pdf.png", "PDF", ConsultaGenerica.FormatJasper.PDF, record));
		}
		if (visibleEXCEL) {
			botones.addMember(boton("./buttons/xls.png", "Excel", ConsultaGenerica.FormatJasper.XLS, record));
		}
		return botones.getMembers().length == 0 ? null : botones;
	}

	private ImgButton boton(String src, String prompt, ConsultaGenerica.FormatJasper format, ListGridRecord record) {
		ImgButton b = new ImgButton();
		b.setSrc(src);
		b.setPrompt(prompt);
		b.setWidth(16);
		b.setHeight(16);
		b.setShowDown(false);
		b.setShowRollOver(false);
		b.setLayoutAlign(Alignment.CENTER);
		if (jasperConfiguration != null) {
			jasperConfiguration.jasperRecordConfiguration(b, format, record);
		}
		return b;
	}
}
