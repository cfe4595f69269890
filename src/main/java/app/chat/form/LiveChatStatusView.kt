/*
 * Inflates the live-chat status layout, whose root must be a FrameLayout, and binds its status
 * message TextView into a FrameTextBinding. If that view is absent, construction throws with its
 * resource name.
 */
package app.chat.form

import ai.lanromex.openbot.R
import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import app.binding.FrameTextBinding

class LiveChatStatusView @JvmOverloads constructor(context: Context) :
    FrameLayout(context) {

    var binding: FrameTextBinding? = null

    init {
        inflateLayout(context)
    }

    fun inflateLayout(context: Context) {
        val inflater = LayoutInflater.from(context)
        val rootView = inflater.inflate(R.layout.view_item_live_chat_status, this, false)
        addView(rootView)
        // With only one required child there is no lookup chain. missingId stays fixed, and the
        // throw is reached only when the lookup returns null.
        val missingId = R.id.tvStatusMessage
        val statusMessage = ViewBindings.findChildViewById<TextView>(rootView, missingId)
        if (statusMessage != null) {
            binding = FrameTextBinding(rootView as FrameLayout, statusMessage)
            return
        }
        throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(missingId))
    }
}
