/*
 * Gson maps three JSON keys into this class: a form name, a nested LiveChatResponse object and a
 * user team string.
 */
package ai.lanromex.openbot.model.pojos.external.apiresponses.history

import ai.lanromex.openbot.model.pojos.external.apiresponses.chat.LiveChatResponse
import com.google.gson.annotations.SerializedName

data class DialogueLiveChatResponse(
    @SerializedName("formname")
    val formname: String?,
    @SerializedName("livechat_response")
    val livechatResponse: LiveChatResponse?,
    @SerializedName("user_team")
    val userTeam: String?
)
