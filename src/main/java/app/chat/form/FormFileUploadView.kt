/*
 * Shows a form row for choosing a file: a label, a field holding the chosen file's name, a browse
 * text and an error line. The init block binds these children or throws on the first missing one.
 * bindItem fills them from an IFormFileItem, hooks both the field and the browse text to the
 * caller's listener, and finishes with setError. setError can also be called again on its own.
 */
package app.chat.form

import ai.lanromex.openbot.R
import ai.lanromex.openbot.model.pojos.internal.history.IFormFileItem
import ai.lanromex.openbot.model.pojos.internal.history.IFormItem
import app.binding.FormRowBinding
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings

class FormFileUploadView
@JvmOverloads
constructor(
  context: Context
) : FrameLayout(context) {

  var binding: FormRowBinding? = null

  fun initViews() {

    val view =
      LayoutInflater.from(context).inflate(R.layout.view_form_file_upload, this, false)

    addView(view)

    view.let {
      // id of the child being looked up, reported when it is missing
      var viewId = R.id.llChoseFile
      run missing@{
        // The choose-file container is only checked for presence and is not kept in the binding.
        // If it is missing, the exception below is still thrown.
        ViewBindings.findChildViewById<LinearLayout>(it, viewId) ?: return@missing
        viewId = R.id.tvBrowse
        val tvBrowse = ViewBindings.findChildViewById<TextView>(it, viewId) ?: return@missing
        viewId = R.id.tvError
        val tvError = ViewBindings.findChildViewById<TextView>(it, viewId) ?: return@missing
        viewId = R.id.tvFileName
        val tvFileName = ViewBindings.findChildViewById<EditText>(it, viewId) ?: return@missing
        viewId = R.id.tvLabel
        val tvLabel = ViewBindings.findChildViewById<TextView>(it, viewId) ?: return@missing

        // The cast requires the layout's root to be a RelativeLayout; otherwise a
        // ClassCastException is thrown.
        binding = FormRowBinding(
          it as RelativeLayout, tvBrowse,
          tvError, tvFileName, tvLabel
        )
        return
      }
      throw NullPointerException("Missing required view with ID: " + it.resources.getResourceName(viewId))
    }
  }

  init {
    initViews()
  }

  fun bindItem(item: IFormFileItem, itemClickListener: OnClickListener?) {
    binding?.apply {
      labelText.text = item.labelName
      inputField.hint = resources.getString(R.string.choose_file)
      inputField.setText(item.fileOriginalName)

      // Both clickable views carry the item as their plain tag and this row view under
      // R.id.tag_form_view. One shared listener can therefore find both the item and the row from
      // whichever view was clicked.
      inputField.tag = item
      inputField.setTag(R.id.tag_form_view, this@FormFileUploadView)
      inputField.setOnClickListener(itemClickListener)

      browseText.tag = item
      browseText.setTag(R.id.tag_form_view, this@FormFileUploadView)
      browseText.setOnClickListener(itemClickListener)

    }
    setError(item)
  }

  fun setError(item: IFormItem) {
    // A null or blank message hides the error line with GONE, so it takes no space; any other text
    // shows it. For example, " " hides it and "Required" shows it.
    binding?.errorText?.visibility =
      when (item.errorMessage.isNullOrBlank()) {
        true -> View.GONE
        else -> View.VISIBLE
      }
    binding?.errorText?.text = item.errorMessage
  }

}
