/*
 * Runs when a date is picked for a form item: it stores the date on the item, validates the item
 * against the activity, then notifies the DateFormView listener.
 */
package app.chat.callbacks

import ai.lanromex.openbot.model.pojos.internal.history.IFormDateItem
import ai.lanromex.openbot.view.activities.BotChatActivity
import app.chat.form.DateFormView
import app.forms.validation.FormValidator
import java.util.Date

class DateSelectionHandler(
    private val item: IFormDateItem,
    private val activity: BotChatActivity,
    private val listener: DateFormView
) : (Date) -> Unit {

    override fun invoke(date: Date) {
        // Assigned first so that both the validator and the listener receive the item with the new
        // date already set.
        item.selectedDate = date
        FormValidator.validate(item, activity)
        listener.onDateSelected(item, activity)
    }
}
