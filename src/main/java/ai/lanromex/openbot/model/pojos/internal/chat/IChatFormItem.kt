/*
 * Chat item for a form: containers of typed form fields plus the journey, session, node, message
 * and response details that came with it. toFormData turns the current field values into a map
 * keyed by field label, and createUserName pulls one field's value out as text. Both walk
 * formItemContainers in order and read each field type the same way, from checked options,
 * selected dates and selected positions as they stand at call time.
 */
package ai.lanromex.openbot.model.pojos.internal.chat

import ai.lanromex.openbot.model.pojos.internal.history.IFormCheckboxesItem
import ai.lanromex.openbot.model.pojos.internal.history.IFormDateItem
import ai.lanromex.openbot.model.pojos.internal.history.IFormDropDownItem
import ai.lanromex.openbot.model.pojos.internal.history.IFormItemsContainer
import ai.lanromex.openbot.model.pojos.internal.history.IFormRadioButtonsItem
import ai.lanromex.openbot.model.pojos.internal.history.IFormTextAreaItem
import ai.lanromex.openbot.model.pojos.internal.history.IFormTextItem

import com.google.gson.internal.LinkedTreeMap

import util.UuidGenerator

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class IChatFormItem constructor(
    val formItemContainers: List<IFormItemsContainer>,
    val inputId: String?,
    val journeyId: String?,
    val languageCode: String?,
    val messageType: String?,
    val messageId: String?,
    val nodeId: Int?,
    val onSubmit: String?,
    val respondName: String?,
    val respondType: String?,
    val sessionId: String?,
    val userInput: String?,
    val submitType: SubmitType = SubmitType.API,
    val extras: Any? = null,
    date: Date?,
    isBotItem: Boolean,
    isHistoryItem: Boolean,
    uuid: String = UuidGenerator.randomUuid(),
    pendingData: Any? = null
) :
    IChatItem(
        date,
        false,
        isBotItem,
        isHistoryItem,
        uuid,
        pendingData
    ) {

    /**
     * The copy shares the same container list and extras object, and keeps uuid and pendingData.
     */
    override fun makeACopy(): IChatItem {
        return IChatFormItem(
            formItemContainers,
            inputId,
            journeyId,
            languageCode,
            messageType,
            messageId,
            nodeId,
            onSubmit,
            respondName,
            respondType,
            sessionId,
            userInput,
            submitType,
            extras,
            date,
            isBotItem,
            isHistoryItem,
            uuid,
            pendingData
        )
    }

    /**
     * Text and text area entries are written even when their value is null; checkboxes map to a
     * list and the other types to strings. Field types not matched below are skipped, and a later
     * field with the same label overwrites an earlier one.
     */
    fun toFormData(): Any {

        // LinkedTreeMap keeps keys in insertion order, so entries follow container and field
        // order.
        val map = LinkedTreeMap<Any?, Any?>()

        for (container in formItemContainers) {

            for (formItem in container.formsItems) {
                when {
                    formItem is IFormTextItem -> {
                        map[formItem.labelName] = formItem.value
                    }
                    formItem is IFormTextAreaItem -> {
                        map[formItem.labelName] = formItem.value
                    }
                    // The checkbox entry is always written: options checked "a", checked " " and
                    // unchecked "b" give ["a"], and none checked gives an empty list.
                    formItem is IFormCheckboxesItem -> {
                        val list: ArrayList<String> = ArrayList()
                        for (option in formItem.options) {
                            if (option.isChecked)
                                option.value?.let {
                                    if (it.isNotBlank())
                                        list.add(it)
                                }
                        }
                        map[formItem.labelName] = list
                    }
                    // Only the first checked option counts; if none is checked or its value is
                    // null, this label gets no entry.
                    formItem is IFormRadioButtonsItem -> {
                        formItem.options.firstOrNull { it.isChecked }?.value?.let {
                            map[formItem.labelName] = it
                        }
                    }
                    // An unset date adds no entry; a set one is formatted as yyyy-MM-dd in the US
                    // locale.
                    formItem is IFormDateItem -> {
                        val selectedDate = formItem.selectedDate
                        if (selectedDate != null)
                            map[formItem.labelName] =
                                SimpleDateFormat(
                                    "yyyy-MM-dd",
                                    Locale.US
                                ).format(selectedDate)
                    }
                    // selectedOptionPosition must index into options, or the lookup throws out of
                    // toFormData; a null option value adds no entry.
                    formItem is IFormDropDownItem -> {
                        formItem.options[formItem.selectedOptionPosition].value?.let {
                            map[formItem.labelName] = it
                        }
                    }
                }
            }
        }
        return map
    }

    /**
     * Returns the first field value whose label equals displayField, as text, or null when
     * displayField is not a String, no field yields a value, or any exception is thrown.
     */
    fun createUserName(displayField: Any?): String? {

        try {

            if (displayField is String) {
                for (container in formItemContainers) {

                    for (formItem in container.formsItems) {
                        // A match that yields nothing (no checked radio, unset date, null dropdown
                        // value, unhandled type) does not return, so the scan goes on to later
                        // fields with the same label.
                        if (formItem.labelName == displayField) {

                            if (formItem is IFormTextItem)
                                return formItem.value
                            else if (formItem is IFormTextAreaItem)
                                return formItem.value
                            else if (formItem is IFormCheckboxesItem) {
                                // Joins checked, non-blank values with bare commas: checked "a", "
                                // " and "b" give "a,b", and none checked gives an empty string,
                                // not null.
                                val stringBuilder = StringBuilder()

                                for (option in formItem.options)
                                    if (option.isChecked)
                                        option.value.let {
                                            it?.let {
                                                if (it.isNotBlank()) {
                                                    if (stringBuilder.isNotEmpty())
                                                        stringBuilder.append(",")
                                                    stringBuilder.append(it)
                                                }
                                            }
                                        }

                                return stringBuilder.toString()
                            } else if (formItem is IFormRadioButtonsItem)
                                formItem.options.firstOrNull { it.isChecked }?.value?.let { return it }
                            else if (formItem is IFormDateItem) {
                                val date = formItem.selectedDate
                                if (date != null) {
                                    return SimpleDateFormat(
                                        "yyyy-MM-dd",
                                        Locale.US
                                    ).format(date)
                                }
                            } else if (formItem is IFormDropDownItem)
                                // An out-of-range selectedOptionPosition throws here, and the
                                // catch below turns that into null.
                                formItem.options[formItem.selectedOptionPosition].value?.let { return it }
                        }
                    }
                }
            } else {
                return null
            }

            return null
        } catch (e: Exception) {
            return null
        }
    }

    /**
     * The constructor defaults submitType to API; the code here only stores and copies it.
     */
    enum class SubmitType {
        API,
        AGENT_CONNECTION_SOCKET,
        SAVE_BUSINESS_AWAY_SOCKET
    }

}
