/*
 * Holds the JSON body that the live-chat service returns when a chat ends, decoded by Gson. Each
 * property reads the snake_case key named in its @SerializedName, so renaming a Kotlin property
 * does not change the JSON it reads. Every property is nullable, so a key missing from the
 * response leaves its value null rather than failing.
 */
package ai.lanromex.openbot.model.pojos.external.apiresponses.livechat

import com.google.gson.annotations.SerializedName

/**
 * Keeps the rating data in two forms: ratings is a single String, while ratingsList is a list of
 * Ratings objects.
 */
data class EndChatResult(
    @SerializedName("agent_email_id")
    val agentEmailId: String?,
    @SerializedName("agent_int_id")
    val agentIntId: String?,
    @SerializedName("agent_lang_code")
    val agentLangCode: String?,
    @SerializedName("agent_name")
    val agentName: String?,
    @SerializedName("channel")
    val channel: String?,
    @SerializedName("current_session_id")
    val currentSessionId: String?,
    @SerializedName("input_type")
    val inputType: String?,
    @SerializedName("lc_csat")
    val lcCsat: Boolean?,
    @SerializedName("ratings")
    val ratings: String?,
    @SerializedName("ratings_list")
    val ratingsList: List<Ratings>?,
    @SerializedName("resolved")
    val resolved: Boolean?,
    @SerializedName("response")
    val response: String?,
    @SerializedName("response_type")
    val responseType: String?,
    @SerializedName("room_id")
    val roomId: String?,
    @SerializedName("session_id")
    val sessionId: String?,
    @SerializedName("survey_message")
    val surveyMessage: String?,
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
    val userTeam: String?
)
