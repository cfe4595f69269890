/*
 * Displays a greeting line from a layout whose root is a single TextView; setData puts the string
 * into that view through the binding built during construction.
 */
package app.chat.form

import ai.lanromex.openbot.R
import app.binding.HeaderTextBinding
import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView

class GreetingMessageItemView(
    context: Context
) : FrameLayout(context) {
    @JvmField
    var binding: HeaderTextBinding? = null

    init {
        inflateLayout()
    }

    fun setData(greetingMessage: String?) {
        // A null greeting clears the text.
        binding?.secondText?.text = greetingMessage
    }

    fun inflateLayout() {
        // The cast fails at inflation if the layout root is ever anything other than a TextView.
        val view = (LayoutInflater.from(context).inflate(R.layout.view_greeting_message_item, this, false) as TextView)
        addView(view)
        // The inflated layout is a single TextView acting as both root and message view
        binding = HeaderTextBinding(view, view)
    }
}
