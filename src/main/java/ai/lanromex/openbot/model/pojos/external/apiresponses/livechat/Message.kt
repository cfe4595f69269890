/*
 * Gson maps six JSON keys onto this message, each of which may be null.
 */
package ai.lanromex.openbot.model.pojos.external.apiresponses.livechat

import com.google.gson.annotations.SerializedName

/**
 * Because response is typed Any?, Gson builds whatever the JSON holds, such as a map for an object
 * or a Double for a number, so callers must check its type.
 */
data class Message(
    @SerializedName("additional_question")
    val additionalQuestion: String?,
    @SerializedName("channel")
    val channel: String?,
    @SerializedName("csat_response")
    val csatResponse: String?,
    @SerializedName("response")
    val response: Any?,
    @SerializedName("response_type")
    val responseType: String?,
    @SerializedName("session_id")
    val sessionId: String?
)
