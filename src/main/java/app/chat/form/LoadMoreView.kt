/*
 * Inflates the load-more row, requires its progress bar to exist, and lets callers tint the root
 * background with a given color.
 */
package app.chat.form

import ai.lanromex.openbot.R
import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.viewbinding.ViewBindings
import app.binding.RelativePairBinding
import app.util2.tintDrawable

class LoadMoreView @JvmOverloads constructor(context: Context) :
    FrameLayout(context) {

    var binding: RelativePairBinding? = null

    init {
        inflateLayout()
    }

    fun inflateLayout() {
        val inflater = LayoutInflater.from(context)
        val rootView = inflater.inflate(R.layout.view_item_load_more, this, false)
        addView(rootView)
        val missingId = R.id.pbLoadMore
        // The progress bar is checked but not stored. The RelativeLayout root fills both slots of
        // the binding.
        if (ViewBindings.findChildViewById<ProgressBar>(rootView, missingId) != null) {
            val rootLayout = rootView as RelativeLayout
            binding = RelativePairBinding(rootLayout, rootLayout)
            return
        }
        throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(missingId))
    }

    fun setData(color: Int) {
        // Only the background of secondLayout is tinted. With no binding or no background, the
        // safe-call chain skips the tint.
        binding?.secondLayout?.background?.tintDrawable(color)
    }
}
