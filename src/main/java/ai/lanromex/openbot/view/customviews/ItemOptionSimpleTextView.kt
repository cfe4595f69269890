/*
 * Draws a selectable option label as a FrameLayout that inflates a RelativeLayout with two text
 * views in every constructor. setOption then sets the label text and color, shows or hides the
 * other text view, and gives the label a rounded background. The background is filled when a
 * background color is given, or outlined in the text color when none is.
 */
package ai.lanromex.openbot.view.customviews

import ai.lanromex.openbot.R
import app.binding.RelativeTextPairBinding
import app.util2.setSolidBackground
import app.util2.setStrokedBackground
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings

class ItemOptionSimpleTextView : FrameLayout {

    var binding: RelativeTextPairBinding? = null

    constructor(context: Context) : super(context) {
        inflateLayout()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        inflateLayout()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) :
            super(context, attrs, defStyleAttr) {
        inflateLayout()
    }

    /**
     * color is used twice: as the label's text color and, when backgroundColor is null, as the
     * stroke color. Both backgrounds share the common card corner radius.
     */
    fun setOption(text: String?, visible: Boolean, color: Int, backgroundColor: Int?) {
        binding?.secondText?.text = text
        binding?.firstText?.visibility = if (visible) View.VISIBLE else View.GONE
        binding?.secondText?.setTextColor(color)

        val cornerRadius = resources.getDimension(R.dimen.common_card_corner_radius)
        if (backgroundColor != null) {
            binding?.secondText.setSolidBackground(backgroundColor, cornerRadius)
        } else {
            // The border dimension is truncated to whole pixels, so 1.5 px becomes 1.
            val borderSize =
                resources.getDimension(R.dimen.chat_item_option_simple_text_bg_border_size)
            binding?.secondText.setStrokedBackground(
                color, borderSize.toInt(), cornerRadius
            )
        }
    }

    /**
     * Uses the view's own context and fails right away if either required child is missing, so
     * binding is never left half-filled after construction.
     */
    fun inflateLayout() {
        val inflatedView =
            LayoutInflater.from(context).inflate(R.layout.view_item_option_simple_text, this, false)
        addView(inflatedView)
        val rootView = inflatedView as RelativeLayout
        val tvNew = ViewBindings.findChildViewById<TextView>(inflatedView, R.id.tvNew)
        val tvOptionName = ViewBindings.findChildViewById<TextView>(inflatedView, R.id.tvOptionName)


        if (tvNew == null) {
            throw NullPointerException(
                "Missing required view with ID: ".plus(
                    rootView.resources.getResourceName(
                        R.id.tvNew
                    )
                )
            )
        }
        if (tvOptionName == null) {
            throw NullPointerException(
                "Missing required view with ID: ".plus(
                    rootView.resources.getResourceName(
                        R.id.tvOptionName
                    )
                )
            )
        }

        this@ItemOptionSimpleTextView.binding = RelativeTextPairBinding(
            rootView,
            tvNew,
            tvOptionName
        )
    }
}
