/*
 * Inflates the multiple-options layout, whose root must be a CardView, and binds it with its
 * options LinearLayout in a CardLinearBinding. A missing container raises a NullPointerException
 * that names its resource.
 */
package app.chat.form

import ai.lanromex.openbot.R
import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.cardview.widget.CardView
import androidx.viewbinding.ViewBindings
import app.binding.CardLinearBinding

class MultipleOptionsListView(context: Context): FrameLayout(context) {
    var binding: CardLinearBinding? = null
    init {
        bindViews()
    }
    fun bindViews() {
        LayoutInflater.from(context)
            .inflate(R.layout.view_multiple_options_with_header, this, false)
            .also { addView(it) }
            .apply{
                val id = R.id.llMultipleOptionsContainer
                val container = ViewBindings.findChildViewById<LinearLayout>(this, id)
                    ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
                // The root cast throws ClassCastException if the layout root is not a CardView.
                binding = CardLinearBinding(this as CardView, container)
            }
    }
}
