/*
 * Inflates one option row and exposes its name and new-marker text views through binding. It has
 * no bind method, so callers fill those views themselves.
 */
package app.chat.form

import ai.lanromex.openbot.R
import app.binding.LinearTextPairBinding
import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings

class MultipleOptionItemView
@JvmOverloads
constructor(
    context: Context
) : FrameLayout(context) {

    // Wraps the LinearLayout root with tvNew and tvOptionName; it is set once, during
    // construction.
    @JvmField
    var binding: LinearTextPairBinding? = null

    init {
        inflateLayout()
    }

    // The root must be a LinearLayout and all three children, ivAction included, must exist.
    // Otherwise it throws a NullPointerException naming the first missing ID, checked in the order
    // ivAction, tvNew, tvOptionName.
    fun inflateLayout() {
        val viewGroup = LayoutInflater.from(context).inflate(
            R.layout.view_multiple_option_item,
            this,
            false
        )
        addView(viewGroup)

        val ivAction = ViewBindings.findChildViewById<ImageView>(viewGroup, R.id.ivAction)
        val tvNew = ViewBindings.findChildViewById<TextView>(viewGroup, R.id.tvNew)
        val tvOptionName = ViewBindings.findChildViewById<TextView>(viewGroup, R.id.tvOptionName)

        binding = if (ivAction != null && tvNew != null && tvOptionName != null) {
            LinearTextPairBinding(
                viewGroup as LinearLayout,
                tvNew,
                tvOptionName
            )
        } else {
            // Report the first view that could not be found
            val missingId = when {
                ivAction == null -> R.id.ivAction
                tvNew == null -> R.id.tvNew
                else -> R.id.tvOptionName
            }
            throw NullPointerException("Missing required view with ID: ${viewGroup.resources.getResourceName(missingId)}")
        }
    }

}
