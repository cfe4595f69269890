/*
 * Models a button form entry that adds click and submission state to the shared IFormItem fields.
 */
package ai.lanromex.openbot.model.pojos.internal.history

/**
 * isLoading and isSubmitted start false and can change after construction, disableAfterClick is
 * nullable but defaults to false, and extras defaults to null.
 */
class IFormButtonItem(
    var isLoading: Boolean = false,
    val extras: Any? = null,
    val disableAfterClick: Boolean? = false,
    var isSubmitted: Boolean = false,
    isRequired: Boolean,
    labelName: String?,
    widthFraction: Float,
    inputContent: String?,
    fieldId: String?,
    variable: String?
): IFormItem(isRequired, labelName, widthFraction, inputContent, fieldId, variable)
