/*
 * Fetches a user's chat history from the server and assembles it into an IHistoryContainer,
 * returning null on any failure. load copies string-valued entries of the query bundle into a
 * request map, sends the request with a fixed Location(0, 0), and on a 200 response converts each
 * chat record with the mapper's chatResponseConverter, using the session id. Feedback and
 * live-disconnect details come from the mapper's own handlers, applied to the same response.
 */
package livechat

import ai.lanromex.openbot.model.pojos.external.apirequests.history.GetChatHistoryRequest
import ai.lanromex.openbot.model.pojos.external.apirequests.history.Location
import ai.lanromex.openbot.model.pojos.internal.chat.IChatItem
import ai.lanromex.openbot.model.pojos.internal.history.IHistoryContainer
import api.ChatHistoryApi
import app.client.ApiClient

internal class ChatHistoryLoader(
    private val userId: String?,
    private val queryParams: android.os.Bundle?,
    private val sessionId: String?,
    private val intId: String?,
    private val mapper: LiveChatProcessor
) {

    suspend fun load(): IHistoryContainer? {
        return try {
            val location = Location(0, 0)
            val params = HashMap<String, String>()
            if (queryParams != null) {
                for (key in queryParams.keySet()) {
                    // Values that are not strings are skipped rather than converted, so an Int
                    // extra never reaches the request.
                    val value = queryParams[key] as? String
                    if (value != null) {
                        params[key] = value
                    }
                }
            }
            val response = ApiClient.provider.getInstance().retrofit.create(ChatHistoryApi::class.java).getChatHistory(GetChatHistoryRequest(userId, params, sessionId, intId, location))
            // isSuccessful alone would also accept other 2xx codes such as 204, so the code check
            // narrows this to exactly 200.
            if (!response.isSuccessful || response.code() != 200) {
                return null
            }
            val bodyReceived = response.body()
            val chatData = mutableListOf<IChatItem>()
            // When success is not true, the container is still built, but with an empty chat list.
            if (bodyReceived != null && bodyReceived.success == true) {
                bodyReceived.chatData.orEmpty().forEach {
                    chatData.addAll(mapper.chatResponseConverter.toChatItems(it, sessionId).orEmpty())
                }
            }
            val feedbackContainer = mapper.buildFeedbackRequest(response)
            val liveChatData = mapper.handleLiveDisconnect(response)
            val isBotFeedbackShown = response.body()?.feedback == true
            IHistoryContainer(chatData, feedbackContainer, liveChatData, isBotFeedbackShown)
        } catch (e: Exception) {
            null
        }
    }
}
