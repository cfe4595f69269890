/*
 * Holds one JSON object from a history API response. Gson fills each property from the key named
 * in its SerializedName annotation.
 */
package ai.lanromex.openbot.model.pojos.external.apiresponses.history

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable, so any key that is missing from the JSON simply leaves that property
 * null.
 */
data class TransVal(
    @field:SerializedName("desc")
    val desc: String?,
    @field:SerializedName("entity")
    val entity: String?,
    @field:SerializedName("id")
    val id: Int?,
    @field:SerializedName("intent")
    val intent: String?,
    @field:SerializedName("text")
    val text: String?,
    @field:SerializedName("type")
    val type: String?
)
