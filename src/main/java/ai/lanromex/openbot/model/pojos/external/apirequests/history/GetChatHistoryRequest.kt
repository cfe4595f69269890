/*
 * Holds the request body for fetching chat history, with Gson mapping each camelCase property to
 * the snake_case JSON key in its annotation.
 */
package ai.lanromex.openbot.model.pojos.external.apirequests.history

import com.google.gson.annotations.SerializedName

/**
 * Every property defaults to null, so callers can set just the ones they need by named arguments.
 */
data class GetChatHistoryRequest(
    @SerializedName("user_id")
    val userId: String? = null,
    @SerializedName("query_params")
    val queryParams: Map<String, String>? = null,
    @SerializedName("session_id")
    val sessionId: String? = null,
    @SerializedName("int_id")
    val intId: String? = null,
    @SerializedName("location")
    val location: Location? = null
)
