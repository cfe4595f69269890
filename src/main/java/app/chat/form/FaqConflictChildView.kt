/*
 * Wraps a single TextView row inflated from its layout and shows a question string in it.
 */
package app.chat.form

import ai.lanromex.openbot.R
import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import app.binding.CaptionPairBinding

class FaqConflictChildView @JvmOverloads constructor(context: Context) :
    FrameLayout(context) {

    var binding: CaptionPairBinding? = null

    init {
        inflateLayout(context)
    }

    /** Shows a question, as the rows of the FAQ auto-complete list do. */
    fun setData(question: String?) {
        // A null question leaves the TextView showing no text.
        binding?.secondText?.text = question
    }

    fun inflateLayout(context: Context) {
        val inflater = LayoutInflater.from(context)
        val rootView = inflater.inflate(R.layout.view_item_faq_conflict_child, this, false)
        addView(rootView)
        if (rootView == null) {
            throw NullPointerException("rootView")
        }
        // The root of the layout must itself be a TextView, otherwise the cast throws. It is
        // passed as both constructor arguments of CaptionPairBinding.
        val textView = rootView as TextView
        binding = CaptionPairBinding(textView, textView)
    }
}
