/*
 * Describes one FAQ autocomplete entry as four nullable strings, each bound to its JSON key by
 * SerializedName, so the Kotlin names differ from the keys.
 */
package ai.lanromex.openbot.model.pojos.external.apiresponses.faqautocomplete

import com.google.gson.annotations.SerializedName

data class Data(
    @SerializedName("FAQ_ID")
    val fAQID: String?,
    @SerializedName("Journey_ID")
    val journeyID: String?,
    @SerializedName("Journey_Name")
    val journeyName: String?,
    @SerializedName("question")
    val question: String?
)
