/*
 * Validates one form item with rules picked by its concrete type, stores the message on the item's
 * errorMessage and returns true when there is none. Within each branch the rules are checked in
 * order and the first match wins, so at most one message is set per call. Item types not listed
 * get null and always pass. Messages come from the given Context's string and plural resources.
 */
package app.forms.validation

import ai.lanromex.openbot.R
import ai.lanromex.openbot.model.pojos.internal.history.IFormCheckboxesItem
import ai.lanromex.openbot.model.pojos.internal.history.IFormDateItem
import ai.lanromex.openbot.model.pojos.internal.history.IFormFileItem
import ai.lanromex.openbot.model.pojos.internal.history.IFormItem
import ai.lanromex.openbot.model.pojos.internal.history.IFormRadioButtonsItem
import ai.lanromex.openbot.model.pojos.internal.history.IFormTextAreaItem
import ai.lanromex.openbot.model.pojos.internal.history.IFormTextItem

import android.content.Context

import app.util2.EmailValidator
import app.util2.isDateToday

import java.util.Date

object FormValidator {
    fun validate(iFormItem: IFormItem, context: Context): Boolean {
        val errorMessage: String? = when (iFormItem) {
            is IFormTextItem -> {
                // A null value counts as length 0, and trimming means "  ab " has length 2 for the
                // length rules.
                val input = iFormItem.value?.trim() ?: ""
                // Only "email" text boxes are format-checked, and this check is given the
                // untrimmed value rather than input.
                val emailValid =
                    iFormItem.textBoxTypeSelected != "email" || EmailValidator.isValidEmail(iFormItem.value)
                val inputLength = input.length
                // length errors take precedence over the e-mail error
                when {
                    iFormItem.isRequired && inputLength == 0 -> context.getString(R.string.required_field)
                    // A minLength of 0 or less turns this rule off; with minLength 3 and input
                    // "ab", the plural for 3 is picked and 3 is shown.
                    iFormItem.minLength > 0 && inputLength < iFormItem.minLength -> context.resources.getQuantityString(
                        R.plurals.text_field_min_validation,
                        iFormItem.minLength,
                        iFormItem.minLength
                    )

                    // The max rule is skipped when maxLength is 0 or less or below minLength; with
                    // min 5 and max 3 no max message can appear.
                    iFormItem.maxLength > 0 && iFormItem.maxLength >= iFormItem.minLength && inputLength > iFormItem.maxLength -> context.resources.getQuantityString(
                        R.plurals.text_field_max_validation,
                        iFormItem.maxLength,
                        iFormItem.maxLength
                    )

                    !emailValid -> context.getString(R.string.invalid_email)
                    else -> null
                }
            }

            is IFormTextAreaItem -> {
                val input = iFormItem.value?.trim()
                when {
                    // Text areas only have the required rule, and input that is only whitespace
                    // counts as empty.
                    iFormItem.isRequired && input.isNullOrEmpty() -> context.getString(R.string.required_field)
                    else -> null
                }
            }

            is IFormRadioButtonsItem -> {
                when {
                    // Required means at least one option is checked, so an empty options list
                    // fails.
                    iFormItem.isRequired && iFormItem.options.firstOrNull {
                        it.isChecked
                    } == null -> context.getString(R.string.required_field)

                    else -> null
                }
            }

            is IFormCheckboxesItem -> {
                when {
                    iFormItem.isRequired && iFormItem.options.firstOrNull {
                        it.isChecked
                    } == null -> context.getString(R.string.required_field)

                    else -> null
                }
            }

            is IFormDateItem -> {

                when {
                    iFormItem.isRequired && iFormItem.selectedDate == null -> context.getString(
                        R.string.required_field
                    )

                    // A blank dateType skips every range rule, but the required rule above still
                    // applies.
                    iFormItem.dateType.isNullOrBlank() -> null
                    iFormItem.dateType == "Today's Date" && !iFormItem.selectedDate.isDateToday() -> {
                        context.getString(R.string.today_date_must_be_selected)
                    }

                    // A null date fails here, and any time earlier today still passes; a date
                    // yesterday at noon fails.
                    iFormItem.dateType == "Future Date" && (iFormItem.selectedDate == null || (iFormItem.selectedDate!!.time < Date().time && !iFormItem.selectedDate!!.isDateToday())) -> {
                        context.getString(R.string.future_date_must_be_selected)
                    }

                    // This mirrors the future rule: a date later today passes, and one tomorrow
                    // fails.
                    iFormItem.dateType == "Past Date" && (iFormItem.selectedDate == null || (iFormItem.selectedDate!!.time > Date().time && !iFormItem.selectedDate!!.isDateToday())) -> {
                        context.getString(R.string.past_date_must_be_selected)
                    }

                    else -> null
                }
            }

            is IFormFileItem -> {
                when {
                    iFormItem.isRequired && iFormItem.file == null -> context.getString(
                        R.string.required_field
                    )

                    else -> null
                }
            }

            else -> {
                null
            }
        }
        // This overwrites any earlier message, so a valid item's message is cleared to null.
        iFormItem.errorMessage = errorMessage
        return errorMessage.isNullOrBlank()
    }
}
