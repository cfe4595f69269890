/*
 * Inflates the image-message bubble layout into this FrameLayout and resolves its image view,
 * message card and time view into a MessageImageBinding. If any of the three children is missing,
 * construction fails with a NullPointerException that names that child's resource, so a
 * constructed instance has binding set.
 */
package app.chat.form

import ai.lanromex.openbot.R
import ai.lanromex.openbot.view.customviews.ItemMessageTimeView
import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.viewbinding.ViewBindings
import app.binding.MessageImageBinding
import com.google.android.material.card.MaterialCardView

class ChatImageView @JvmOverloads constructor(context: Context) :
    FrameLayout(context) {

    var binding: MessageImageBinding? = null

    init {
        inflateLayout()
    }

    fun inflateLayout() {
        val inflater = LayoutInflater.from(context)
        val rootView = inflater.inflate(R.layout.view_item_chat_image, this, false)
        addView(rootView)
        // Tracks the id being looked up so a missing view can be reported
        var missingId = R.id.ivDialogue
        // The lookups run in order. A null result triggers return@run and leaves missingId at the
        // failing id, while the return below exits the method once all three views are found.
        run {
            val dialogueImage = ViewBindings.findChildViewById<ImageView>(rootView, missingId) ?: return@run
            missingId = R.id.rlMessageContainer
            val messageContainer = ViewBindings.findChildViewById<MaterialCardView>(rootView, missingId) ?: return@run
            missingId = R.id.tvTime
            val timeView = ViewBindings.findChildViewById<ItemMessageTimeView>(rootView, missingId) ?: return@run
            binding = MessageImageBinding(rootView as RelativeLayout, dialogueImage, messageContainer, timeView)
            return
        }
        throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(missingId))
    }
}
