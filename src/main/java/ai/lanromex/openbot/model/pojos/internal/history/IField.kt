/*
 * Describes one history field as a plain immutable value.
 */
package ai.lanromex.openbot.model.pojos.internal.history

/**
 * Data class equality, hashing and copy cover all fourteen properties, and only languageSelection
 * is non-null.
 */
data class IField(
    val translatedText: String?,
    val id: Int?,
    val text: String?,
    val type: String?,
    val intent: String?,
    val entity: String?,
    val desc: String?,
    val inputId: String?,
    val journeyId: String?,
    val journeyName: String?,
    val nodeId: Int?,
    val messageId: String?,
    val languageSelection: Boolean,
    val languageCode: String?
)
