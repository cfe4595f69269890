/*
 * Inflates a layout whose root is a single TextView and wraps that view in a CounterPairBinding.
 */
package app.chat.form

import ai.lanromex.openbot.R
import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import app.binding.CounterPairBinding

class MessagesItemView @JvmOverloads constructor(context: Context) :
    FrameLayout(context) {

    var binding: CounterPairBinding? = null

    init {
        inflateLayout()
    }

    fun inflateLayout() {
        val inflater = LayoutInflater.from(context)
        val rootView = inflater.inflate(R.layout.view_item_messages_item, this, false)
        addView(rootView)
        if (rootView == null) {
            throw NullPointerException("rootView")
        }
        // The cast throws ClassCastException if the layout root is not a TextView. The same view
        // is passed as both binding arguments.
        val textView = rootView as TextView
        binding = CounterPairBinding(textView, textView)
    }
}
