/*
 * Holds one live-chat agent's record for Gson, with each property bound to a snake_case JSON key
 * by its SerializedName annotation.
 */
package ai.lanromex.openbot.model.pojos.external.apirequests.livechat

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable, so a key absent from the JSON yields null and callers must check for
 * it; the Any-typed values receive Gson's generic forms, such as maps for objects and Double for
 * numbers.
 */
data class AgentDetails(
    @SerializedName("agent_email_id")
    val agentEmailId: String?,
    @SerializedName("agent_int_id")
    val agentIntId: String?,
    @SerializedName("agent_int_name")
    val agentIntName: String?,
    @SerializedName("agent_lang_code")
    val agentLangCode: String?,
    @SerializedName("agent_name")
    val agentName: String?,
    @SerializedName("agent_session_id")
    val agentSessionId: String?,
    @SerializedName("agent_team")
    val agentTeam: List<String?>?,
    @SerializedName("available_chats")
    val availableChats: Int?,
    @SerializedName("bot_id")
    val botId: String?,
    @SerializedName("chatting_with")
    val chattingWith: List<Any?>?,
    @SerializedName("current_chat_count")
    val currentChatCount: Int?,
    @SerializedName("image_name")
    val imageName: Any?,
    @SerializedName("is_available")
    val isAvailable: Boolean?,
    @SerializedName("max_chat_count")
    val maxChatCount: Int?,
    @SerializedName("on_break")
    val onBreak: Boolean?,
    @SerializedName("role")
    val role: String?,
    @SerializedName("room_id")
    val roomId: String?,
    @SerializedName("short_message")
    val shortMessage: Any?
)
