/*
 * Hosts a flexbox layout inside this FrameLayout and exposes it through a
 * FlexContainerPairBinding. Every constructor calls initViews, so the binding is set before
 * construction returns.
 */
package ai.lanromex.openbot.view.customviews

import ai.lanromex.openbot.R
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.binding.FlexContainerPairBinding
import com.google.android.flexbox.FlexboxLayout

class BottomQuickMenuGridView : FrameLayout {
    var binding: FlexContainerPairBinding? = null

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

    fun initViews() {
        // Passing this as the parent with attachToRoot false gives the inflated root layout params
        // from this FrameLayout; addView then attaches it.
        val view = LayoutInflater.from(context).inflate(R.layout.view_bottom_quick_menu_grid, this, false)
        addView(view)
        if (view == null) {
            throw NullPointerException("rootView")
        }
        // The root of the layout must be a FlexboxLayout, or the cast throws ClassCastException.
        val layout = view as FlexboxLayout
        // The same FlexboxLayout is passed as both arguments.
        binding = FlexContainerPairBinding(layout, layout)
    }
}
