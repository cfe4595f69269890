/*
 * Gson maps one field record into this class, holding its text beside a translated copy and
 * language settings.
 */
package ai.lanromex.openbot.model.pojos.external.apiresponses.history

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable, so a key absent from the JSON leaves it null, and languageSelection
 * can be null as well as true or false.
 */
data class Field(
    @SerializedName("desc")
    val desc: String?,
    @SerializedName("entity")
    val entity: String?,
    @SerializedName("id")
    val id: Int?,
    @SerializedName("intent")
    val intent: String?,
    @SerializedName("text")
    val text: String?,
    @SerializedName("translated_text")
    val translatedText: String?,
    @SerializedName("type")
    val type: String?,
    @SerializedName("language_selection")
    val languageSelection: Boolean?,
    @SerializedName("language_code")
    val languageCode: String?
)
