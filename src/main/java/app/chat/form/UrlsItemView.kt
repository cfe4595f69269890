/*
 * Inflates a card that holds a vertical container and a time view for a list of URLs. It has no
 * bind method: callers reach the container and the time view through binding and fill them.
 */
package app.chat.form

import ai.lanromex.openbot.R
import ai.lanromex.openbot.view.customviews.ItemMessageTimeView
import app.binding.CardLinearTimeBinding
import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.viewbinding.ViewBindings
import com.google.android.material.card.MaterialCardView

class UrlsItemView
@JvmOverloads
constructor(
    context: Context
) : FrameLayout(context) {

    // Set during construction; wraps the RelativeLayout root, the card, the container and the time
    // view.
    @JvmField
    var binding: CardLinearTimeBinding? = null

    init {
        inflateLayout(context)
    }

    // Inflating with attachToRoot false and then calling addView gives the root layout params
    // generated by this FrameLayout. The root must be a RelativeLayout, and the card, container
    // and time view must all exist; otherwise it throws, naming the first missing ID in that
    // order.
    fun inflateLayout(context: Context) {
        val viewGroup = LayoutInflater.from(context).inflate(
            R.layout.view_item_urls,
            this,
            false
        )
        addView(viewGroup)

        val cvMessagesContainer = ViewBindings.findChildViewById<MaterialCardView>(viewGroup, R.id.cvMessagesContainer)
        val llMessagesContainer = ViewBindings.findChildViewById<LinearLayout>(viewGroup, R.id.llMessagesContainer)
        val tvTime = ViewBindings.findChildViewById<ItemMessageTimeView>(viewGroup, R.id.tvTime)

        binding = if (cvMessagesContainer != null && llMessagesContainer != null && tvTime != null) {
            CardLinearTimeBinding(
                viewGroup as RelativeLayout,
                cvMessagesContainer,
                llMessagesContainer,
                tvTime
            )
        } else {
            // Report the first view that could not be found
            val missingId = when {
                cvMessagesContainer == null -> R.id.cvMessagesContainer
                llMessagesContainer == null -> R.id.llMessagesContainer
                else -> R.id.tvTime
            }
            throw NullPointerException("Missing required view with ID: ${viewGroup.resources.getResourceName(missingId)}")
        }
    }
}
