/*
 * Holds the payload of a live chat API response, with Gson mapping each snake_case JSON key to a
 * camelCase property through @SerializedName. Every property is nullable, so callers must handle
 * absent or null values.
 */
package ai.lanromex.openbot.model.pojos.external.apiresponses.livechat

import com.google.gson.annotations.SerializedName

/**
 * form_data and user_property are typed Any?, so Gson fills them with its generic map, list,
 * string, number or boolean values. team_list becomes a list of Team objects.
 */
data class Data(
    @SerializedName("bot_id")
    val botId: String?,
    @SerializedName("channel")
    val channel: String?,
    @SerializedName("current_session_id")
    val currentSessionId: String?,
    @SerializedName("display_output")
    val displayOutput: String?,
    @SerializedName("fetch_api")
    val fetchApi: Boolean?,
    @SerializedName("form_data")
    val formData: Any?,
    @SerializedName("prev_lang_code")
    val prevLangCode: String?,
    @SerializedName("session_id")
    val sessionId: String?,
    @SerializedName("setting_id")
    val settingId: String?,
    @SerializedName("socket_id")
    val socketId: String?,
    @SerializedName("status")
    val status: String?,
    @SerializedName("team_list")
    val teamList: List<Team>?,
    @SerializedName("user_id")
    val userId: String?,
    @SerializedName("user_int_id")
    val userIntId: String?,
    @SerializedName("user_int_name")
    val userIntName: String?,
    @SerializedName("user_property")
    val userProperty: Any?,
    @SerializedName("user_name")
    val userName: String?,
    @SerializedName("user_team")
    val userTeam: String?
)
