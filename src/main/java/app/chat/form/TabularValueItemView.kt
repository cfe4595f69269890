/*
 * Wraps a single tabular value layout in a FrameLayout and exposes it through binding.
 */
package app.chat.form

import ai.lanromex.openbot.R
import app.binding.TwoLineTextBinding
import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView

class TabularValueItemView
@JvmOverloads
constructor(
  context: Context
) : FrameLayout(context) {

  var binding: TwoLineTextBinding? = null

  fun initViews(context: Context) {

    val view =
      LayoutInflater.from(context).inflate(R.layout.view_tabular_value_item, this, false)

    addView(view)

    if (view == null) {
      throw NullPointerException("rootView")
    }

    view.let {
      // The layout's root must itself be a TextView, or the cast throws ClassCastException. The
      // same view is passed as both binding arguments.
      binding =
        TwoLineTextBinding(it as TextView, it)
    }
  }

  init {
    initViews(context)
  }

}
