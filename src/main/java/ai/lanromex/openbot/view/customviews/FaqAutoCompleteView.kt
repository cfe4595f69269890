/*
 * Switches between a progress indicator and an autocomplete card using the loading flag. initViews
 * binds the card, its container and the progress bar, checks that a top strip exists, and starts
 * the view as GONE. setIsLoading stores the flag and applies it through updateVisibility.
 */
package ai.lanromex.openbot.view.customviews

import ai.lanromex.openbot.R
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.viewbinding.ViewBindings
import app.binding.ProgressCardBinding
import com.google.android.material.card.MaterialCardView
import com.google.android.material.progressindicator.LinearProgressIndicator

class FaqAutoCompleteView : FrameLayout {
    var binding: ProgressCardBinding? = null
    /**
     * Only updateVisibility reads this flag, so assigning it directly changes nothing on screen
     * until updateVisibility runs.
     */
    var loading= false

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

    fun setIsLoading(isLoading: Boolean)
    {
        loading=isLoading
        updateVisibility()
    }

    fun initViews(context: Context) {
        val view = LayoutInflater.from(context).inflate(R.layout.view_faq_auto_complete, this, false)
        addView(view)
        // id of the last looked-up child, reported when it is missing
        var id = R.id.cvAutoComplete
        val card = ViewBindings.findChildViewById<MaterialCardView>(view, id)
        if (card != null) {
            id = R.id.llAutoComplete
            val container = ViewBindings.findChildViewById<LinearLayout>(view, id)
            if (container != null) {
                id = R.id.pbLoader
                val progressBar = ViewBindings.findChildViewById<LinearProgressIndicator>(view, id)
                if (progressBar != null) {
                    id = R.id.vTopStrip
                    // vTopStrip must exist but is not kept in the binding.
                    if (ViewBindings.findChildViewById<View>(view, id) != null) {
                        binding = ProgressCardBinding(view as FrameLayout, card, container, progressBar)
                        // Stays hidden until loading is first set to true.
                        visibility= View.GONE
                        return
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    fun updateVisibility() {
        // While loading, the whole view is made visible and the card is swapped for the progress
        // bar.
        if(loading) {
            visibility=View.VISIBLE
            binding?.card?.visibility = View.GONE
            binding?.progressBar?.visibility = View.VISIBLE
        }
        else
        {
            // This branch never changes the outer visibility. A new view given setIsLoading(false)
            // stays GONE. After setIsLoading(true) then false, it stays VISIBLE and shows the
            // card.
            binding?.progressBar?.visibility = View.GONE
            binding?.card?.visibility = View.VISIBLE
        }
    }
}
