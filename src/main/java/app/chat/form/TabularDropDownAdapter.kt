package app.chat.form

import ai.lanromex.openbot.model.pojos.internal.chat.ITabularDropDownItem
import android.content.Context
import android.widget.ArrayAdapter

/**
 * Entries of the spinner of a [TabularChildItemView]; each shows its translated value.
 */
class TabularDropDownAdapter(
    items: List<ITabularDropDownItem>,
    val childItemView: TabularChildItemView,
    context: Context,
    layoutRes: Int,
) : ArrayAdapter<ITabularDropDownItem>(context, layoutRes, items)
