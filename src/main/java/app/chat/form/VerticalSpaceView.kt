/*
 * Adds a blank spacer whose height setData controls. The inflated root is passed as both binding
 * arguments, so divider is that root.
 */
package app.chat.form

import ai.lanromex.openbot.R
import app.binding.DividerBinding
import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout

class VerticalSpaceView
@JvmOverloads
constructor(
  context: Context
) : FrameLayout(context) {

  var binding: DividerBinding? = null

  fun initViews(context: Context) {

    val view =
      LayoutInflater.from(context).inflate(R.layout.view_vertical_space, this, false)

    addView(view)

    if (view == null) {
      throw NullPointerException("rootView")
    }

    view.let {
      binding =
        DividerBinding(it, it)
    }
  }

  init {
    initViews(context)
  }

  fun setData(height: Int?) {
    // default height is small
    val finalHeight = height ?: resources.getDimension(R.dimen.common_vertical_space_small).toInt()
    val layoutParams = binding?.divider?.layoutParams
    if (binding?.divider != null && layoutParams != null) {
      layoutParams.height = finalHeight
      // Assigning the params back is what requests a new layout; changing the height field alone
      // would not.
      binding?.divider?.layoutParams = layoutParams
    }
  }

}
