/*
 * Inflates the FAQ conflict bubble and binds its FAQ list container, conflict message text and top
 * strip into a LinearTextDividerBinding. The layout root must be a RelativeLayout. If any of the
 * three children is missing, construction throws with that child's resource name.
 */
package app.chat.form

import ai.lanromex.openbot.R
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import app.binding.LinearTextDividerBinding

class FaqConflictView @JvmOverloads constructor(context: Context) :
    FrameLayout(context) {

    var binding: LinearTextDividerBinding? = null

    init {
        inflateLayout(context)
    }

    fun inflateLayout(context: Context) {
        val inflater = LayoutInflater.from(context)
        val rootView = inflater.inflate(R.layout.view_item_faq_conflict, this, false)
        addView(rootView)
        // Tracks the id being looked up so a missing view can be reported
        var missingId = R.id.llFaqs
        // missingId is updated before each lookup, so when return@run leaves the block early, the
        // throw below reports the view that was not found. The plain return skips the throw on
        // success.
        run {
            val faqsLayout = ViewBindings.findChildViewById<LinearLayout>(rootView, missingId) ?: return@run
            missingId = R.id.tvConflictMessage
            val conflictMessage = ViewBindings.findChildViewById<TextView>(rootView, missingId) ?: return@run
            missingId = R.id.vTopStrip
            val topStrip = ViewBindings.findChildViewById<View>(rootView, missingId) ?: return@run
            binding = LinearTextDividerBinding(rootView as RelativeLayout, faqsLayout, conflictMessage, topStrip)
            return
        }
        throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(missingId))
    }
}
