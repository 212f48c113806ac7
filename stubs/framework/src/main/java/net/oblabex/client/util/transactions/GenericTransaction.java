/* Stand-in for the maker's client framework (net.oblabex.client.util), written from its callers. */
package net.oblabex.client.util.transactions;

import com.google.gwt.core.client.JavaScriptObject;
import com.google.gwt.http.client.URL;
import com.google.gwt.safehtml.shared.SafeHtmlUtils;
import com.google.gwt.user.client.Window;
import com.smartgwt.client.core.DataClass;
import com.smartgwt.client.data.Criteria;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.types.AnimationEffect;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.HTMLFlow;
import com.smartgwt.client.widgets.IButton;
import com.smartgwt.client.widgets.events.ClickEvent;
import com.smartgwt.client.widgets.events.ClickHandler;
import com.smartgwt.client.widgets.form.DynamicForm;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.events.DrawEvent;
import com.smartgwt.client.widgets.events.DrawHandler;
import com.smartgwt.client.widgets.grid.ListGrid;
import com.smartgwt.client.widgets.grid.ListGridRecord;
import com.smartgwt.client.widgets.grid.events.SelectionUpdatedEvent;
import com.smartgwt.client.widgets.grid.events.SelectionUpdatedHandler;
import com.smartgwt.client.widgets.layout.HLayout;
import com.smartgwt.client.widgets.layout.VLayout;

import java.util.LinkedHashMap;
import java.util.Map;

import net.oblabex.client.util.ServicesPropertiesHandler;
import net.oblabex.client.util.tools.AppPropertiesHolder;
import net.oblabex.client.util.tools.DateToolSH;
import net.oblabex.client.util.transactions.items.TransferirTR;

/**
 * Common base of the transaction screens. The screen is a title, a head (the HTML summary of the
 * record received from the parent), the filter form, one row of buttons (Filtrar, Excel, Pdf,
 * Reporte, 1 to 6, Volver), and the result area. Excel and Pdf show when the screen names a
 * report (defineServicioJasper()) and open it with the filter form's values. Child screens
 * registered with addTransaction live inside this one: invocarHijo shows the child in place of
 * this screen, and the child's Volver brings this screen back. All numbered buttons start hidden;
 * each base shows its own.
 */
public abstract class GenericTransaction {

	private final VLayout component = new VLayout();
	private final VLayout vista = new VLayout(5);
	private final HTMLFlow titulo = new HTMLFlow();
	private final HTMLFlow head = new HTMLFlow();
	private final DynamicForm filterForm = new DynamicForm();
	private final HLayout filterButtonLayout = new HLayout(5);
	private final VLayout resultados = new VLayout(5);
	private final IButton filtrarButton = boton("Filtrar");
	private final IButton excelButton = boton("Excel");
	private final IButton pdfButton = boton("PDF");
	private final IButton jasperButton = boton("Reporte");
	private final IButton volverButton = boton("Volver");
	private final IButton[] botones = new IButton[6];
	private boolean volverFijado;
	private GenericTransaction padre;
	private ListGridRecord recordItem;
	private ConstanteItem accionItem;
	private ListGrid grilla;
	private boolean filtrado;
	private final FormItem[] filterItems;

	public GenericTransaction() {
		this(true);
	}

	/** fijarFiltros false: the subclass sets the filter form's items once, from getFilterItems(). */
	protected GenericTransaction(boolean fijarFiltros) {
		component.setWidth100();
		component.setHeight100();
		vista.setWidth100();
		vista.setHeight100();
		vista.setPadding(5);
		titulo.setAutoHeight();
		head.setAutoHeight();
		head.hide();
		filterForm.setNumCols(4);
		filterForm.setAutoHeight();
		// Read inside the constructor, before the subclass has set its own fields.
		filterItems = generarFilterItems();
		if (filterItems != null && fijarFiltros)
			filterForm.setFields(filterItems);
		filterButtonLayout.setHeight(25);
		filterButtonLayout.addMember(filtrarButton);
		filterButtonLayout.addMember(excelButton);
		filterButtonLayout.addMember(pdfButton);
		filterButtonLayout.addMember(jasperButton);
		for (int i = 0; i < botones.length; i++) {
			final int n = i + 1;
			botones[i] = boton("Botón " + n);
			botones[i].hide();
			botones[i].addClickHandler(new ClickHandler() {
				public void onClick(ClickEvent event) {
					switch (n) {
					case 1: eventoBoton1(); break;
					case 2: eventoBoton2(); break;
					case 3: eventoBoton3(); break;
					case 4: eventoBoton4(); break;
					case 5: eventoBoton5(); break;
					default: eventoBoton6();
					}
				}
			});
			filterButtonLayout.addMember(botones[i]);
		}
		filterButtonLayout.addMember(volverButton);
		// The report buttons are offered when the screen names a report.
		boolean reporte = defineServicioJasper() != null;
		excelButton.setVisible(reporte);
		pdfButton.setVisible(reporte);
		jasperButton.hide();
		volverButton.hide();
		filtrarButton.addClickHandler(new ClickHandler() {
			public void onClick(ClickEvent event) {
				eventoFiltrarTransaction();
			}
		});
		excelButton.addClickHandler(new ClickHandler() {
			public void onClick(ClickEvent event) {
				jasperService(ConsultaGenerica.FormatJasper.XLS, defineServicioJasper(), null);
			}
		});
		ClickHandler pdf = new ClickHandler() {
			public void onClick(ClickEvent event) {
				jasperService(ConsultaGenerica.FormatJasper.PDF, defineServicioJasper(), null);
			}
		};
		pdfButton.addClickHandler(pdf);
		jasperButton.addClickHandler(pdf);
		volverButton.addClickHandler(new ClickHandler() {
			public void onClick(ClickEvent event) {
				eventoVolverTransaction();
			}
		});
		resultados.setWidth100();
		resultados.setHeight("*");
		vista.setMembers(titulo, head, filterForm, filterButtonLayout, resultados);
		component.addMember(vista);
	}

	private static IButton boton(String titulo) {
		IButton b = new IButton(titulo);
		b.setWidth(100);
		return b;
	}

	/** The screen's widget; child screens sit inside it. */
	public Canvas getComponent() {
		return component;
	}

	protected void setTitulo(String texto) {
		titulo.setContents("<span style=\"font-size:14px;font-weight:bold\">"
			+ SafeHtmlUtils.htmlEscape(texto == null ? "" : texto) + "</span>");
	}

	/**
	 * Fills and shows the head: one "label: value" pair per entry, columnas pairs a row. A value
	 * is the record item's attribute of that name (a date as DateToolSH.formatDate writes it, as
	 * the callers format the dates they pass); an entry the record does not carry is shown
	 * as given (callers pass ready-made text such as a formatted amount), unless it looks like a
	 * field name.
	 */
	protected void createHtmlHead(LinkedHashMap<String, String> map, int columnas) {
		StringBuilder html = new StringBuilder("<table cellpadding=\"3\"><tr>");
		int i = 0;
		for (Map.Entry<String, String> e : map.entrySet()) {
			if (i > 0 && i % Math.max(columnas, 1) == 0)
				html.append("</tr><tr>");
			String valor = e.getValue();
			if (valor != null && recordItem != null && recordItem.getAttribute(valor) != null)
				valor = esFecha(recordItem.getJsObj(), valor)
					? DateToolSH.formatDate(recordItem.getAttributeAsDate(valor)) : recordItem.getAttributeAsString(valor);
			else if (valor == null || valor.matches("[a-z][a-z0-9_]*"))
				valor = "";
			html.append("<td><b>").append(SafeHtmlUtils.htmlEscape(e.getKey()))
				.append("</b></td><td>").append(SafeHtmlUtils.htmlEscape(valor)).append("</td>");
			i++;
		}
		head.setContents(html.append("</tr></table>").toString());
		head.show();
	}

	private static native boolean esFecha(JavaScriptObject record, String nombre) /*-{
		return Object.prototype.toString.call(record[nombre]) === '[object Date]';
	}-*/;

	protected IButton getButton1() {
		return botones[0];
	}

	protected IButton getButton2() {
		return botones[1];
	}

	protected IButton getButton3() {
		return botones[2];
	}

	protected IButton getButton4() {
		return botones[3];
	}

	protected IButton getButton5() {
		return botones[4];
	}

	protected IButton getButton6() {
		return botones[5];
	}

	protected IButton getFiltrarButton() {
		return filtrarButton;
	}

	protected IButton getPdfButton() {
		return pdfButton;
	}

	protected IButton getExcelButton() {
		return excelButton;
	}

	protected IButton getJasperButton() {
		return jasperButton;
	}

	/** Without a call, Volver shows once the screen is registered under a parent. */
	protected void setVisibleVolverButton(boolean visible) {
		volverFijado = true;
		volverButton.setVisible(visible);
	}

	public DynamicForm getFilterForm() {
		return filterForm;
	}

	/** The items that generarFilterItems() returned in the constructor. */
	protected FormItem[] getFilterItems() {
		return filterItems;
	}

	protected HLayout getFilterButtonLayout() {
		return filterButtonLayout;
	}

	protected VLayout getResultados() {
		return resultados;
	}

	/** The filter form's values, its date items formatted. */
	protected Criteria getCriteriaFilter() {
		return ServicesPropertiesHandler.getInstance().mapDateToCriteria(filterForm, filterFechas());
	}

	protected ListGridRecord getRecordItem() {
		return recordItem;
	}

	protected void setRecordItem(ListGridRecord record) {
		recordItem = record;
	}

	protected ConstanteItem getAccionItem() {
		return accionItem;
	}

	protected void setAccionItem(ConstanteItem accion) {
		accionItem = accion;
	}

	public GenericTransaction getPadre() {
		return padre;
	}

	/** Registers a child screen: it lives, hidden, inside this one until invocarHijo shows it. */
	protected void addTransaction(GenericTransaction hijo) {
		hijo.padre = this;
		if (!hijo.volverFijado)
			hijo.volverButton.show();
		hijo.component.hide();
		component.addMember(hijo.component);
	}

	/**
	 * Hands this screen's record and action to the child, shows the child in place of this screen
	 * and lets it update itself (actualizarEstadoItem).
	 */
	protected void invocarHijo(GenericTransaction hijo) {
		if (hijo.padre != this)
			addTransaction(hijo);
		hijo.setRecordItem(recordItem);
		hijo.setAccionItem(accionItem);
		vista.hide();
		hijo.component.show();
		if (hijo instanceof TransferirTR)
			((TransferirTR) hijo).maximizar();
		hijo.actualizarEstadoItem();
	}

	/** Goes back to the parent screen. */
	public void eventoVolverTransaction() {
		if (padre == null)
			return;
		component.hide();
		padre.vista.show();
	}

	/**
	 * Binds the screen's result grid: a top screen loads it once when first drawn (unless
	 * sinCargaInicial or the grid was set not to fetch on its own; a child waits for its parent),
	 * and every selection change calls cambiaSelectedRecord.
	 */
	protected void enlazarGrilla(final ListGrid grid, boolean sinCargaInicial) {
		grilla = grid;
		final boolean cargaInicial = !sinCargaInicial && grid.getDataSource() != null
			&& !Boolean.FALSE.equals(grid.getAutoFetchData());
		if (!grid.isCreated())
			grid.setAutoFetchData(false);
		grid.addDrawHandler(new DrawHandler() {
			public void onDraw(DrawEvent event) {
				if (cargaInicial && !filtrado && getPadre() == null) {
					filtrado = true;
					grid.fetchData(getCriteriaFilter());
					cambiaSelectedRecord(null);
				}
			}
		});
		grid.addSelectionUpdatedHandler(new SelectionUpdatedHandler() {
			public void onSelectionUpdated(SelectionUpdatedEvent event) {
				cambiaSelectedRecord(grid.getSelectedRecord());
			}
		});
	}

	/** Fetches the bound grid with the filter form's values. */
	protected void filtrarGrilla() {
		filtrado = true;
		// A grid not yet drawn has nothing cached.
		if (grilla.isDrawn())
			grilla.invalidateCache();
		grilla.fetchData(getCriteriaFilter());
		cambiaSelectedRecord(null);
	}

	/** Called with the selected row of the bound grid, or null when nothing is selected. */
	protected void cambiaSelectedRecord(ListGridRecord record) {
	}

	/** Called on a child when its parent invokes it. */
	public void actualizarEstadoItem() {
	}

	public void eventoFiltrarTransaction() {
	}

	protected FormItem[] generarFilterItems() {
		return null;
	}

	protected FormItem[] filterFechas() {
		return null;
	}

	/** Report name of the screen; null means the screen has no report. */
	protected String defineServicioJasper() {
		return null;
	}

	/**
	 * Opens the report in a new window: service_url + "jasper/" + name + ".pdf|.xls", with the
	 * record's attributes as parameters (the filter form's values when record is null).
	 */
	public void jasperService(ConsultaGenerica.FormatJasper format, String jasper, Record record) {
		if (jasper == null)
			return;
		DataClass datos = record;
		if (datos == null) {
			if (!filterForm.validate())
				return;
			datos = getCriteriaFilter();
		}
		StringBuilder url = new StringBuilder(AppPropertiesHolder.getInstance().getPropiedadAplicacion("service_url")
			.getValue());
		url.append("jasper/").append(jasper).append(format == ConsultaGenerica.FormatJasper.XLS ? ".xls" : ".pdf")
			.append(ServicesPropertiesHandler.getInstance().getAdicionalesSF());
		for (String nombre : datos.getAttributes()) {
			String valor = datos.getAttributeAsString(nombre);
			// Grid records also carry the grid's own bookkeeping, named with a leading '_'.
			if (valor != null && !nombre.startsWith("_"))
				url.append('&').append(URL.encodeQueryString(nombre)).append('=').append(URL.encodeQueryString(valor));
		}
		Window.open(url.toString(), "_blank", "");
	}

	protected void eventoBoton1() {
	}

	protected void eventoBoton2() {
	}

	protected void eventoBoton3() {
	}

	protected void eventoBoton4() {
	}

	protected void eventoBoton5() {
	}

	protected void eventoBoton6() {
	}

	protected AnimationEffect getEffectDefault() {
		return AnimationEffect.FADE;
	}

	public void hideHeadLayout(AnimationEffect effect) {
		ocultar(head, effect);
	}

	protected void showHeadLayout(AnimationEffect effect) {
		mostrar(head, effect);
	}

	protected void hideResultadosLayout(AnimationEffect effect) {
		ocultar(resultados, effect);
	}

	protected void showResultadosLayout(AnimationEffect effect) {
		mostrar(resultados, effect);
	}

	/** Only the editing bases have an edit layout. */
	protected void hideEditLayout(AnimationEffect effect) {
	}

	private static void ocultar(Canvas c, AnimationEffect effect) {
		if (effect == null || !c.isDrawn())
			c.hide();
		else
			c.animateHide(effect);
	}

	private static void mostrar(Canvas c, AnimationEffect effect) {
		if (effect == null || !c.isDrawn())
			c.show();
		else
			c.animateShow(effect);
	}
}
