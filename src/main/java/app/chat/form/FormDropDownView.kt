/*
 * Builds a form row with a label and a spinner of options for a drop-down item. The init block
 * inflates the row and fills binding, or throws naming the first child it cannot find. setData
 * then copies the item's label, options and selected position into those views and attaches a
 * FormDropDownListener built from the item.
 */
package app.chat.form

import ai.lanromex.openbot.R
import ai.lanromex.openbot.model.pojos.internal.history.IFormDropDownItem
import app.binding.SpinnerTextBinding
import android.content.Context
import android.view.LayoutInflater
import android.widget.ArrayAdapter
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.viewbinding.ViewBindings

class FormDropDownView
@JvmOverloads
constructor(
  context: Context
) : FrameLayout(context) {

  var binding: SpinnerTextBinding? = null

  fun initViews() {
    val view =
      LayoutInflater.from(context).inflate(R.layout.view_form_spinner, this, false)

    addView(view)

    view.let {
      // id of the child being looked up, reported when it is missing
      var viewId = R.id.spinner
      // Each lookup first stores its id in viewId, so a failed lookup leaves that id in place for
      // the exception below. On success the return leaves initViews and skips the throw.
      run missing@{
        val spinner = ViewBindings.findChildViewById<Spinner>(it, viewId) ?: return@missing
        viewId = R.id.tvLabel
        val tvLabel = ViewBindings.findChildViewById<TextView>(it, viewId) ?: return@missing

        binding = SpinnerTextBinding(
          it as RelativeLayout, spinner, tvLabel
        )
        return
      }
      throw NullPointerException("Missing required view with ID: " + it.resources.getResourceName(viewId))
    }

  }

  fun setData(item: IFormDropDownItem?) {
    binding?.label?.text = item?.labelName
    // The label is written even for a null item, which clears it. The spinner is only rebuilt when
    // options is non-null.
    item?.options?.let {
      val adapter = ArrayAdapter(context, R.layout.view_spinner_selected_item, it)
      adapter.setDropDownViewResource(R.layout.view_spinner_dopdown_item)

      binding?.spinner?.adapter = adapter
      binding?.spinner?.setSelection(item.selectedOptionPosition)
      binding?.spinner?.onItemSelectedListener = FormDropDownListener(item)
    }
  }

  init {
    initViews()
  }
}
