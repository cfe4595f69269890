/*
 * Inflates the carousel item layout into this frame and gathers its image, button row and details
 * text into a CardIconBinding whose root is the inflated CardView. Lookups run in a fixed order,
 * and the first missing child stops the search and raises an error that names it.
 */
package app.chat.form

import ai.lanromex.openbot.R
import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.viewbinding.ViewBindings
import app.binding.CardIconBinding

class CarouselItemView(context: Context) : FrameLayout(context) {
    var binding: CardIconBinding? = null
    init{
        bindViews()
    }
    fun bindViews() {
        LayoutInflater.from(context)
            .inflate(R.layout.view_dialogue_carousal_item, this, false)
            .also { addView(it) }
            .apply{
                // id of the view being looked up, reported if it is missing
                var id = R.id.ivImage
                // Each failed lookup leaves the run block early with id still set to the missing
                // view, so the throw below reports that view.
                run {
                    val image = ViewBindings.findChildViewById<ImageView>(this, id) ?: return@run
                    id = R.id.llCarousalButtons
                    val buttons = ViewBindings.findChildViewById<LinearLayout>(this, id) ?: return@run
                    id = R.id.tvImageDetails
                    val details = ViewBindings.findChildViewById<TextView>(this, id) ?: return@run
                    // The root cast throws ClassCastException if the layout root is not a
                    // CardView.
                    binding = CardIconBinding(this as CardView, image, buttons, details)
                    return@apply
                }
                throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
            }
    }
}
