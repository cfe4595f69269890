/*
 * Defines the fields that every concrete form item type shares.
 */
package ai.lanromex.openbot.model.pojos.internal.history

/**
 * In this abstract base only errorMessage is mutable, and it defaults to null.
 */
abstract class IFormItem(
    val isRequired: Boolean,
    val labelName: String?,
    val widthFraction: Float,
    val inputContent: String?,
    val fieldId: String?,
    val variable: String?,
    var errorMessage: String? = null
)
