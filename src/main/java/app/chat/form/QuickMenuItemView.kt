/*
 * Displays one quick menu entry as an image and a label inside a LinearLayout root. bindViews
 * finds both children at construction, and bind then fills them: Glide loads the image from a URL
 * with a placeholder, and the text is set directly.
 */
package app.chat.form

import ai.lanromex.openbot.R
import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import app.binding.LinearTextImageBinding
import com.bumptech.glide.Glide

class QuickMenuItemView(context: Context) : FrameLayout(context) {
    var binding: LinearTextImageBinding? = null
    init{
        bindViews()
    }

    fun bind(url: String?, text: String?) {
        binding?.imageView?.apply {
            // A null url issues no load or clear, so the image view keeps whatever it showed
            // before.
            url?.let {
                Glide.with(this@QuickMenuItemView.context)
                    .load(it)
                    .run {
                        // The placeholder is built from a color resource and is shown while the
                        // load is pending.
                        placeholder(ContextCompat.getDrawable(this@QuickMenuItemView.context, R.color.image_loader_bg))
                    }
                    .into(this)
            }
        }
        binding?.textView?.text = text
    }

    fun bindViews() {
        LayoutInflater.from(context)
            .inflate(R.layout.view_quick_menu_item, this, false)
            .also { addView(it) }
            .apply{
                // id of the view being looked up, reported if it is missing
                var id = R.id.ivMenuImage
                run {
                    val image = ViewBindings.findChildViewById<ImageView>(this, id) ?: return@run
                    id = R.id.tvMenuName
                    val name = ViewBindings.findChildViewById<TextView>(this, id) ?: return@run
                    binding = LinearTextImageBinding(image, this as LinearLayout, name)
                    return@apply
                }
                // Reached only when a lookup failed, and id names the missing view.
                throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
            }
    }
}
