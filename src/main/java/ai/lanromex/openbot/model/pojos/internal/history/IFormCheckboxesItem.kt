/*
 * Models a checkbox group form entry whose choices are IFormItemCheckableOption instances.
 */
package ai.lanromex.openbot.model.pojos.internal.history

/**
 * Checked state is kept in each option's mutable isChecked flag, not on this item.
 */
class IFormCheckboxesItem(
    val options: List<IFormItemCheckableOption>,
    isRequired: Boolean,
    labelName: String?,
    widthFraction: Float,
    inputContent: String?,
    fieldId: String?,
    variable: String?
): IFormItem(isRequired, labelName, widthFraction, inputContent, fieldId, variable)
