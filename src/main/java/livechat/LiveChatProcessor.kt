/*
 * Derives live-chat state from a chat-history response and the live-chat data that the repository
 * loads on its own dispatcher. One method builds a feedback request from the end-of-chat result of
 * the last history entry. The other clears the stored live-chat data when either of the last two
 * entries is a live disconnect. Both need at least two entries; otherwise they return null or the
 * stored data unchanged.
 */
package livechat

import ai.lanromex.openbot.model.pojos.external.apiresponses.history.GetChatHistoryResponse
import ai.lanromex.openbot.model.pojos.internal.livechat.ILiveChatData
import ai.lanromex.openbot.model.pojos.internal.livechat.ILiveChatFeedbackRequest
import ai.lanromex.openbot.model.pojos.internal.livechat.ILiveChatRatingItem
import app.chat.mapping.ChatResponseMapper
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import repository.LiveChatRepository
import retrofit2.Response
import java.util.HashMap

class LiveChatProcessor(
    private val dispatcher: CoroutineDispatcher,
    val chatResponseConverter: ChatResponseMapper,
    val liveChatRepository: LiveChatRepository
) {
    suspend fun buildFeedbackRequest(messageListResponse: Response<GetChatHistoryResponse>): ILiveChatFeedbackRequest? {
        val chatData = messageListResponse.body()?.chatData
        // A missing body or fewer than two entries gives null without touching the repository.
        if (chatData != null && chatData.size >= 2) {
            val repository = liveChatRepository
            val liveChat: ILiveChatData? = withContext(repository.dispatcher) {
                repository.loadLiveChatData()
            }
            val lastChatData = chatData.last()
            lastChatData.endChatResult?.let { endChatResult ->
                liveChat?.let {
                    // Ratings without an index number are dropped, and indices become Int map
                    // keys, so a later duplicate index overwrites an earlier one; a missing
                    // ratings list gives an empty map.
                    val ratingList = endChatResult.ratingsList?.mapNotNull { originalRating ->
                        originalRating.indexNo?.let {
                            it.toInt() to ILiveChatRatingItem(
                                isRatingPositive = originalRating.isRatingPositive ?: false,
                                rating = originalRating.rating
                            )
                        }
                    }?.toMap(HashMap()) ?: HashMap()
                    // Reached only when both the end-of-chat result and the stored live-chat data
                    // are non-null.
                    return ILiveChatFeedbackRequest(
                        surveyMessage = endChatResult.surveyMessage,
                        liveChatData = it,
                        ratings = ratingList
                    )
                }
            }
        }
        return null
    }

    suspend fun handleLiveDisconnect(messageListResponse: Response<GetChatHistoryResponse>): ILiveChatData? {
        val repository = liveChatRepository
        var liveChatData: ILiveChatData? = withContext(repository.dispatcher) {
            repository.loadLiveChatData()
        }
        val chatData = messageListResponse.body()?.chatData
        if (chatData != null && chatData.size >= 2) {
            val lastChatData = chatData.last()
            val secondLastChatData = chatData[chatData.size - 2]

            // The second-to-last entry is checked as well, so a disconnect followed by one more
            // message, as in [..., live_disconnect, text], still clears the data.
            if (lastChatData.responseType == "live_disconnect" || secondLastChatData.responseType == "live_disconnect") {
                liveChatData = null
                withContext(repository.dispatcher) {
                    repository.saveLiveChatData(null)
                }
            }
        }
        return liveChatData
    }
}
