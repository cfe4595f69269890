/*
 * Describes the JSON body for sending a user's feedback on a live-chat session, together with the
 * agent, bot, room, session and user identifiers. Gson maps each property to the snake_case key in
 * its @SerializedName, so the annotation strings, not the Kotlin names, set the wire format.
 */
package ai.lanromex.openbot.model.pojos.external.apirequests.livechat

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, and with Gson's default settings null fields are left out of the
 * output. The Any? fields resolved, response_message and message are written from whatever runtime
 * value is passed.
 */
data class UserFeedbackRequest(
    @SerializedName("agent_email_id")
    val agentEmailId: String?,
    @SerializedName("agent_int_id")
    val agentIntId: String?,
    @SerializedName("agent_lang_code")
    val agentLangCode: String?,
    @SerializedName("agent_name")
    val agentName: String?,
    @SerializedName("bot_id")
    val botId: String?,
    @SerializedName("channel")
    val channel: String?,
    @SerializedName("current_session_id")
    val currentSessionId: String?,
    @SerializedName("resolved")
    val resolved: Any?,
    @SerializedName("room_id")
    val roomId: String?,
    @SerializedName("session_id")
    val sessionId: String?,
    @SerializedName("user_id")
    val userId: String?,
    @SerializedName("user_int_id")
    val userIntId: String?,
    @SerializedName("user_int_name")
    val userIntName: String?,
    @SerializedName("user_lang_code")
    val userLangCode: String?,
    @SerializedName("user_name")
    val userName: String?,
    @SerializedName("user_team")
    val userTeam: String?,
    @SerializedName("user_feedback")
    val userFeedback: Int?,
    @SerializedName("response_message")
    val responseMessage: Any?,
    @SerializedName("message")
    val message: Any?,
    @SerializedName("is_positive")
    val isPositive: Boolean?,
    @SerializedName("type")
    val type: String?,
    @SerializedName("survey_answer")
    val surveyAnswer: String?
)
