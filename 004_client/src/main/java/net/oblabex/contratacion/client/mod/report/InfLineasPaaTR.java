/*
 * Builds a query screen over PAA lines. The user picks a required year, an area and optionally a
 * PAA line, and then either filters into a master-detail view or opens an Excel export in a new
 * browser window. Choosing an area copies its area_sisgestion value into a read-only dependency
 * code field, and the PAA line picker is given that field and the year as filter items.
 * inicializar works on the items that generarFilterItems creates, so those items must already
 * exist when it runs.
 */
package net.oblabex.contratacion.client.mod.report;

import com.google.gwt.user.client.Window;
import com.smartgwt.client.data.Criteria;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.ContentsType;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.HTMLPane;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.form.fields.events.ClickEvent;
import com.smartgwt.client.widgets.form.fields.events.ClickHandler;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.detail.DetailHolder;
import net.oblabex.client.util.tools.AppPropertiesHolder;
import net.oblabex.client.util.transactions.items.ConsultaTR;
import net.oblabex.contratacion.client.ds.parametricas.AreaDS;
import net.oblabex.contratacion.client.ds.parametricas.LineasPaaDS;
import net.oblabex.contratacion.client.ds.parametricas.LineasPaaDetalleDS;
import net.oblabex.contratacion.client.mod.cc.CcAnho;
import net.oblabex.contratacion.client.mod.cc.CcArea;
import net.oblabex.contratacion.client.mod.cc.CcLineasPaa;

public class InfLineasPaaTR extends ConsultaTR {

	private String titulo = "Consulta de Lineas Paa Sigestion";
	private CcAnho id_anhos;
	private CcArea area;
	private CcTextItem codigo_dependencia;
	private CcLineasPaa codigo_paa;

	public InfLineasPaaTR() {
		super();
		inicializar();
	}

	private void inicializar() {

		setTitulo(titulo);
		setDrag(true);
		getButton1().setVisible(false);
		getButton2().setVisible(true); // Excel
		getButton2().setTitle("Excel");
		getButton2().setWidth(100);
		getButton2().setDisabled(false);
		getButton2().setIcon("./buttons/xls.png");
		getButton3().setVisible(false);
		getButton4().setVisible(false);
		getFiltrarButton().setVisible(true);
		getPdfButton().setVisible(false);
		getExcelButton().setVisible(false);

		// Pongo el valor de la dependencia en su TextItem mostrado.
		area.addChangedHandler(new ChangedHandler() {
			@Override
			public void onChanged(ChangedEvent event) {

				// The code is cleared first, so an area with no selected record leaves it blank
				// instead of keeping the previous area's code.
				codigo_dependencia.clearValue();
				if (area.getSelectedRecord() != null)
					codigo_dependencia.setValue(area
							.getSelectedRecord().getAttribute(
									AreaDS.Fields.area_sisgestion.toString()));
			}
		});
		
		area.addClickHandler(new ClickHandler(){

			@Override
			public void onClick(ClickEvent event) {
				// Every click on the area item wipes both the area and the copied code, so the two
				// can never disagree while the user picks again.
				area.clearValue();
				codigo_dependencia.clearValue();
			}
			
		});

	}

	@Override
	public void eventoFiltrarTransaction() {
		super.eventoFiltrarTransaction();

		showResultadosLayout(null);

	}

	@Override
	protected FormItem[] generarFilterItems() {

		id_anhos = new CcAnho();
		id_anhos.setRequired(true);
		id_anhos.setColSpan(4);
		area = new CcArea();
		area.addAttributeFilter("_filtroNull", " NOT NULL ");
		codigo_dependencia = new CcTextItem("idsisgestiondependencia",
				"C\u00f3digo Dependencia Sigesti\u00f3n");
		codigo_dependencia.setRequired(false);
		codigo_dependencia.setOnClickClear(true);
		codigo_dependencia.setKeyPressFilter("[0-9]");
		// Because the item is disabled, its value is normally set only by the area change handler
		// in inicializar.
		codigo_dependencia.setDisabled(true);
		codigo_dependencia.setWidth(150);
		codigo_dependencia.setTextAlign(Alignment.CENTER);
		codigo_paa = new CcLineasPaa();
		codigo_paa.setRequired(false);
		codigo_paa.setColSpan(2);
		codigo_paa.setOnClickClear(true);
		// The year and dependency code items must be created before they are handed to the PAA
		// line picker here.
		codigo_paa.addItemFiltro(id_anhos);
		codigo_paa.addItemFiltro(codigo_dependencia);

		final FormItem[] array = { this.id_anhos, area, this.codigo_dependencia,
				this.codigo_paa, };

		return array;
	}

	@Override
	protected FormItem[] filterFechas() {
		// Returns null because this screen has no date-range items; the year stands in as the only
		// period filter.
		return null;
	}

	@Override
	protected String defineServicioJasper() {
		return null;
	}

	public Canvas visualizarComponent() {

		Criteria cri;
		// When a record item exists, the detail criteria are built from it. The year is always
		// copied, while the dependency and PAA codes are copied only when they are not null.
		// Without a record item, the filter form's criteria are used unchanged.
		if (getRecordItem() != null) {
			cri = new Criteria();
			cri.setAttribute("id_anhos", getRecordItem().getAttribute(
					"id_anhos"));

			if (getRecordItem().getAttribute("idsisgestiondependencia") != null) {
				cri.setAttribute("idsisgestiondependencia", getRecordItem()
						.getAttribute("idsisgestiondependencia"));
			}

			if (getRecordItem().getAttribute("codigopaa") != null) {
				cri.setAttribute("codigopaa", getRecordItem().getAttribute(
						"codigopaa"));
			}

		} else {
			cri = getCriteriaFilter();

		}
		// Creo el detailHolder con los detalles de la linea PAA
		DetailHolder hijo = new DetailHolder(LineasPaaDetalleDS.getInstance()
				.getConsultaDS(), LineasPaaDetalleDS.getInstance(),
				LineasPaaDetalleDS.getInstance().defineListGridFields());
		hijo.setCriteria(cri);
		hijo.setAutoExpand(false);

		// Llaves que relacionan el padre con el detalle, mas los campos del filtro
		Collection<String> list = new ArrayList<String>();

		// The three fixed link keys come first, then every attribute name of the current filter
		// criteria, and duplicates are kept. For example, a filter holding id_anhos and codigopaa
		// gives id_anhos, idsisgestiondependencia, codigopaa, id_anhos, codigopaa.
		list.add("id_anhos");
		list.add("idsisgestiondependencia");
		list.add("codigopaa");

		for (int i = 0; i < getCriteriaFilter().getAttributes().length; i++) {
			list.add(getCriteriaFilter().getAttributes()[i]);
		}

		DetailHolder padre = new DetailHolder(LineasPaaDS.getInstance(), null,
				LineasPaaDS.getInstance().defineListGridFields());

		// The parent is always filtered by the form criteria, even when the child's criteria came
		// from the record item.
		padre.setCriteria(getCriteriaFilter());
		padre.setChild(list, hijo);
		padre.setAutoExpand(false);

		return padre;

	}

	@Override
	protected void eventoBoton2() { // Excel

		// Nothing is opened unless the form validates, and validation requires the year.
		if (getFilterForm().validate()) {
			String url = AppPropertiesHolder.getInstance()
					.getPropiedadAplicacion("serviceHtml_url").getValue()
					+ "inf_lineas_paa/excel";

			if (id_anhos.getValue() != null)
				url = url + "?id_anhos=" + id_anhos.getValue();
		
			
			if (codigo_dependencia.getValue() != null)
				url = url + "&idsisgestiondependencia="
						+ codigo_dependencia.getValue();

			if (codigo_paa.getValue() != null)
				url = url + "&codigopaa=" + codigo_paa.getValue();

			
			HTMLPane htmlPane = new HTMLPane();

			htmlPane.setWidth(802);
			htmlPane.setHeight(450);

			htmlPane.setCanDragReposition(true);
			htmlPane.setCanDragResize(true);
			htmlPane.setContentsType(ContentsType.PAGE);
			htmlPane.setContentsURL(url);

			Window.open(url, "", "");
		}

	}
}
