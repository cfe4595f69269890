/*
 * Wraps a layout holding a button and a progress bar, and draws one chat action onto it. Each
 * constructor calls initViews, which inflates and binds the layout or throws, so binding is set
 * before bindAction can run. bindAction then applies the text, colour, payload, click handler and
 * enabled state, and switches between the button and the spinner.
 */
package ai.lanromex.openbot.view.customviews

import ai.lanromex.openbot.R
import app.binding.ButtonProgressBinding
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.View.OnClickListener
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings

class BotChatBubbleActionButtonView : FrameLayout {
    var binding: ButtonProgressBinding? = null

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

    fun bindAction(
        title: String?,
        payload: Any?,
        enabled: Boolean,
        loading: Boolean,
        onClickListener: OnClickListener,
    ) {
        binding?.button?.setBackgroundColor(ContextCompat.getColor(context, R.color.button_blue))
        binding?.button?.text = title
        // The payload is kept as the button's tag, where the listener can read it back from the
        // clicked View.
        binding?.button?.tag = payload
        binding?.button?.setOnClickListener(onClickListener)
        binding?.button?.isEnabled = enabled
        // A disabled button is dimmed to 60% opacity as well as made unclickable.
        binding?.button?.alpha = if (enabled) 1f else 0.6f
        // While loading, the button is INVISIBLE rather than GONE, so it keeps its space in the
        // layout.
        binding?.button?.visibility = if (loading) INVISIBLE else VISIBLE
        binding?.progressBar?.visibility = if (loading) VISIBLE else GONE
    }

    fun initViews(context: Context) {
        // Inflating with this as the parent but without attaching gives the root layout params
        // made for this FrameLayout, and addView attaches it once.
        val mainView: View =
            LayoutInflater.from(context).inflate(R.layout.view_bot_chat_bubble_action_button, this, false)
        this.addView(mainView)

        // Binds the required child views; the first one missing is reported
        var missingId = R.id.button
        val button = ViewBindings.findChildViewById<Button>(mainView, missingId)
        if (button != null) {
            missingId = R.id.progressBar
            val progressBar = ViewBindings.findChildViewById<ProgressBar>(mainView, missingId)
            if (progressBar != null) {
                binding = ButtonProgressBinding(mainView as LinearLayout, button, progressBar)
                return
            }
        }
        // missingId still holds the ID whose lookup failed: if button is found but progressBar is
        // not, the message names progressBar.
        val resourceName = mainView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
