/*
 * Inflates a user text message bubble with a time view and a failure-status view, and exposes them
 * through binding for callers to fill.
 */
package app.chat.form

import ai.lanromex.openbot.R
import ai.lanromex.openbot.view.customviews.ItemMessageTimeView
import ai.lanromex.openbot.view.customviews.MessageFailureStatusView
import app.binding.FailedMessageBinding
import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import com.google.android.material.card.MaterialCardView

class UserMessageView
@JvmOverloads
constructor(
    context: Context
) : FrameLayout(context) {

    // Wraps the RelativeLayout root, the message card, the message text, the time view and the
    // failure-status view; construction leaves it non-null.
    @JvmField
    var binding: FailedMessageBinding? = null

    init {
        inflateLayout()
    }

    // Inflates without attaching, adds the root as this FrameLayout's only child, then requires
    // all four children. A missing one throws a NullPointerException naming the first absent view,
    // in the order message card, text, time, failure status.
    fun inflateLayout() {
        val viewGroup = LayoutInflater.from(context).inflate(
            R.layout.view_item_user_message,
            this,
            false
        )
        addView(viewGroup)

        val rlMessageContainer = ViewBindings.findChildViewById<MaterialCardView>(viewGroup, R.id.rlMessageContainer)
        val tvMessage = ViewBindings.findChildViewById<TextView>(viewGroup, R.id.tvMessage)
        val tvTime = ViewBindings.findChildViewById<ItemMessageTimeView>(viewGroup, R.id.tvTime)
        val vFailureStatus = ViewBindings.findChildViewById<MessageFailureStatusView>(viewGroup, R.id.vFailureStatus)

        binding = if (rlMessageContainer != null && tvMessage != null && tvTime != null && vFailureStatus != null) {
            // The root must be a RelativeLayout, or the cast throws ClassCastException.
            FailedMessageBinding(
                viewGroup as RelativeLayout,
                rlMessageContainer,
                tvMessage,
                tvTime,
                vFailureStatus
            )
        } else {
            // Report the first view that could not be found
            val missingId = when {
                rlMessageContainer == null -> R.id.rlMessageContainer
                tvMessage == null -> R.id.tvMessage
                tvTime == null -> R.id.tvTime
                else -> R.id.vFailureStatus
            }
            throw NullPointerException("Missing required view with ID: ${viewGroup.resources.getResourceName(missingId)}")
        }
    }
}
