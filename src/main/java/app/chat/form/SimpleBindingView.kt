/*
 * Holds the same tabular-value binding as MapBindingView, without the map accessor, inflated with
 * this view as parent during construction.
 */
package app.chat.form

import app.binding.ViewTabularValueBinding
import android.content.Context
import android.view.LayoutInflater

class SimpleBindingView
@JvmOverloads
constructor(
  context: Context
) : BaseBindingView(context) {

  fun initBinding(context: Context) {
    binding = ViewTabularValueBinding.inflate(LayoutInflater.from(context), this)
  }

  var binding: ViewTabularValueBinding? = null


  init {
    initBinding(context)
  }
}
