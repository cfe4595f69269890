/*
 * Builds a confirmation panel that stays hidden until showDialog is called. initViews binds the
 * two buttons and the title into a TextStatsBinding, then sets the view to GONE. showDialog fills
 * in the message, wires both buttons to run their callback and hide the panel, then makes it
 * visible. setColor styles the buttons and is independent of showDialog, so it can be called in
 * either order.
 */
package ai.lanromex.openbot.view.customviews

import ai.lanromex.openbot.R
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import app.binding.TextStatsBinding
import app.util2.setSolidBackground
import app.util2.setStrokedBackground

class ConfirmationDialogView : FrameLayout {
    var binding: TextStatsBinding? = null

    constructor(context: Context) : super(context) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initViews()
    }

    fun initViews() {
        val view = LayoutInflater.from(context).inflate(R.layout.view_confirmation_dialog, this, false)
        addView(view)
        // id of the last looked-up child, reported when it is missing
        var id = R.id.btNegative
        val negativeButton = ViewBindings.findChildViewById<TextView>(view, id)
        if (negativeButton != null) {
            id = R.id.btPositive
            val positiveButton = ViewBindings.findChildViewById<TextView>(view, id)
            if (positiveButton != null) {
                id = R.id.tvTitle
                val title = ViewBindings.findChildViewById<TextView>(view, id)
                if (title != null) {
                    binding = TextStatsBinding(view as FrameLayout, positiveButton, negativeButton, title) // showDialog: subtitleText confirms
                    // Hidden right after binding, so a freshly created view shows nothing until
                    // showDialog.
                    visibility= View.GONE
                    return
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    fun setColor(color: Int)
    {
        // getDimension returns pixels as a float. The border width is truncated by toInt, so a 1.5
        // px size becomes 1.
        val cornerRadius= resources.getDimension(R.dimen.common_button_corner_radius)
        val borderSize= resources.getDimension(R.dimen.common_button_border_size)

        // titleText, which showDialog wires to onNegative, gets an outline and text in the colour.
        // subtitleText is filled with it instead.
        binding?.titleText.setStrokedBackground(color,borderSize.toInt(),cornerRadius)
        binding?.titleText?.setTextColor(color)
        binding?.subtitleText?.setSolidBackground(color,cornerRadius)
    }

    /**
     * Each call replaces both click listeners. A null callback still hides the panel when its
     * button is tapped.
     */
    fun showDialog(message: String, onPositive: OnClickListener?, onNegative: OnClickListener?) {
        binding?.valueText?.text = message
        binding?.subtitleText?.setOnClickListener {
            onPositive?.onClick(it)
            // The callback runs first, so it still sees the panel visible, and only then is the
            // panel hidden.
            this.visibility= View.GONE
        }
        binding?.titleText?.setOnClickListener {
            onNegative?.onClick(it)
            this.visibility= View.GONE
        }
        visibility= View.VISIBLE
    }

    companion object {
        @JvmField
        var counter: Int = 0
    }
}
