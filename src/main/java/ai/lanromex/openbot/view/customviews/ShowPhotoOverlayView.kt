/*
 * Displays an image in a zoomable TouchImageView and hides itself when its close button is tapped.
 * Construction inflates the layout, builds the binding and wires the close button to hideOverlay,
 * which sets the overlay to GONE. setData loads the image through Glide from either a URL string
 * or a Bitmap, then makes the overlay visible.
 */
package ai.lanromex.openbot.view.customviews

import ai.lanromex.openbot.R
import ai.lanromex.openbot.model.pojos.internal.common.IViewImageData
import ai.lanromex.openbot.model.utils.helpers.TouchImageView
import app.binding.ZoomImageBinding
import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import com.bumptech.glide.Glide

class ShowPhotoOverlayView : FrameLayout {
    /**
     * Set in every constructor through inflateLayout, so it is non-null after construction.
     */
    var binding: ZoomImageBinding? = null

    constructor(context: Context): super(context) {
        inflateLayout(context)
    }
    constructor(context: Context, attrs: AttributeSet): super(context, attrs) {
        inflateLayout(context)
    }
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int): super(context, attrs, defStyleAttr) {
        inflateLayout(context)
    }

    /**
     * A null imageData, or a source that is neither a String nor a Bitmap, loads nothing but still
     * makes the overlay visible. In that case the image view keeps whatever drawable it last held.
     */
    fun setData(imageData: IViewImageData?) {
        binding?.zoomImage?.apply {
            // The image source is either a URL or an in-memory bitmap
            val url = imageData?.imageSource as? String
            if (url != null) {
                val overlayContext = this@ShowPhotoOverlayView.context
                // A URL shows the image_loader_bg color as placeholder while Glide fetches it. The
                // overlay's context is named explicitly because this inside apply is the image
                // view.
                Glide.with(overlayContext).load(url).placeholder(ContextCompat.getDrawable(overlayContext, R.color.image_loader_bg)).into(this)
            }
            val bitmap = imageData?.imageSource as? Bitmap
            if (bitmap != null) {
                // A bitmap source is loaded with no placeholder.
                Glide.with(this@ShowPhotoOverlayView.context).load(bitmap).into(this)
            }
        }

        // Set after the load starts, so the overlay appears whichever branch ran.
        visibility = View.VISIBLE
    }

    fun inflateLayout(context: Context) {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.view_show_photo_overlay, this, false)
        addView(view)
        val ibClose = ViewBindings.findChildViewById<ImageButton>(view, R.id.ibClose)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.ibClose))
        val ivPhoto = ViewBindings.findChildViewById<TouchImageView>(view, R.id.ivPhoto)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.ivPhoto))
        // Casting the root to ConstraintLayout throws if the layout's root is another type.
        binding = ZoomImageBinding(view as ConstraintLayout, ibClose, ivPhoto)
        // Closing only hides the overlay. The image stays in the view until the next setData loads
        // another.
        ibClose.setOnClickListener {
            hideOverlay(this, it)
        }
    }

    companion object {
        private fun hideOverlay(overlay: ShowPhotoOverlayView, view: View) {
            overlay.visibility = View.GONE
        }
    }

}
