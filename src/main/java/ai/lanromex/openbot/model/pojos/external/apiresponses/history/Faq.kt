/*
 * Gson maps one FAQ record into this class: its FAQ_ID and Journey_ID keys, read as strings, plus
 * the question text.
 */
package ai.lanromex.openbot.model.pojos.external.apiresponses.history

import com.google.gson.annotations.SerializedName

data class Faq(
    @SerializedName("FAQ_ID")
    val fAQID: String?,
    @SerializedName("Journey_ID")
    val journeyID: String?,
    @SerializedName("question")
    val question: String?
)
