/*
 * Copies each edit of a text area into its item's value, reruns FormValidator on the item and
 * refreshes the area's error line through FormTextAreaView.updateError.
 */
package app.chat.form

import ai.lanromex.openbot.model.pojos.internal.history.IFormTextAreaItem
import app.forms.validation.FormValidator
import android.text.Editable
import android.text.TextWatcher

class FormTextAreaWatcher(
  val item: IFormTextAreaItem?,
  val view: FormTextAreaView,
): TextWatcher {
  override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
  }

  override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    item?.let {
      // Null text is stored as "". With a null item, nothing is stored or validated.
      item.value = s?.toString() ?: ""
      FormValidator.validate(item, view.context)
      FormTextAreaView.updateError(view, it)
    }
  }
  override fun afterTextChanged(s: Editable?) {
  }
}
