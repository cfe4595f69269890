/*
 * Holds a single-line text form field with length limits, placeholder, an editable value and an
 * optional prefix, passing shared settings to IFormItem.
 */
package ai.lanromex.openbot.model.pojos.internal.history

/**
 * Only textBoxTypeSelected, isRequired and labelName have no default; widthFraction defaults to
 * 1f.
 */
class IFormTextItem(
    val maxLength: Int = 0,
    val minLength: Int = 0,
    val placeHolder: String? = null,
    var value: String? = null,
    val textBoxTypeSelected: String?,
    var prefixValue: String? = null,
    isRequired: Boolean,
    labelName: String?,
    widthFraction: Float = 1f,
    inputContent: String? = null,
    fieldId: String? = null,
    variable: String? = null) : IFormItem(isRequired, labelName, widthFraction, inputContent, fieldId, variable)
