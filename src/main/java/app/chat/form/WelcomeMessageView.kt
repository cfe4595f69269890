/*
 * Shows a welcome message card made of a text view and a top strip view, both resolved from the
 * inflated layout into a CardTextDividerBinding. If either lookup fails, initViews throws a
 * NullPointerException naming the missing resource.
 */
package app.chat.form

import ai.lanromex.openbot.R
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.viewbinding.ViewBindings
import app.binding.CardTextDividerBinding

class WelcomeMessageView(context: Context):FrameLayout(context) {

    var binding: CardTextDividerBinding? = null

    init {
        initViews()
    }

    fun initViews() {
        val view = LayoutInflater.from(context).inflate(R.layout.view_welcome_message,this,false)
        addView(view)
        // The id of each lookup is kept so that a missing view can be reported by name
        var id = R.id.tvMessage
        // return@missing leaves id on the failed lookup. The plain return ends initViews once both
        // views are found, so the throw is skipped.
        run missing@{
            val tvMessage = ViewBindings.findChildViewById<TextView>(view, id) ?: return@missing
            id = R.id.vTopStrip
            val vTopStrip = ViewBindings.findChildViewById<View>(view, id) ?: return@missing
            // The root must be a CardView, or this cast throws.
            binding = CardTextDividerBinding(view as CardView, tvMessage, vTopStrip)
            return
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

}
