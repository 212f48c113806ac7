/*
 * Change handler that makes the children count selector required only while the contractor form's
 * check_hijos box is checked.
 */
package net.oblabex.contratacion.client.ds.parametricas;

import com.smartgwt.client.widgets.form.fields.SelectItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;

class HijosChangedHandler implements ChangedHandler {
    final CaracContratistaDS ds;
    final SelectItem shijos;

    HijosChangedHandler(CaracContratistaDS ds, SelectItem shijos) {
        this.ds = ds;
        this.shijos = shijos;
    }

    @Override
    public void onChanged(ChangedEvent event) {
        // Reads ds.check_hijos when the event fires, so defineReplaceFieldItem must have run
        // first. This handler changes only the required flag, never the disabled state or the
        // value.
        if (ds.check_hijos.getValueAsBoolean()) {
            shijos.setRequired(true);
        }
        else {
            shijos.setRequired(false);
        }
    }
}
