/*
 * Builds a picker for a role. It stores id and shows descripcion, with a left-aligned 250-pixel
 * description column and a 100-pixel estado column in a 350-pixel list.
 */
package net.oblabex.contratacion.client.mod.cc;

import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.cc.CcBasic;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.contratacion.client.ds.parametricas.CoRolEpDS;

public class CcCoRolEp extends CcBasic{
    private CoRolEpDS coRolEpDS = CoRolEpDS.getInstance();
    public CcCoRolEp(){
        super(CoRolEpDS.Fields.id.toString(), "Roles");

        // Options come from the data source itself when its type name is QUERY, and otherwise from
        // getConsultaDS().
        if (coRolEpDS.TYPE.toString().equals(BaseDataSource.TypeDS.QUERY.toString())) {
            setOptionDataSource(coRolEpDS);
        } else {
            setOptionDataSource(coRolEpDS.getConsultaDS());
        }

        ListGridField descripcion = new ListGridField(CoRolEpDS.Fields.descripcion.toString(), "Descripción",250);
            descripcion.setAlign(Alignment.LEFT);
        
        ListGridField estado = new ListGridField(CoRolEpDS.Fields.estado.toString(),"Estado",100);

        setPickListFields(descripcion, estado);

        setValueField(CoRolEpDS.Fields.id.toString());
        setDisplayField(CoRolEpDS.Fields.descripcion.toString());
        // The list is ordered by estado rather than by the displayed description, so roles that
        // share a state appear next to each other.
        setSortField(CoRolEpDS.Fields.estado.toString());
        setShowPickerIcon(true);
        setPickListWidth(350);
        setWidth(300);
        setOnClickClear(true);
    }
    
}
