/*
 * Copies each edit of a text field into the item's value and validates it with FormValidator. It
 * then hands item and view to FormTextFieldView.showErrorFor.
 */
package app.chat.form

import ai.lanromex.openbot.model.pojos.internal.history.IFormTextItem
import app.forms.validation.FormValidator
import android.text.Editable
import android.text.TextWatcher

class FormTextWatcher(
  val item: IFormTextItem?,
  val view: FormTextFieldView,
) : TextWatcher {
  override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
  }

  override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    item?.let {
      // Null text becomes "", and a null item turns the watcher into a no-op.
      item.value = s?.toString() ?: ""
      FormValidator.validate(item, view.context)
      FormTextFieldView.showErrorFor(it, view)
    }
  }

  override fun afterTextChanged(s: Editable?) {

  }
}
