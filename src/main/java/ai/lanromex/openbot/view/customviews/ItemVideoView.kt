/*
 * Shows one video entry of a chat list: a banner with a play button, up to three optional texts, a
 * time label and side spacers. Every constructor calls inflateLayout, which adds the inflated
 * layout to this FrameLayout and fills binding, so bind works right after construction. bind reads
 * an IVideoItem and sets the image, texts, visibilities, play button tag and listener, and the
 * main container's width weight. Both branches of each choice set every visibility they touch, so
 * the same view can be bound again to another item.
 */
package ai.lanromex.openbot.view.customviews

import ai.lanromex.openbot.R
import ai.lanromex.openbot.model.pojos.internal.chat.IVideoItem
import app.binding.ItemVideoBinding
import app.util2.EmailValidator
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import com.bumptech.glide.Glide

class ItemVideoView : FrameLayout {

    /**
     * Filled by inflateLayout from the constructors; every use in bind goes through safe calls, so
     * a null binding leaves the child views untouched.
     */
    @JvmField
    var binding: ItemVideoBinding? = null

    constructor(context: Context) : super(context) {
        inflateLayout(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        inflateLayout(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        inflateLayout(context)
    }

    /**
     * The safe cast yields null unless the container's params are LinearLayout.LayoutParams, and
     * then nothing changes; assigning the params back makes the view request a layout so the new
     * weight is applied.
     */
    private fun setMainContainerWeight(weight: Float) {
        val params = binding?.vMainContainer?.layoutParams as? LinearLayout.LayoutParams
        params?.apply {
            this.weight = weight
            binding?.vMainContainer?.layoutParams = this
        }
    }

    fun bind(item: IVideoItem?, onItemClickListener: View.OnClickListener) {

        // A non-null url starts a Glide load with a placeholder until the image arrives; a null
        // item or url clears the banner through Glide, which also cancels a load started by an
        // earlier bind.
        binding?.ivBanner?.apply {
            item?.url?.let {
                Glide.with(this@ItemVideoView.context)
                    .load(it)
                    .placeholder(
                        ContextCompat.getDrawable(
                            this@ItemVideoView.context,
                            R.color.image_loader_bg
                        )
                    )
                    .into(this)
            } ?: Glide.with(this@ItemVideoView.context).clear(this)
        }

        // Logic to hide/show the video info box
        if (item?.hideDetails == true) {
            // Hide the entire info container
            binding?.tvTitle?.visibility = View.GONE
            binding?.tvDescription?.visibility = View.GONE
            binding?.tvVideoText?.visibility = View.GONE

            binding?.videoInfoBottomSpace?.visibility = View.GONE
        } else {
            // The bottom space starts hidden and each shown text turns it on, so it is visible
            // only when at least one of the three texts is visible.
            binding?.videoInfoBottomSpace?.visibility = View.GONE
            // Show each text only when it has content
            val title = EmailValidator.normalizeOrNull(item?.title)
            // For example, a title with a null description and videoText leaves tvTitle and the
            // bottom space visible and the other two gone; a text counts as absent whenever
            // normalizeOrNull returns null.
            if (title != null) {
                binding?.tvTitle?.visibility = View.VISIBLE
                binding?.tvTitle?.text = title
                binding?.videoInfoBottomSpace?.visibility = View.VISIBLE
            } else {
                binding?.tvTitle?.visibility = View.GONE
            }
            val description = EmailValidator.normalizeOrNull(item?.description)
            if (description != null) {
                binding?.tvDescription?.visibility = View.VISIBLE
                binding?.tvDescription?.text = description
                binding?.videoInfoBottomSpace?.visibility = View.VISIBLE
            } else {
                binding?.tvDescription?.visibility = View.GONE
            }

            val videoText = EmailValidator.normalizeOrNull(item?.videoText)
            if (videoText != null) {
                binding?.tvVideoText?.visibility = View.VISIBLE
                binding?.tvVideoText?.text = videoText
                binding?.videoInfoBottomSpace?.visibility = View.VISIBLE
            } else {
                binding?.tvVideoText?.visibility = View.GONE
            }
        }
        // The item is kept as the button's tag, so the passed listener can tell which item was
        // tapped from the clicked view.
        binding?.btPlay?.apply {
            tag = item
            setOnClickListener(onItemClickListener)
        }
        binding?.tvTime?.setTime(item?.date, false)

        // Logic to hide/show the spacing and adjust the layout
        if (item?.hideSideSpaces == true) {
            binding?.vLeftSpacing?.visibility = View.GONE
            binding?.vRightSpacing?.visibility = View.GONE
            binding?.tvTime?.visibility = View.GONE
            // When spaces are hidden, the main container should take up the full width
            setMainContainerWeight(1.0f)
        } else {
            // Comparing with false makes a null item or a null isBotItem count as a bot item:
            // right spacer shown and time aligned to the start.
            val isUserItem = item?.isBotItem == false
            // Layout when the side spaces are shown
            binding?.vLeftSpacing?.visibility = if (isUserItem) View.VISIBLE else View.GONE
            binding?.vRightSpacing?.visibility = if (isUserItem) View.GONE else View.VISIBLE

            // The resource is read with references resolved and read back through
            // TypedValue.float, so it has to hold a plain float value.
            val typedValue = TypedValue()
            resources.getValue(R.dimen.chat_bubble_width_fraction, typedValue, true)
            setMainContainerWeight(typedValue.float)

            // Time label alignment
            binding?.tvTime?.apply {
                visibility = View.VISIBLE
                // Fresh params on each bind drop an ALIGN_PARENT rule left by an earlier item, so
                // the start and end rules never sit together; margins from the layout file are
                // dropped too.
                layoutParams =
                    RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    ).apply {
                        if (isUserItem) {
                            addRule(RelativeLayout.ALIGN_PARENT_END)
                        } else {
                            addRule(RelativeLayout.ALIGN_PARENT_START)
                        }
                    }
            }
        }
    }

    /**
     * Inflating with this view as parent but not attached gives the root params for a FrameLayout
     * before it is added. Any missing child makes it throw a NullPointerException naming the first
     * missing ID in the order checked.
     */
    fun inflateLayout(context: Context) {
        val view: View = LayoutInflater.from(context).inflate(R.layout.view_item_video, this, false)
        addView(view)
        val btPlay: ImageView? = ViewBindings.findChildViewById(view, R.id.btPlay)
        val cvVideoContainer: CardView? = ViewBindings.findChildViewById(view, R.id.cvVideoContainer)
        val ivBanner: ImageView? = ViewBindings.findChildViewById(view, R.id.ivBanner)
        val playerViewOverlay: View? = ViewBindings.findChildViewById(view, R.id.playerViewOverlay)
        val tvDescription: TextView? = ViewBindings.findChildViewById(view, R.id.tvDescription)
        val tvTime: ItemMessageTimeView? = ViewBindings.findChildViewById(view, R.id.tvTime)
        val tvTitle: TextView? = ViewBindings.findChildViewById(view, R.id.tvTitle)
        val tvVideoText: TextView? = ViewBindings.findChildViewById(view, R.id.tvVideoText)
        val vLeftSpacing: View? = ViewBindings.findChildViewById(view, R.id.vLeftSpacing)
        val vMainContainer: RelativeLayout? = ViewBindings.findChildViewById(view, R.id.vMainContainer)
        val vRightSpacing: View? = ViewBindings.findChildViewById(view, R.id.vRightSpacing)
        val videoInfoBottomSpace: View? = ViewBindings.findChildViewById(view, R.id.videoInfoBottomSpace)
        if (btPlay == null || cvVideoContainer == null || ivBanner == null || playerViewOverlay == null || tvDescription == null || tvTime == null || tvTitle == null || tvVideoText == null || vLeftSpacing == null || vMainContainer == null || vRightSpacing == null || videoInfoBottomSpace == null) {
            throw NullPointerException(
                "Missing required view with ID: ${
                    view.resources.getResourceName(
                        when {
                            btPlay == null -> R.id.btPlay
                            cvVideoContainer == null -> R.id.cvVideoContainer
                            ivBanner == null -> R.id.ivBanner
                            playerViewOverlay == null -> R.id.playerViewOverlay
                            tvDescription == null -> R.id.tvDescription
                            tvTime == null -> R.id.tvTime
                            tvTitle == null -> R.id.tvTitle
                            tvVideoText == null -> R.id.tvVideoText
                            vLeftSpacing == null -> R.id.vLeftSpacing
                            vMainContainer == null -> R.id.vMainContainer
                            vRightSpacing == null -> R.id.vRightSpacing
                            else -> R.id.videoInfoBottomSpace
                        }
                    )
                }"
            )
        }
        // binding is set only after every lookup has succeeded, and a root that is not a
        // RelativeLayout fails the cast here.
        binding = ItemVideoBinding(
            view as RelativeLayout,
            btPlay,
            ivBanner,
            tvDescription,
            tvTime,
            tvTitle,
            tvVideoText,
            vLeftSpacing,
            vMainContainer,
            vRightSpacing,
            videoInfoBottomSpace
        )
    }
}
