/*
 * Shows a single welcome image inside a card. initViews resolves the image view, stores it with
 * the card root in a CardImageBinding and registers WelcomeImageLayoutListener on the image's view
 * tree. setData then loads a URL into that image through Glide.
 */
package app.chat.form

import ai.lanromex.openbot.R
import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import app.binding.CardImageBinding
import com.bumptech.glide.Glide

class WelcomeImageView(context: Context): FrameLayout(context) {
    @JvmField
    var binding: CardImageBinding? = null
    init {
        initViews()
    }

    fun setData(url: String) {
        // Without a binding the URL is ignored. Otherwise Glide shows the image_loader_bg color
        // until the load finishes.
        binding?.let {
            Glide.with(context).load(url).placeholder(ContextCompat.getDrawable(context,
                R.color.image_loader_bg))
                .into(it.image)
        }
    }



    fun initViews() {
        val view = LayoutInflater.from(context).inflate(R.layout.view_welcome_image,this,false)
        addView(view)
        val id = R.id.ivWelcomeImage
        val image = ViewBindings.findChildViewById<ImageView>(view, id)
        if (image != null) {
            // The cast requires the layout root to be a CardView.
            binding = CardImageBinding(view as CardView, image)
            image.viewTreeObserver?.addOnGlobalLayoutListener(WelcomeImageLayoutListener(this))
            return
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
