/*
 * Inflates view_quick_menu into this FrameLayout and wraps its root in a LinearPairBinding. All
 * three constructors run the same inflation, so binding is set after construction.
 */
package ai.lanromex.openbot.view.customviews

import ai.lanromex.openbot.R
import app.binding.LinearPairBinding
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout

class QuickMenuView : FrameLayout {

    var binding: LinearPairBinding? = null

    constructor(context: Context) : super(context) {
        inflateLayout()
    }
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        inflateLayout()
    }
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        inflateLayout()
    }

    fun inflateLayout() {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.view_quick_menu, this, false)
        addView(view)
        if (view == null) {
            throw NullPointerException("rootView")
        }
        // The cast throws ClassCastException unless the layout root is a LinearLayout. That one
        // root is passed as both binding arguments.
        val layout = view as LinearLayout
        binding = LinearPairBinding(layout, layout)
    }

}
