package livechat

import ai.lanromex.openbot.model.pojos.external.apirequests.history.GetChatHistoryRequest
import ai.lanromex.openbot.model.pojos.external.apirequests.history.Location
import ai.lanromex.openbot.model.pojos.internal.chat.IChatItem
import ai.lanromex.openbot.model.pojos.internal.history.IHistoryContainer
import api.ChatHistoryApi
import app.client.ApiClient

internal class ChatHistoryLoader(
    private val userId: String?,
    private val startTime: android.os.Bundle?,
    private val sessionId: String?,
    private val intId: String?,
    private val mapper: LiveChatProcessor
) {

    suspend fun load(): IHistoryContainer? {
        return try {
            val apiInterface = Location(0, 0)
            val hashMap = HashMap<String, String>()
            if (startTime != null) {
                for (key in startTime.keySet()) {
                    val value = startTime[key] as? String
                    if (value != null) {
                        hashMap[key] = value
                    }
                }
            }
            val body = ApiClient.provider.getInstance().retrofit.create(ChatHistoryApi::class.java).getChatHistory(GetChatHistoryRequest(userId, hashMap, sessionId, intId, apiInterface))
            if (!body.isSuccessful || body.code() != 200) {
                return null
            }
            val bodyReceived = body.body()
            val chatData = mutableListOf<IChatItem>()
            if (bodyReceived != null && bodyReceived.success == true) {
                bodyReceived.chatData.orEmpty().forEach {
                    chatData.addAll(mapper.chatResponseConverter.toChatItems(it, sessionId).orEmpty())
                }
            }
            val feedbackContainer = mapper.buildFeedbackRequest(body)
            val emptyChatData = mapper.handleLiveDisconnect(body)
            val returnGreetings = body.body()?.feedback == true
            IHistoryContainer(chatData, feedbackContainer, emptyChatData, returnGreetings)
        } catch (e: Exception) {
            null
        }
    }
}
