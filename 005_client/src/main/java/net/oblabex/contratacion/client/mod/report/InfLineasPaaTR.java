/*
 * Shows a query screen of PAA lines, filtered by year, an optional dependency number and an
 * optional PAA code, with its report buttons hidden. The PAA code lookup is given the year and
 * dependency items as its filters. visualizarComponent builds a two-level DetailHolder: the parent
 * over LineasPaaDS uses the form criteria, and the child over LineasPaaDetalleDS takes its
 * criteria from the current record item when there is one.
 */
package net.oblabex.contratacion.client.mod.report;

import com.smartgwt.client.data.Criteria;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.form.fields.FormItem;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.detail.DetailHolder;
import net.oblabex.client.util.transactions.items.ConsultaTR;
import net.oblabex.contratacion.client.ds.parametricas.LineasPaaDS;
import net.oblabex.contratacion.client.ds.parametricas.LineasPaaDetalleDS;
import net.oblabex.contratacion.client.mod.cc.CcAnho;
import net.oblabex.contratacion.client.mod.cc.CcLineasPaa;

public class InfLineasPaaTR  extends ConsultaTR {
	
	private String titulo="Consulta de Lineas Paa Sigestion";
	private CcAnho id_anhos;
	private CcTextItem codigo_dependencia;
	private CcLineasPaa codigo_paa;
	
	public InfLineasPaaTR() {
		inicializar();
	}

	private void inicializar() {
		setTitulo(titulo);
		setDrag(true);
		getButton1().setVisible(false);
		getButton2().setVisible(false);
		getButton3().setVisible(false);
		getButton4().setVisible(false);
		
		getFiltrarButton().setVisible(true);
		getPdfButton().setVisible(false);
		getExcelButton().setVisible(false);
		
	}
	
	@Override
	public void eventoFiltrarTransaction() {
		
		super.eventoFiltrarTransaction();
		showResultadosLayout(null);
	}
	
	@Override
	protected FormItem[] generarFilterItems() {
		
		id_anhos = new CcAnho();
		// The year is the only required filter, and the child criteria copy it whenever a record
		// item exists.
		id_anhos.setRequired(true);
		id_anhos.setColSpan(4);
		
		codigo_dependencia = new CcTextItem("idsisgestiondependencia","Número dependencia");
		codigo_dependencia.setRequired(false);
		codigo_dependencia.setColSpan(2);
		codigo_dependencia.setOnClickClear(true);
		// Only digit key presses are accepted for the dependency number.
		codigo_dependencia.setKeyPressFilter("[0-9]");
		
		codigo_paa = new CcLineasPaa();
		codigo_paa.setRequired(false);
		codigo_paa.setColSpan(2);
		codigo_paa.setOnClickClear(true);
		// Ties the PAA code lookup to the year and dependency items through addItemFiltro.
		codigo_paa.addItemFiltro(id_anhos);
		codigo_paa.addItemFiltro(codigo_dependencia);
 		
		
		FormItem[] array = {id_anhos, codigo_dependencia, codigo_paa};
		return array;
	}

	@Override
	protected FormItem[] filterFechas() {
		
		return null;
	}

	@Override
	protected String defineServicioJasper() {
		
		// No Jasper service is defined; the PDF and Excel buttons are hidden in inicializar.
		return null;
	}
	
	@Override
	public Canvas visualizarComponent() {
		Criteria cri ;
		// With a current record item, the child is limited to its year and, when present, its
		// dependency and PAA code. For example, year 5 and code 12 with no dependency give
		// id_anhos=5 and codigopaa=12. Without a record item, the child uses the form's filter
		// criteria.
		if (getRecordItem() != null) {
			cri = new Criteria();
			
				cri.setAttribute("id_anhos",getRecordItem().getAttribute("id_anhos"));
				if (getRecordItem().getAttribute("idsisgestiondependencia") != null) {
					cri.setAttribute("idsisgestiondependencia",getRecordItem().getAttribute("idsisgestiondependencia"));
				}
				if (getRecordItem().getAttribute("codigopaa") != null) {
					cri.setAttribute("codigopaa",getRecordItem().getAttribute("codigopaa"));
				}
				
		
		} else {
			cri = getCriteriaFilter();
		}
		

		
		DetailHolder hijo = new DetailHolder(LineasPaaDetalleDS.getInstance().getConsultaDS(),LineasPaaDetalleDS.getInstance(), LineasPaaDetalleDS.getInstance().defineListGridFields());
		hijo.setCriteria(cri);
		hijo.setAutoExpand(false);

		// Key names passed to setChild: the three link attributes, followed by every attribute
		// name in the filter criteria, so a name present in both appears twice.
		Collection<String> list = new ArrayList<String>();

		list.add("id_anhos");
		list.add("idsisgestiondependencia");
		list.add("codigopaa");
		for (int i = 0; i < getCriteriaFilter().getAttributes().length; i++) {
			list.add(getCriteriaFilter().getAttributes()[i]);
		}

		DetailHolder padre = new DetailHolder(LineasPaaDS.getInstance(),
				null, LineasPaaDS.getInstance().defineListGridFields());
		// The parent always uses the form's criteria, whether or not a record item exists.
		padre.setCriteria(getCriteriaFilter());
		padre.setChild(list, hijo);
		padre.setAutoExpand(false);

		return padre;
		}

}
