/*
 * Represents one selectable choice that option-based form items use.
 */
package ai.lanromex.openbot.model.pojos.internal.history

class IFormItemCheckableOption(
    val label: String?,
    val optionId: String?,
    val fieldId: String?,
    var isChecked: Boolean,
    val value: String?
) {
    /**
     * Returns label, or an empty string if label is null, so string rendering shows only the
     * label.
     */
    override fun toString(): String {
        return label ?: ""
    }
}
