/*
 * Sends live-chat events and user feedback to the server as a LiveChatRepository. emitToChannel
 * turns a socket emit into a suspended result by resuming its continuation with true when the
 * server acknowledges, or with false at once when the socket is disconnected. submitFeedback
 * copies the agent, user and session fields of an ILiveChatData, the rating and any follow-up
 * answers into a UserFeedbackRequest and posts it. On success it passes the response to
 * chatResponseConverter to build a feedback container. Loading and saving live-chat data are
 * handed to LiveChatDataLoader and SaveLiveChatData.
 */
package livechat

import ai.lanromex.openbot.model.pojos.external.apirequests.livechat.UserFeedbackRequest
import ai.lanromex.openbot.model.pojos.internal.livechat.ILiveChatData
import ai.lanromex.openbot.model.pojos.internal.livechat.ILiveChatFeedbackAdditionalQuestion
import api.LiveChatApi
import app.client.ApiClient
import app.chat.mapping.ChatResponseMapper
import app.preferences.SimpleKeyValueStore
import repository.LiveChatRepository

class FeedbackSubmitter(
    override val dispatcher: kotlinx.coroutines.CoroutineDispatcher,
    val socket: io.socket.client.Socket,
    val simpleKeyValueStorage: SimpleKeyValueStore,
    val chatResponseConverter: ChatResponseMapper
) : LiveChatRepository {

    /**
     * The caller stays suspended until this continuation is resumed or cancelled, so if no
     * acknowledgement ever arrives, it waits.
     */
    override fun emitToChannel(event: String, payload: String, continuation: kotlinx.coroutines.CancellableContinuation<Boolean>) {
        if (socket.connected()) {
            socket.emit(event, payload, object : io.socket.client.Ack {
                override fun call(vararg args: Any?) {
                    // Any ack counts as success: the client delivers a JSONArray, JSONObject or plain value, never an array
                    continuation.resumeWith(Result.success(true))
                }
            })
        } else {
            // Nothing is emitted on this branch, so a disconnected socket reports false instead of
            // sending the event.
            continuation.resumeWith(Result.success(false))
        }
    }

    suspend fun submitFeedback(
        item: ILiveChatData,
        feedback: Int?,
        additionalData: ILiveChatFeedbackAdditionalQuestion?
    ): Any? {
        return try {
            val request = UserFeedbackRequest(
                item.agentEmailId,
                item.agentIntId,
                item.agentLangCode,
                item.agentName,
                item.botId,
                item.channel,
                item.currentSessionId,
                item.resolved,
                item.roomId,
                item.sessionId,
                item.userId,
                item.userIntId,
                item.userIntName,
                item.userLangCode,
                item.userName,
                item.userSelectedTeam,
                feedback,
                additionalData?.messages,
                additionalData?.messages,
                additionalData?.isPositive,
                additionalData?.type,
                additionalData?.additionalAnswer
            )
            val apiResponse = ApiClient.provider.getInstance().retrofit.create(LiveChatApi::class.java).sendUserFeedback(request)

            val successBody = apiResponse.body()
            // All three checks must pass. A 200 response whose body is missing or whose success is
            // not true still yields null.
            if (apiResponse.isSuccessful && apiResponse.code() == 200 && successBody?.success == true) {
                chatResponseConverter.buildFeedbackContainer(item, successBody)
            } else {
                null
            }
        } catch (error: Exception) {
            // Network or conversion exceptions give the same null result as a rejected response.
            null
        }
    }

    override suspend fun loadLiveChatData(): ILiveChatData? = LiveChatDataLoader(this).load()

    override suspend fun saveLiveChatData(liveChatData: ILiveChatData?) = SaveLiveChatData(liveChatData)
}
