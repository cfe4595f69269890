/*
 * Shows thumbs-up and thumbs-down feedback icons, each with an outline and a filled image, bound
 * from an inflated layout. Every constructor runs initViews, which binds the four images or
 * throws. setColor tints all four images, and setThumbsVisibility picks which image of each pair
 * is shown from the two selection flags.
 */
package ai.lanromex.openbot.view.customviews

import ai.lanromex.openbot.R
import app.binding.ImageQuadBinding
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.viewbinding.ViewBindings

internal class BotFeedbackView : FrameLayout {
    /**
     * Every method reaches the images through ?., so if binding is null, setColor and
     * setThumbsVisibility do nothing.
     */
    var binding: ImageQuadBinding? = null

    constructor(context: Context) : super(context) {
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initViews(context)
    }

    /**
     * The colour is applied as a colour filter on all four images, visible or not, so a tint still
     * holds after setThumbsVisibility swaps which image is shown.
     */
    fun setColor(color: Int) {
        binding?.thirdImage?.setColorFilter(color)
        binding?.fourthImage?.setColorFilter(color)
        binding?.firstImage?.setColorFilter(color)
        binding?.secondImage?.setColorFilter(color)
    }

    fun initViews(context: Context) {
        val mainView: View =
            LayoutInflater.from(context).inflate(R.layout.view_bot_feedback, this, false)
        this.addView(mainView)

        // Binds the required child views; the first one missing is reported
        var missingId = R.id.ivThumbsDown
        val thumbsDown = ViewBindings.findChildViewById<ImageView>(mainView, missingId)
        if (thumbsDown != null) {
            missingId = R.id.ivThumbsDownFilled
            val thumbsDownFilled = ViewBindings.findChildViewById<ImageView>(mainView, missingId)
            if (thumbsDownFilled != null) {
                missingId = R.id.ivThumbsUp
                val thumbsUp = ViewBindings.findChildViewById<ImageView>(mainView, missingId)
                if (thumbsUp != null) {
                    missingId = R.id.ivThumbsUpFilled
                    val thumbsUpFilled = ViewBindings.findChildViewById<ImageView>(mainView, missingId)
                    if (thumbsUpFilled != null) {
                        // The four images are passed in the order they were looked up; the cast
                        // throws ClassCastException if the layout's root is not a LinearLayout.
                        binding = ImageQuadBinding(
                            mainView as LinearLayout,
                            thumbsDown,
                            thumbsDownFilled,
                            thumbsUp,
                            thumbsUpFilled
                        )
                        return
                    }
                }
            }
        }
        // missingId names the first lookup that failed; for example, if the first two images are
        // found but ivThumbsUp is not, the message names ivThumbsUp.
        val resourceName = mainView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Each flag controls one pair: thumbsUpSelected true hides thirdImage and shows fourthImage,
     * false does the reverse. thumbsDownSelected works the same way on firstImage and secondImage,
     * so each pair always shows exactly one image. Both flags may be true at once.
     */
    fun setThumbsVisibility(thumbsUpSelected: Boolean, thumbsDownSelected: Boolean) {
        binding?.thirdImage?.visibility = if (thumbsUpSelected) GONE else VISIBLE
        binding?.fourthImage?.visibility = if (thumbsUpSelected) VISIBLE else GONE
        binding?.firstImage?.visibility = if (thumbsDownSelected) GONE else VISIBLE
        binding?.secondImage?.visibility = if (thumbsDownSelected) VISIBLE else GONE
    }
}
