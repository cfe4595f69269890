/*
 * Inflates the greeting carousel message layout, whose root is the text view itself. It stores
 * that one view in both slots of a TextPairBinding, so callers set the message text and color
 * through the binding.
 */
package app.chat.form

import ai.lanromex.openbot.R
import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import app.binding.TextPairBinding

class GreetingCarouselMessageView(context: Context) : FrameLayout(context) {

    var binding: TextPairBinding? = null
    init {
        initViews()
    }
    fun initViews() {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.view_greeting_carousal_message_item,this,false)
        addView(view)
        if (view == null) throw NullPointerException("rootView")
        // The root of this layout is the message text itself
        val textView = view as TextView
        binding = TextPairBinding(textView, textView)
    }


}
