/*
 * Holds the JSON body of a live-chat message request, with each property tied to its wire key
 * through Gson's @SerializedName, so Kotlin names can differ from the snake_case keys.
 */
package ai.lanromex.openbot.model.pojos.external.apirequests.livechat

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable, so a payload missing any key still builds an instance. The key
 * inputDateNtime is camelCase while the others are snake_case. sessionObj and userInput are typed
 * Any?, so Gson writes them by their runtime type. On reading, Gson fills them with generic maps,
 * lists or primitives. userTeam allows null entries inside the list as well as a null list.
 */
data class LiveChatMessageRequest(
    @SerializedName("agent_details")
    val agentDetails: AgentDetails?,
    @SerializedName("agent_lang_code")
    val agentLangCode: String?,
    @SerializedName("bot_id")
    val botId: String?,
    @SerializedName("channel")
    val channel: String?,
    @SerializedName("current_session_id")
    val currentSessionId: String?,
    @SerializedName("inputDateNtime")
    val inputDateNtime: String?,
    @SerializedName("int_id")
    val intId: String?,
    @SerializedName("int_name")
    val intName: String?,
    @SerializedName("page_url")
    val pageUrl: String?,
    @SerializedName("prev_lang_code")
    val prevLangCode: String?,
    @SerializedName("query_type")
    val queryType: String?,
    @SerializedName("res_by")
    val resBy: String?,
    @SerializedName("res_time")
    val resTime: String?,
    @SerializedName("response_type")
    val responseType: String?,
    @SerializedName("session_id")
    val sessionId: String?,
    @SerializedName("session_obj")
    val sessionObj: Any?,
    @SerializedName("user_id")
    val userId: String?,
    @SerializedName("user_input")
    val userInput: Any?,
    @SerializedName("user_int_id")
    val userIntId: String?,
    @SerializedName("user_int_name")
    val userIntName: String?,
    @SerializedName("user_lang")
    val userLang: String?,
    @SerializedName("user_lang_code")
    val userLangCode: String?,
    @SerializedName("user_team")
    val userTeam: List<String?>?
)
