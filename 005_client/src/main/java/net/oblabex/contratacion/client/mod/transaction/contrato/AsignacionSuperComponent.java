/*
 * Supplies the per-row widget of the contract grid: a 16 by 16 PDF image button, with no down or
 * rollover look, in the asignacion_super column. Its click handler keeps this component and the
 * row, so it can reach the CeDetalleContratoTR screen held in tr.
 */
package net.oblabex.contratacion.client.mod.transaction.contrato;

import com.smartgwt.client.data.Record;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.ImgButton;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.tools.interfaces.RecordComponent;
import net.oblabex.contratacion.client.ds.transaction.ContratoDS;

class AsignacionSuperComponent
implements RecordComponent {

    CeDetalleContratoTR tr;

    AsignacionSuperComponent(CeDetalleContratoTR tr) {
        this.tr = tr;
    }

    @Override
    public Canvas recordComponentConfiguration(String fieldName, ListGridRecord record) {
        Record finalRecord = record;

        // The column name is compared ignoring case.
        if (fieldName.equalsIgnoreCase(ContratoDS.Fields.asignacion_super.toString())) {
            ImgButton pdf = new ImgButton();
            pdf.setShowDown(false);
            pdf.setShowRollOver(false);
            pdf.setLayoutAlign(Alignment.CENTER);
            pdf.setSrc("./buttons/pdf.png");
            pdf.setHeight(16);
            pdf.setWidth(16);
            pdf.addClickHandler(new AsignacionSuperClickHandler(this, finalRecord));
            return pdf;
        }

        // Returning null leaves every other column without a custom component.
        return null;
    }
}
