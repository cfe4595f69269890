/*
 * A form field whose options each become an independent CheckBox, inflated from the radio-button
 * layout. initViews inflates that layout once and resolves its three children into a
 * FlexTextBinding. bindItem rebuilds the boxes from the item's options and writes each click back
 * into the matching option object. setError shows or hides the item's error message.
 */
package app.chat.form

import ai.lanromex.openbot.R
import ai.lanromex.openbot.model.pojos.internal.history.IFormCheckboxesItem
import ai.lanromex.openbot.model.pojos.internal.history.IFormItem
import ai.lanromex.openbot.model.pojos.internal.history.IFormItemCheckableOption
import app.binding.FlexTextBinding
import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import com.google.android.flexbox.FlexboxLayout

/**
 * Form field with several options, any number of which can be checked.
 * It shares the layout of [FormRadioButtonsView].
 */
class CheckboxesFormView(context: Context) : FrameLayout(context) {

  /**
   * Null until initViews finds all three children. After that, the ?. calls in the bind methods do
   * nothing.
   */
  var binding: FlexTextBinding? = null

  init {
    initViews()
  }

  fun initViews() {
    val view = LayoutInflater.from(context).inflate(R.layout.view_form_radio_buttons, this, false)
    addView(view)
    // id of the child being looked up, reported when it is missing
    var viewId = R.id.llRadioButtons
    // return@missing only leaves this block, so a missing child falls through to the throw with
    // viewId naming it.
    run missing@{
      val llRadioButtons = ViewBindings.findChildViewById<FlexboxLayout>(view, viewId) ?: return@missing
      viewId = R.id.tvError
      val tvError = ViewBindings.findChildViewById<TextView>(view, viewId) ?: return@missing
      viewId = R.id.tvLabel
      val tvLabel = ViewBindings.findChildViewById<TextView>(view, viewId) ?: return@missing
      // This cast assumes the layout's root is a RelativeLayout.
      binding = FlexTextBinding(view as RelativeLayout, llRadioButtons, tvError, tvLabel)
      // This is a non-local return from initViews, possible because run is inline, and it skips
      // the throw below.
      return
    }
    throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(viewId))
  }

  private fun setError(item: IFormItem) {
    // A null or blank message hides the line. Any other text shows it.
    binding?.titleText?.visibility = if (item.errorMessage.isNullOrBlank()) View.GONE else View.VISIBLE
    binding?.titleText?.text = item.errorMessage
  }

  fun bindItem(item: IFormCheckboxesItem, selectedColor: Int) {
    binding?.apply {
      subtitleText.text = item.labelName
      // Boxes are rebuilt on every bind, so a reused view never keeps the boxes of a previous
      // item.
      flexbox.removeAllViews()
      item.options.forEach { option ->
        val checkBox = CheckBox(context)
        checkBox.text = option.label
        checkBox.isChecked = option.isChecked
        // The option rides on the box as its tag, so the shared click listener knows which option
        // to update.
        checkBox.tag = option
        checkBox.buttonTintList = ColorStateList.valueOf(selectedColor)
        checkBox.setOnClickListener {
          val clicked = it.tag as IFormItemCheckableOption
          // The option is changed in place and nothing else is notified, so the item's options
          // hold the current selection.
          clicked.isChecked = (it as CheckBox).isChecked
        }
        flexbox.addView(checkBox)
      }
    }
    // The error is applied after the options, even when binding is null.
    setError(item)
  }
}
