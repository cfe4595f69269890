/*
 * Shows a header and a list of greeting messages. setData hides the whole view for null input.
 * Otherwise it sets the header, rebuilds the container with one GreetingMessageItemView per
 * message, and hides the container and first divider when the list is empty. initViews requires
 * all four children and throws naming the first one missing.
 */
package ai.lanromex.openbot.view.customviews

import ai.lanromex.openbot.R
import ai.lanromex.openbot.model.pojos.internal.botsettings.IGreetingMessageWithHeader
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import app.binding.FrameLinearBinding
import app.chat.form.GreetingMessageItemView

class GreetingMessageView : FrameLayout {
    var binding: FrameLinearBinding? = null

    constructor(context: Context) : super(context) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initViews()
    }

    fun setData(greetingMessage: IGreetingMessageWithHeader?) {
        if (greetingMessage == null) {
            visibility = View.GONE
            return
        }
        visibility = View.VISIBLE
        binding?.textView?.text = greetingMessage.headerMessage
        // Old items are cleared first, so repeated setData calls replace the list instead of
        // adding to it.
        binding?.linearContainer?.removeAllViews()
        greetingMessage.messages.forEach { message ->
            val greetingMessageView = GreetingMessageItemView(context)
            greetingMessageView.setData(message.message)
            binding?.linearContainer?.addView(greetingMessageView)
        }

        // This local shadows the view's own visibility property, so it applies only to the
        // children below. Two messages give VISIBLE. An empty list gives GONE for the container
        // and divider, while the header still shows.
        val visibility= if (greetingMessage.messages?.isNotEmpty() == true) VISIBLE else GONE
        binding?.linearContainer?.visibility = visibility
        binding?.firstDivider?.visibility = visibility
    }

    fun setBgStripColor(color: Int)
    {
        // setData never changes secondDivider's visibility, so this colour applies whether or not
        // there are messages.
        binding?.secondDivider?.setBackgroundColor(color)
    }
    fun initViews() {
        val view = LayoutInflater.from(context).inflate(R.layout.view_chat_top_journey, this, false)
        addView(view)
        // id of the last looked-up child, reported when it is missing
        var id = R.id.llMessagesContainer
        val container = ViewBindings.findChildViewById<LinearLayout>(view, id)
        if (container != null) {
            id = R.id.tvHeader
            val header = ViewBindings.findChildViewById<TextView>(view, id)
            if (header != null) {
                id = R.id.vTextDivider
                val textDivider = ViewBindings.findChildViewById<View>(view, id)
                if (textDivider != null) {
                    id = R.id.vTopBgStrip
                    val topBgStrip = ViewBindings.findChildViewById<View>(view, id)
                    if (topBgStrip != null) {
                        // The root must be a FrameLayout. The four children are passed in the
                        // order they were looked up.
                        binding = FrameLinearBinding(view as FrameLayout, container, header, textDivider, topBgStrip)
                        return
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
