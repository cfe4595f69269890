/*
 * Inflates a video card with a banner image, a play button, a title, a description and an overlay
 * view, and exposes them through binding for callers to fill. It has no bind method of its own.
 */
package app.chat.form

import ai.lanromex.openbot.R
import app.binding.DualImageTextBinding
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings

class YoutubeVideoView
@JvmOverloads
constructor(
    context: Context
) : FrameLayout(context) {

    // Wraps the RelativeLayout root with the play button, banner, description and title.
    @JvmField
    var binding: DualImageTextBinding? = null

    init {
        inflateLayout(context)
    }

    // All five children, vVideoOverlay included, must be present. Otherwise a NullPointerException
    // names the first missing one, in the order play button, banner, description, title, overlay.
    // The root is cast to RelativeLayout, which throws for any other root type.
    fun inflateLayout(context: Context) {
        val view = LayoutInflater.from(context).inflate(
            R.layout.view_item_youtube_video,
            this,
            false
        )
        addView(view)

        val btPlay = ViewBindings.findChildViewById<ImageView>(view, R.id.btPlay)
        val ivBanner = ViewBindings.findChildViewById<ImageView>(view, R.id.ivBanner)
        val tvDescription = ViewBindings.findChildViewById<TextView>(view, R.id.tvDescription)
        val tvTitle = ViewBindings.findChildViewById<TextView>(view, R.id.tvTitle)
        val vVideoOverlay = ViewBindings.findChildViewById<View>(view, R.id.vVideoOverlay)

        binding = if (btPlay != null && ivBanner != null && tvDescription != null && tvTitle != null && vVideoOverlay != null) {
            DualImageTextBinding(
                view as RelativeLayout,
                btPlay,
                ivBanner,
                tvDescription,
                tvTitle
            )
        } else {
            // Report the first view that could not be found
            val missingId = when {
                btPlay == null -> R.id.btPlay
                ivBanner == null -> R.id.ivBanner
                tvDescription == null -> R.id.tvDescription
                tvTitle == null -> R.id.tvTitle
                else -> R.id.vVideoOverlay
            }
            throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(missingId)}")
        }
    }

}
