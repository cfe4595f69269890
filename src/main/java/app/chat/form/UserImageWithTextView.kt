/*
 * Inflates a user message bubble with an image, text and a time view, and exposes them through
 * binding for callers to fill. Construction does all the work and fails at once if the layout
 * lacks a required view.
 */
package app.chat.form

import ai.lanromex.openbot.R
import ai.lanromex.openbot.view.customviews.ItemMessageTimeView
import app.binding.MessageAvatarBinding
import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.viewbinding.ViewBindings
import com.google.android.material.card.MaterialCardView

class UserImageWithTextView
@JvmOverloads
constructor(
    context: Context
) : FrameLayout(context) {

    // Wraps the RelativeLayout root, the image, the message card, the message text and the time
    // view.
    @JvmField
    var binding: MessageAvatarBinding? = null

    init {
        inflateLayout(context)
    }

    // Five child IDs are looked up, and all of them, ivMessageImageContainer included, must be
    // found. Otherwise a NullPointerException names the first missing one, in the order image,
    // image container, message card, message text, time.
    fun inflateLayout(context: Context) {
        val viewGroup = LayoutInflater.from(context).inflate(
            R.layout.view_user_image_with_text,
            this,
            false
        )
        addView(viewGroup)

        val ivMessageImage = ViewBindings.findChildViewById<ImageView>(viewGroup, R.id.ivMessageImage)
        val ivMessageImageContainer = ViewBindings.findChildViewById<CardView>(viewGroup, R.id.ivMessageImageContainer)
        val rlMessageContainer = ViewBindings.findChildViewById<MaterialCardView>(viewGroup, R.id.rlMessageContainer)
        val tvMessage = ViewBindings.findChildViewById<TextView>(viewGroup, R.id.tvMessage)
        val tvTime = ViewBindings.findChildViewById<ItemMessageTimeView>(viewGroup, R.id.tvTime)

        // If the root is not a RelativeLayout, the cast throws ClassCastException and no binding
        // is stored.
        binding = if (ivMessageImage != null && ivMessageImageContainer != null && rlMessageContainer != null && tvMessage != null && tvTime != null) {
            MessageAvatarBinding(
                viewGroup as RelativeLayout,
                ivMessageImage,
                rlMessageContainer,
                tvMessage,
                tvTime
            )
        } else {
            // Report the first view that could not be found
            val missingId = when {
                ivMessageImage == null -> R.id.ivMessageImage
                ivMessageImageContainer == null -> R.id.ivMessageImageContainer
                rlMessageContainer == null -> R.id.rlMessageContainer
                tvMessage == null -> R.id.tvMessage
                else -> R.id.tvTime
            }
            throw NullPointerException("Missing required view with ID: ${viewGroup.resources.getResourceName(missingId)}")
        }
    }
}
