/*
 * Inflates a layout whose root must be a TextView, attaches it to this frame, and wraps that view
 * in a LabelTextBinding that holds it in both slots.
 */
package app.chat.form

import ai.lanromex.openbot.R
import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import app.binding.LabelTextBinding

class CarouselButtonView(context: Context) : FrameLayout(context) {
    var binding: LabelTextBinding? = null
    init{
        bindViews()
    }
    fun bindViews() {
        LayoutInflater.from(context)
            .inflate(R.layout.view_dialogue_carousal_button, this, false)
            .also { addView(it) }
            .apply{
                // The cast throws ClassCastException if the layout root is any other view type.
                val textView = (this ?: throw NullPointerException("rootView")) as TextView
                binding = LabelTextBinding(textView, textView)
            }
    }
}
