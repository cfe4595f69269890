/*
 * Shows one line of header text for a group of options: the inflated layout is a single TextView,
 * stored in the binding as both root and text, and setData writes into it.
 */
package app.chat.form

import ai.lanromex.openbot.R
import app.binding.DetailPairBinding
import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView

class MultipleOptionHeaderView
@JvmOverloads
constructor(
    context: Context
) : FrameLayout(context) {

    @JvmField
    var binding: DetailPairBinding? = null

    init {
        inflateLayout()
    }

    // A null text leaves the view empty.
    fun setData(text: String?) {
        binding?.secondText?.text = text
    }

    fun inflateLayout() {
        val viewGroup = LayoutInflater.from(context).inflate(
            R.layout.view_multiple_option_header_item,
            this,
            false
        )
        addView(viewGroup)

        // The root is cast to TextView, so any other root type throws ClassCastException.
        binding = if (viewGroup != null) {
            val textView = viewGroup as TextView
            DetailPairBinding(
                textView,
                textView
            )
        } else throw NullPointerException("rootView")
    }
}
