package app.chat.form

import ai.lanromex.openbot.R
import ai.lanromex.openbot.model.pojos.internal.history.IFormDateItem
import app.binding.EditTextLabelBinding
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Form field showing a date. A click on it goes to the click listener with the item as tag and
 * this view under [R.id.tag_form_date], so that the date picker can report the date back
 * through [onDateSelected].
 */
class DateFormView(context: Context) : FrameLayout(context) {

  var binding: EditTextLabelBinding? = null

  init {
    initViews()
  }

  fun initViews() {
    // Inflated without attaching and then added; the root must be a RelativeLayout or the cast
    // below throws.
    val view = LayoutInflater.from(context).inflate(R.layout.view_form_date, this, false)
    addView(view)
    // id of the child being looked up, reported when it is missing
    var viewId = R.id.etText
    // viewId is set before each lookup, so the exception below names the first child that was
    // missing.
    run missing@{
      val etText = ViewBindings.findChildViewById<EditText>(view, viewId) ?: return@missing
      viewId = R.id.tvError
      val tvError = ViewBindings.findChildViewById<TextView>(view, viewId) ?: return@missing
      viewId = R.id.tvLabel
      val tvLabel = ViewBindings.findChildViewById<TextView>(view, viewId) ?: return@missing
      binding = EditTextLabelBinding(view as RelativeLayout, etText, tvError, tvLabel)
      return
    }
    throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(viewId))
  }

  fun bindItem(item: IFormDateItem, clickListener: OnClickListener?) {
    binding?.apply {
      labelText.text = item.labelName
      input.hint = item.placeHolder
      // Not focusable, so a tap reaches the click listener to open the picker instead of raising a
      // keyboard.
      input.isFocusable = false
      input.tag = item
      // Lets the picker's handler find this view and call onDateSelected on it.
      input.setTag(R.id.tag_form_date, this@DateFormView)
      input.setOnClickListener(clickListener)
    }
    showDate(item)
  }

  /** Shows the date chosen in the picker, with the error that its validation left. */
  fun onDateSelected(item: IFormDateItem, context: Context) {
    showDate(item)
  }

  private fun showDate(item: IFormDateItem) {
    // A null date clears the text; shown as day, short month name and four-digit year in the
    // device locale.
    binding?.input?.setText(item.selectedDate?.let { SimpleDateFormat(DATE_FORMAT, Locale.getDefault()).format(it) })
    binding?.errorText?.visibility = if (item.errorMessage.isNullOrBlank()) View.GONE else View.VISIBLE
    binding?.errorText?.text = item.errorMessage
  }

  companion object {
    /**
     * Display only; form values are parsed as yyyy-MM-dd by parseDate.
     */
    const val DATE_FORMAT = "dd MMM yyyy"
  }
}
