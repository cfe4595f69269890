/*
 * Models a date entry on a form, adding a date type, placeholder and picked date to the shared
 * fields.
 */
package ai.lanromex.openbot.model.pojos.internal.history

import java.util.Date

/**
 * selectedDate starts null and is the only mutable field here. Because it comes before variable, a
 * caller that omits it must pass variable by name.
 */
class IFormDateItem(
    val dateType: String?,
    val placeHolder: String?,
    isRequired: Boolean,
    labelName: String?,
    widthFraction: Float,
    inputContent: String?,
    fieldId: String?,
    var selectedDate: Date? = null,
    variable: String?
): IFormItem(isRequired, labelName, widthFraction, inputContent, fieldId, variable)
