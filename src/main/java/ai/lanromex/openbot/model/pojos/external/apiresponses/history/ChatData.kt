/*
 * Holds one chat history record that Gson fills from JSON, binding each property's backing field
 * to a snake_case key.
 */
package ai.lanromex.openbot.model.pojos.external.apiresponses.history

import ai.lanromex.openbot.model.pojos.external.apiresponses.livechat.EndChatResult
import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable, so an absent key stays null. Because response and userInput are
 * typed Any, Gson fills them with whatever the JSON holds, such as strings, maps or lists.
 */
data class ChatData(
    @field:SerializedName("language_code") val languageCode: String?,
    @field:SerializedName("res_by") val resBy: String?,
    @field:SerializedName("res_time") val resTime: String?,
    @field:SerializedName("response") val response: Any?,
    @field:SerializedName("response_type") val responseType: String?,
    @field:SerializedName("session_id") val sessionId: String?,
    @field:SerializedName("user_input") val userInput: Any?,
    @field:SerializedName("end_chat_result") val endChatResult: EndChatResult?,
)
