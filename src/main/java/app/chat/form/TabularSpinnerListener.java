/*
 * Handles a selection in a tabular child item's spinner: it updates the row's look, stores the
 * position on the child item, tags the selected view with the chosen option and both owning items,
 * then hands the view to a shared click listener, which can read those tags back.
 */
package app.chat.form;

import ai.lanromex.openbot.R;
import ai.lanromex.openbot.model.pojos.internal.chat.ITabularDropDownItem;
import ai.lanromex.openbot.model.pojos.internal.chat.ITabularInfoChildItem;
import ai.lanromex.openbot.model.pojos.internal.chat.ITabularInfoItem;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

public final class TabularSpinnerListener implements AdapterView.OnItemSelectedListener {

    public final TabularChildItemView helper;
    public final ITabularInfoChildItem childItem;
    public final ITabularInfoItem infoItem;
    public final View.OnClickListener clickListener;

    public TabularSpinnerListener(TabularChildItemView helper, ITabularInfoChildItem childItem, ITabularInfoItem infoItem, View.OnClickListener clickListener) {
        this.helper = helper;
        this.childItem = childItem;
        this.infoItem = infoItem;
        this.clickListener = clickListener;
    }

    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        TabularChildItemView.updateSelection(position, view);
        childItem.setSelectedPosition(position);
        List<ITabularDropDownItem> items = this.childItem.getItems();
        // Without an item list the view's plain tag is set to null.
        ITabularDropDownItem option = items != null ? items.get(position) : null;
        if (view != null) {
            view.setTag(option);
        }

        if (view != null) {
            view.setTag(R.id.tabular_item, this.infoItem);
        }

        if (view != null) {
            view.setTag(R.id.tabular_item_child, this.childItem);
        }
        // Called even when view is null, so the listener must accept a null view.
        clickListener.onClick(view);
    }

    public void onNothingSelected(AdapterView<?> parent) {
    }
}
