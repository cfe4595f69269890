/*
 * Inflates the load-history row and binds its container LinearLayout and ProgressBar into a
 * ProgressBinding over the RelativeLayout root. Four children are required. If any is missing,
 * construction throws with that child's resource name.
 */
package app.chat.form

import ai.lanromex.openbot.R
import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import app.binding.ProgressBinding

class LoadHistoryView @JvmOverloads constructor(context: Context) :
    FrameLayout(context) {

    var binding: ProgressBinding? = null

    init {
        inflateLayout(context)
    }

    fun inflateLayout(context: Context) {
        val inflater = LayoutInflater.from(context)
        val rootView = inflater.inflate(R.layout.view_item_history_load, this, false)
        addView(rootView)
        // Tracks the id being looked up so a missing view can be reported
        var missingId = R.id.ivArrowDown
        run {
            // The arrow image here, and the text view further down, are only checked for presence.
            // They are not kept in the binding, but their absence still makes construction fail.
            ViewBindings.findChildViewById<ImageView>(rootView, missingId) ?: return@run
            missingId = R.id.llLoadHistory
            val loadHistoryLayout = ViewBindings.findChildViewById<LinearLayout>(rootView, missingId) ?: return@run
            missingId = R.id.pbLoadHistory
            val progressBar = ViewBindings.findChildViewById<ProgressBar>(rootView, missingId) ?: return@run
            missingId = R.id.tvLoadHistory
            ViewBindings.findChildViewById<TextView>(rootView, missingId) ?: return@run
            // The return after this line exits inflateLayout. The throw below runs only when a
            // lookup returned null and left the block via return@run.
            binding = ProgressBinding(rootView as RelativeLayout, loadHistoryLayout, progressBar)
            return
        }
        throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(missingId))
    }
}
