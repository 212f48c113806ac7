/*
 * Attaches a ContratoJasperClickHandler for its row to each jasper download button of the contract
 * grid; the format argument is not read, so every format opens the same file listing address.
 */
package net.oblabex.contratacion.client.mod.transaction.contrato;

import com.smartgwt.client.data.Record;
import com.smartgwt.client.widgets.ImgButton;

import net.oblabex.client.util.tools.interfaces.JasperRecordComponent;
import net.oblabex.client.util.transactions.ConsultaGenerica;

class ContratoJasperComponent
implements JasperRecordComponent {

    CeDetalleContratoTR tr;

    ContratoJasperComponent(CeDetalleContratoTR tr) {
        this.tr = tr;
    }

    @Override
    public void jasperRecordConfiguration(ImgButton button, ConsultaGenerica.FormatJasper format, Record record) {
        Record finalRecord = record;

        button.addClickHandler(new ContratoJasperClickHandler(this, finalRecord));
    }
}
