/*
 * Lays out the choices of a multiple-options item as tappable option views inside a FlexboxLayout
 * root. bindOptions rebuilds those views on each call and tags each with its option object and the
 * item's uuid, so one shared listener can tell which option of which message was tapped.
 */
package app.chat.form

import ai.lanromex.openbot.R
import ai.lanromex.openbot.model.pojos.internal.chat.IMultipleOptionsItem
import ai.lanromex.openbot.view.customviews.ItemOptionSimpleTextView
import app.binding.FlexPairBinding
import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.google.android.flexbox.FlexboxLayout

class MultipleOptionsView
@JvmOverloads
constructor(
    context: Context
) : FrameLayout(context) {

    @JvmField
    var binding: FlexPairBinding? = null

    init {
        inflateLayout()
    }

    fun bindOptions(item: IMultipleOptionsItem?, color: Int, optionClickListener: OnClickListener) {

        // Clearing first keeps rebinds from stacking option views; a null item or options list
        // leaves the flex empty.
        binding?.secondFlex?.removeAllViews()

        item?.options?.forEach {
            val view = ItemOptionSimpleTextView(context)
            view.setOption(it.name, it.isNew, color, null)
            // The default tag holds the option object, and tag_item_uuid holds the parent item's
            // uuid.
            view.tag = it.optionObject
            view.setTag(R.id.tag_item_uuid, item.uuid)
            view.setOnClickListener(optionClickListener)

            binding?.secondFlex?.addView(view)
        }
    }

    fun inflateLayout() {
        val viewGroup = LayoutInflater.from(context).inflate(
            R.layout.view_item_multiple_options,
            this,
            false
        )
        addView(viewGroup)

        binding = if (viewGroup != null) {
            val flexboxLayout = viewGroup as FlexboxLayout
            FlexPairBinding(
                flexboxLayout,
                flexboxLayout
            )
        } else throw NullPointerException("rootView")
    }
}
