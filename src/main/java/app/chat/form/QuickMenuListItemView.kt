/*
 * Inflates the quick menu list item layout, whose root must be a ConstraintLayout, and wraps the
 * root with its menu image and name text in a ConstraintImageTextBinding. The image is looked up
 * first, then the name, and the first one missing stops the lookup.
 */
package app.chat.form

import ai.lanromex.openbot.R
import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.binding.ConstraintImageTextBinding

class QuickMenuListItemView(context: Context) : FrameLayout(context) {
    var binding: ConstraintImageTextBinding? = null
    init{
        bindViews()
    }
    fun bindViews() {
        LayoutInflater.from(context)
            .inflate(R.layout.view_quick_menu_list_item, this, false)
            .also { addView(it) }
            .apply{
                // id of the view being looked up, reported if it is missing
                var id = R.id.ivMenuImage
                run {
                    val image = ViewBindings.findChildViewById<ImageView>(this, id) ?: return@run
                    id = R.id.tvMenuName
                    val name = ViewBindings.findChildViewById<TextView>(this, id) ?: return@run
                    // The root cast throws ClassCastException for any other root type.
                    binding = ConstraintImageTextBinding(this as ConstraintLayout, image, name)
                    return@apply
                }
                // id still holds the failed lookup, so the message names the missing view.
                throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
            }
    }
}
