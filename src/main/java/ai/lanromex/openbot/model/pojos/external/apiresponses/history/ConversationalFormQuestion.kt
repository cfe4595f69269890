/*
 * Holds one conversational form question as Gson reads it from snake_case keys.
 */
package ai.lanromex.openbot.model.pojos.external.apiresponses.history

import com.google.gson.annotations.SerializedName

/**
 * The response and session object are typed Any, so Gson fills them with maps, lists, strings,
 * doubles or booleans that callers must check.
 */
data class ConversationalFormQuestion(
    @SerializedName("response")
    val response: Any?,
    @SerializedName("response_subtype")
    val responseSubtype: String?,
    @SerializedName("response_type")
    val responseType: String?,
    @SerializedName("session_obj")
    val sessionObj: Any?
)
