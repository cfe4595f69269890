/*
 * Holds a multi-line text form field: its length limits, row count, placeholder and editable
 * value, passing the shared field settings to IFormItem.
 */
package ai.lanromex.openbot.model.pojos.internal.history

/**
 * Only value is var, so it is the one property that can change after construction.
 */
class IFormTextAreaItem(
    val maxLength: Int,
    val minLength: Int,
    val rows: Int,
    val placeHolder: String?,
    var value: String?,
    val textBoxTypeSelected: String?,
    isRequired: Boolean,
    labelName: String?,
    widthFraction: Float,
    inputContent: String?,
    fieldId: String?,
    variable: String?) : IFormItem(isRequired, labelName, widthFraction, inputContent, fieldId, variable)
