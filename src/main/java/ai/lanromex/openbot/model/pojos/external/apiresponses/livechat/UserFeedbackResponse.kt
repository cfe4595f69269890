/*
 * Maps a user-feedback reply from JSON with Gson: nullable flags for success, positivity and CSAT
 * end, a type string, and a nullable list of Message items.
 */
package ai.lanromex.openbot.model.pojos.external.apiresponses.livechat

import com.google.gson.annotations.SerializedName

data class UserFeedbackResponse(
    @SerializedName("end_csat")
    val endCsat: Boolean?,
    @SerializedName("is_positive")
    val isPositive: Boolean?,
    @SerializedName("message")
    val message: List<Message>?,
    @SerializedName("success")
    val success: Boolean?,
    @SerializedName("type")
    val type: String?
)
