package app.chat.form

import ai.lanromex.openbot.R
import app.binding.SpinnerLoadingBinding
import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.viewbinding.ViewBindings

/**
 * One drop-down of a tabular response: its heading, the spinner and a progress bar.
 */
class TabularChildItemView(context: Context) : FrameLayout(context) {

    var binding: SpinnerLoadingBinding? = null

    init {
        initViews()
    }

    /**
     * The layout's root must be a RelativeLayout or the cast below throws.
     */
    fun initViews() {
        val view = LayoutInflater.from(context).inflate(R.layout.view_tabular_child_item, this, false)
        addView(view)
        // id of the child being looked up, reported when it is missing
        var viewId = R.id.progressBar
        // viewId is set before each lookup, so the exception below names the first child that was
        // missing.
        run missing@{
            val progressBar = ViewBindings.findChildViewById<ProgressBar>(view, viewId) ?: return@missing
            viewId = R.id.spinner
            val spinner = ViewBindings.findChildViewById<Spinner>(view, viewId) ?: return@missing
            viewId = R.id.tvLabel
            val tvLabel = ViewBindings.findChildViewById<TextView>(view, viewId) ?: return@missing
            binding = SpinnerLoadingBinding(view as RelativeLayout, progressBar, spinner, tvLabel)
            // Leaves initViews only when all three children were found.
            return
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(viewId))
    }

    companion object {
        /** The first entry is the "select" prompt: it is shown in italics, a chosen value is not. */
        @JvmStatic
        fun updateSelection(position: Int, selectedView: View?) {
            (selectedView as? TextView)?.setTypeface(null, if (position == 0) Typeface.ITALIC else Typeface.NORMAL)
        }
    }
}
