/*
 * Stores each spinner selection as the selected option position on the given dropdown item.
 */
package app.chat.form;

import ai.lanromex.openbot.model.pojos.internal.history.IFormDropDownItem;

import android.view.View;
import android.widget.AdapterView;

public final class FormDropDownListener implements AdapterView.OnItemSelectedListener {

    public final IFormDropDownItem item;

    public FormDropDownListener(IFormDropDownItem item) {
        this.item = item;
    }

    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        item.setSelectedOptionPosition(position);
    }

    /**
     * Leaves the stored position unchanged when the selection is cleared.
     */
    public void onNothingSelected(AdapterView<?> parent) {
    }

}
