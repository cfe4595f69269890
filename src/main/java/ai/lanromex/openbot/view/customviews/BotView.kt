package ai.lanromex.openbot.view.customviews

import ai.lanromex.openbot.R
import ai.lanromex.openbot.model.pojos.internal.botsettings.IBotChatWindowConfig
import ai.lanromex.openbot.model.pojos.internal.botsettings.IBotDimensions
import app.binding.AvatarProgressBinding
import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.View.OnClickListener
import android.view.View.OnLongClickListener
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import com.bumptech.glide.Glide
import com.google.android.material.card.MaterialCardView
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.CornerFamily

/**
 * The [BotView] custom View which has a corner shape image view, a view indicating the loading and a retry view.
 */
class BotView : FrameLayout {
    /**
     * Set by initViews, which every constructor calls and which throws instead of leaving it null.
     */
    var binding: AvatarProgressBinding? = null

    /**
     * [BotView] View Constructor.
     *
     * @param context the [Context] the view is running in.
     */
    constructor(context: Context) : super(context) {
        initViews()
    }

    /**
     * [BotView] View Constructor.
     *
     * @param context the [Context] the view is running in.
     * @param attrs   The attributes of the XML tag that is inflating the view.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initViews()
    }

    /**
     * [BotView] View Constructor that is called when inflating a view from XML.
     *
     * @param context  The [Context] the view is running in, through which it can
     * access the current theme, resources, etc.
     * @param attrs    The attributes of the XML tag that is inflating the view.
     * @param defStyleAttr The default style to apply to this view. If 0, no style
     * will be applied (beyond what is included in the theme). This may
     * either be an attribute resource, whose value will be retrieved
     * from the current theme, or an explicit style resource.
     */
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initViews()
    }

    /**
     * STANDARD selects bot_logo_image_size and bot_logo_size. Any other size, or null dimensions,
     * selects the _small dimens. The avatar image and its card get the same square size.
     */
    private fun setSize(botDimensions: IBotDimensions?) {
        val small = IBotChatWindowConfig.BotImageSize.STANDARD == botDimensions?.size

        // getDimension returns pixels as a Float, and toInt truncates it: 48.75 becomes 48.
        val imageSize = (if (small) resources.getDimension(R.dimen.bot_logo_image_size)
        else resources.getDimension(R.dimen.bot_logo_image_size_small)).toInt()

        binding?.avatarImage?.apply {
            // Reassigning the params, rather than only mutating them, makes the view request a new
            // layout. A view with no params yet keeps its size.
            layoutParams =
                layoutParams?.apply {
                    width = imageSize
                    height = imageSize
                }
        }
        binding?.cardView?.apply {
            layoutParams =
                layoutParams?.apply {
                    width = imageSize
                    height = imageSize
                }
        }
        val logoSize =
            (if (small) resources.getDimension(R.dimen.bot_logo_size)
            else resources.getDimension(R.dimen.bot_logo_size_small)).toInt()

        // The BotView itself takes logoSize, separate from the image size. While its layoutParams
        // is null, nothing is set.
        layoutParams =
            layoutParams?.apply {
                width = logoSize
                height = logoSize
            }
    }

    /**
     * Three corners use the size-dependent radius, and the bottom-right corner differs only for
     * the TRIPPED shape. toBuilder keeps the rest of each current model. The image, its card and
     * the retry card all get the same corners, so they share one outline.
     */
    private fun setShape(botDimensions: IBotDimensions?) {
        val cornerSize =
            if (IBotChatWindowConfig.BotImageSize.STANDARD == botDimensions?.size)
                resources.getDimension(R.dimen.bot_logo_corner)
            else
                resources.getDimension(R.dimen.bot_logo_corner_small)
        val bottomRightCornerSize =
            if (IBotChatWindowConfig.BotImageShape.TRIPPED == botDimensions?.shape)
                resources.getDimension(R.dimen.bot_logo_bottom_right_corner)
            else
                cornerSize
        binding?.avatarImage?.shapeAppearanceModel?.let {
            binding?.avatarImage?.shapeAppearanceModel =
                it.toBuilder()
                    .setTopLeftCorner(CornerFamily.ROUNDED, cornerSize)
                    .setTopRightCorner(CornerFamily.ROUNDED, cornerSize)
                    .setBottomLeftCorner(CornerFamily.ROUNDED, cornerSize)
                    .setBottomRightCorner(CornerFamily.ROUNDED, bottomRightCornerSize)
                    .build()
        }
        binding?.cardView?.shapeAppearanceModel?.let {
            binding?.cardView?.shapeAppearanceModel =
                it.toBuilder()
                    .setTopLeftCorner(CornerFamily.ROUNDED, cornerSize)
                    .setTopRightCorner(CornerFamily.ROUNDED, cornerSize)
                    .setBottomLeftCorner(CornerFamily.ROUNDED, cornerSize)
                    .setBottomRightCorner(CornerFamily.ROUNDED, bottomRightCornerSize)
                    .build()
        }

        binding?.secondCardView?.shapeAppearanceModel?.let {
            binding?.secondCardView?.shapeAppearanceModel =
                it.toBuilder()
                    .setTopLeftCorner(CornerFamily.ROUNDED, cornerSize)
                    .setTopRightCorner(CornerFamily.ROUNDED, cornerSize)
                    .setBottomLeftCorner(CornerFamily.ROUNDED, cornerSize)
                    .setBottomRightCorner(CornerFamily.ROUNDED, bottomRightCornerSize)
                    .build()
        }
    }

    /**
     * Null dimensions give the _small sizes and four equal corners.
     */
    fun setBotDimensions(botDimensions: IBotDimensions?) {
        this.setShape(botDimensions)
        this.setSize(botDimensions)
    }

    /**
     * The retry card is always hidden, so either loading state also clears the error view. Exactly
     * one of the image card and the progress bar stays visible.
     */
    fun setLoading(isLoading: Boolean) {
        binding?.apply {
            secondCardView.visibility = GONE
            if (isLoading) {
                cardView.visibility = GONE
                progressBar.visibility = VISIBLE
            } else {
                progressBar.visibility = GONE
                cardView.visibility = VISIBLE
            }
        }
    }

    /**
     * Glide replaces any earlier request on avatarImage, so the last call decides the image shown.
     */
    fun setImage(bitmap: Bitmap) {
        binding?.avatarImage?.apply {
            Glide.with(this@BotView.context).load(bitmap)
                    .into(this)
        }
    }

    /**
     * Only avatarImage gets these listeners; the progress bar and the retry card do not react.
     */
    fun setImageClickListener(listener: OnClickListener) {
        binding?.avatarImage?.setOnClickListener(listener)
    }

    fun setImageLongClickListener(listener: OnLongClickListener) {
        binding?.avatarImage?.setOnLongClickListener(listener)
    }

    /**
     * true shows only the retry card. false hides just that card and leaves the image card and
     * progress bar as they were (both GONE after an error), so setLoading is needed to show either
     * again.
     */
    fun setErrorView(isError: Boolean) {
        if (isError) {
            binding?.apply {
                progressBar.visibility = GONE
                cardView.visibility = GONE
                secondCardView.visibility = VISIBLE
            }
        } else {
            binding?.secondCardView?.visibility = GONE
        }
    }

    fun setErrorRetryClickListener(listener: OnClickListener) {
        // The listener goes on textView only, not on the whole retry card.
        binding?.textView?.setOnClickListener(listener)
    }

    /**
     * Inflates the layout and binds its child views.
     */
    fun initViews() {
        // Required ids are checked in the order imageView, imageViewContainer, progressBar,
        // retryContainer, tvRetry. A root other than RelativeLayout throws ClassCastException.
        val mainView: View =
            LayoutInflater.from(context).inflate(R.layout.view_bot, this, false)
        this.addView(mainView)

        // The first required child view that is missing is reported
        var missingId = R.id.imageView
        val imageView = ViewBindings.findChildViewById<ShapeableImageView>(mainView, missingId)
        if (imageView != null) {
            missingId = R.id.imageViewContainer
            val imageViewContainer = ViewBindings.findChildViewById<MaterialCardView>(mainView, missingId)
            if (imageViewContainer != null) {
                missingId = R.id.progressBar
                val progressBar = ViewBindings.findChildViewById<ProgressBar>(mainView, missingId)
                if (progressBar != null) {
                    missingId = R.id.retryContainer
                    val retryContainer = ViewBindings.findChildViewById<MaterialCardView>(mainView, missingId)
                    if (retryContainer != null) {
                        missingId = R.id.tvRetry
                        val tvRetry = ViewBindings.findChildViewById<TextView>(mainView, missingId)
                        if (tvRetry != null) {
                            binding = AvatarProgressBinding(
                                mainView as RelativeLayout,
                                imageView,
                                imageViewContainer,
                                progressBar,
                                retryContainer,
                                tvRetry
                            )
                            return
                        }
                    }
                }
            }
        }
        val resourceName = mainView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
