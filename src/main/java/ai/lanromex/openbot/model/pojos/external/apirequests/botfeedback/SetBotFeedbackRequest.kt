/*
 * Carries a yes-or-no feedback flag for one session, which Gson writes under the keys feedback,
 * int_id and session_id.
 */
package ai.lanromex.openbot.model.pojos.external.apirequests.botfeedback

import com.google.gson.annotations.SerializedName

data class SetBotFeedbackRequest(
    @SerializedName("feedback") val feedback: Boolean?,
    @SerializedName("int_id") val intId: String?,
    @SerializedName("session_id") val sessionId: String?
)
