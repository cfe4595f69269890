/*
 * Shows a multi-line text field with a label and an error line, kept in sync with an
 * IFormTextAreaItem. The init block binds the children or throws. setData fills the views from an
 * item and installs a FormTextAreaWatcher. That watcher writes edits back to the item, validates
 * it and calls updateError, the static hook that reaches the private setError.
 */
package app.chat.form

import ai.lanromex.openbot.R
import ai.lanromex.openbot.model.pojos.internal.history.IFormItem
import ai.lanromex.openbot.model.pojos.internal.history.IFormTextAreaItem
import app.binding.EditTextLabelBinding
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings

class FormTextAreaView
@JvmOverloads
constructor(
  context: Context
) : FrameLayout(context) {

  var binding: EditTextLabelBinding? = null
  // This is the watcher currently on the input. It is kept so setData can detach it before the
  // view is reused for another item.
  var textWatcher: FormTextAreaWatcher? = null

  fun initViews() {
    val view =
      LayoutInflater.from(context).inflate(R.layout.view_form_text_area, this, false)

    addView(view)

    view.let {
      // id of the child being looked up, reported when it is missing
      var viewId = R.id.etText
      run missing@{
        val etText = ViewBindings.findChildViewById<EditText>(it, viewId) ?: return@missing
        viewId = R.id.tvError
        val tvError = ViewBindings.findChildViewById<TextView>(it, viewId) ?: return@missing
        viewId = R.id.tvLabel
        val tvLabel = ViewBindings.findChildViewById<TextView>(it, viewId) ?: return@missing

        binding = EditTextLabelBinding(
          it as RelativeLayout, etText,
          tvError, tvLabel
        )
        return
      }
      throw NullPointerException("Missing required view with ID: " + it.resources.getResourceName(viewId))
    }

  }

  init {
    initViews()
  }


  private fun setError(item: IFormItem) {
    binding?.errorText?.visibility = when (item.errorMessage.isNullOrBlank()) {
      true -> View.GONE
      else -> View.VISIBLE
    }
    binding?.errorText?.text = item.errorMessage
  }

  fun setData(item: IFormTextAreaItem?) {
    binding?.let { views ->
      textWatcher?.let {
        binding?.input?.removeTextChangedListener(it)
      }
      item?.let {

        views.labelText.text = item.labelName
        views.input.hint = item.placeHolder
        views.input.setText(item.value)
        // The item's row count sets the minimum height of the area in lines.
        views.input.minLines = item.rows
        setError(item)
      }
      // A watcher is installed even for a null item; it then ignores all edits, and the views keep
      // what they showed before.
      textWatcher = FormTextAreaWatcher(item, this)
      binding?.input?.addTextChangedListener(textWatcher)
    }
  }

  companion object {
    @JvmStatic
    fun updateError(view: FormTextAreaView, item: IFormTextAreaItem) {
      view.setError(item)
    }
  }
}
