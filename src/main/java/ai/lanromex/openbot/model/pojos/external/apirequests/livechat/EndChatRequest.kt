/*
 * Holds the data for a request that ends a live chat session, which Gson maps onto snake_case JSON
 * keys through SerializedName; every field may be null.
 */
package ai.lanromex.openbot.model.pojos.external.apirequests.livechat

import com.google.gson.annotations.SerializedName

data class EndChatRequest(
    @SerializedName("agent_lang_code") val agentLangCode: String?,
    @SerializedName("bot_id") val botId: String?,
    @SerializedName("ended_by") val endedBy:String?,
    @SerializedName("session_id") val sessionId: String?,
    @SerializedName("user_id") val userId: String?,
    @SerializedName("user_lang_code") val userLangCode: String?
)
