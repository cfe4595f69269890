/*
 * Models a drop-down form entry whose choices are IFormItemCheckableOption instances.
 */
package ai.lanromex.openbot.model.pojos.internal.history

/**
 * selectedOptionPosition defaults to 0, the first entry of options. If options is empty, that
 * index matches no option.
 */
class IFormDropDownItem(
    val options: List<IFormItemCheckableOption>,
    isRequired: Boolean,
    labelName: String?,
    widthFraction: Float,
    inputContent: String?,
    fieldId: String?,
    var selectedOptionPosition: Int = 0,
    variable: String?
): IFormItem(isRequired, labelName, widthFraction, inputContent, fieldId, variable)
