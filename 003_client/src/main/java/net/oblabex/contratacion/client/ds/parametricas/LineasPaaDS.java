/*
 * Describes the PAA lines read for the report, under the module and report name
 * "lineas_paa_sigestion", through one lazily created shared CRUD instance. Only grid columns are
 * defined here: field definitions and replacement form items both come back as null.
 * InfLineasPaaTR shows this grid as the parent level of its result view. It also uses this enum's
 * names as the criteria keys that tie each line to its detail rows. Because of that, renaming a
 * constant changes both a column name and a link key.
 */
package net.oblabex.contratacion.client.ds.parametricas;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;

public class LineasPaaDS extends BaseDataSource {	

	public static LineasPaaDS instance;
	/**
	 * The constants must match the attribute names in the returned records exactly, including the
	 * spelling of nombredependecia. Several of them, such as objeto values' sibling
	 * plazoestimadoejecucionendias or fecha_creacion, get no column below.
	 */
	public static enum Fields {cdps,codigopaa,objeto,nombredependecia,valorvigencia,modalidadcontratacion,mesinicio,plazoestimadoejecucionendias,valorvigenciafutura,codigosunspsc,vigencias,idsisgestionmodalidadcontratacion,idsisgestiondependencia,id_anhos,desc,descdos,no_estudios_previos,id_estudios_previos,no_proceso,fecha_creacion}
	public static LineasPaaDS getInstance(){
		if(instance == null){
			instance = new LineasPaaDS(TypeDS.CRUD,"lineas_paa_sigestion","lineas_paa_sigestion");
		}
		return instance;
	}
	
	public  LineasPaaDS(TypeDS typeDS,String mod_name,String jasper_name) {
		super(typeDS, mod_name,jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		// Null rather than an empty array, so no field definitions are declared for this data
		// source in this class.
		return null;
	}

	@Override
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		ListGridField f;
		// Only the valorvigencia column below uses this formatter factory.
		CellFormat cellformat = new CellFormat();
		
		f= new ListGridField(Fields.cdps.toString(),"CDPS");
		f.setAlign(Alignment.CENTER);
		// cdps stays in each grid record for use by code that reads it, but it is not displayed.
		f.setHidden(true);
		fields.add(f);
		f= new ListGridField(Fields.codigopaa.toString(),"Codigo Paa",80);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		f= new ListGridField(Fields.objeto.toString(),"Objeto");
		f.setAlign(Alignment.LEFT);
		fields.add(f);
		f= new ListGridField(Fields.nombredependecia.toString(),"Nombre Dependencia");
		f.setAlign(Alignment.LEFT);
		fields.add(f);
		f= new ListGridField(Fields.valorvigencia.toString(),"Valor Vigencia");
		// The value is formatted as money and given strong emphasis, and it is right-aligned so
		// that amounts line up by digit.
		f.setCellFormatter(cellformat.buildCellFormatter(new CellFormat.Format[]{CellFormat.Format.MONEY,CellFormat.Format.TOKEN_STRONG}));
		f.setAlign(Alignment.RIGHT);
		fields.add(f);
		f= new ListGridField(Fields.modalidadcontratacion.toString(),"Modalidad de Contratación");
		f.setAlign(Alignment.LEFT);
		fields.add(f);
		f= new ListGridField(Fields.mesinicio.toString(),"Mes Inicio");
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		f= new ListGridField(Fields.idsisgestionmodalidadcontratacion.toString(),"No. Modalidad",80);
		f.setAlign(Alignment.LEFT);
		fields.add(f);
		f= new ListGridField(Fields.idsisgestiondependencia.toString(),"No. Dependencia",80);
		f.setAlign(Alignment.LEFT);
		fields.add(f);
		// The year id is labelled "Vigencia". This same id_anhos name is the first link key
		// InfLineasPaaTR uses to fetch detail rows.
		f= new ListGridField(Fields.id_anhos.toString(),"Vigencia",60);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		f= new ListGridField(Fields.no_estudios_previos.toString(),"No. EP",110);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		return fields.toArray(new ListGridField[0]);
	};
	
	
	/**
	 * Returns null, so this data source offers no replacement form items.
	 */
	public FormItem[] defineReplaceFieldItem(){
		return null;
	}

}
