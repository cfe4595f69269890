/*
 * Builds a divider view that inflates a layout into itself and keeps no binding. setColor paints
 * the background of this outer FrameLayout, not the inflated child, so the child draws on top of
 * that colour.
 */
package ai.lanromex.openbot.view.customviews

import ai.lanromex.openbot.R
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

class HorizontalDividerView : FrameLayout {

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

    fun setColor(color: Int) {
        setBackgroundColor(color)
    }

    fun initViews() {
        // Each constructor calls this once, so every instance holds exactly one inflated child.
        val view = LayoutInflater.from(context).inflate(R.layout.view_horizontal_divider, this, false)
        addView(view)
        if (view == null) {
            throw NullPointerException("rootView")
        }
    }
}
