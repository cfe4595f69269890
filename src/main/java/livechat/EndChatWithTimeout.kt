package livechat

import ai.lanromex.openbot.model.pojos.external.apirequests.livechat.EndChatRequest
import com.google.gson.Gson
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull

class EndChatWithTimeout(
    private val sessionId: String,
    private val channel: String,
    private val userId: String,
    private val teamId: String,
    private val botId: String,
    private val chatId: String,
    private val client: FeedbackSubmitter
) {
    suspend fun endChat() = withTimeoutOrNull(30000) {
        suspendCancellableCoroutine<Boolean> { cont ->
            val endChatRequest = EndChatRequest(sessionId, channel, userId, teamId, botId, chatId)
            client.emitToChannel("user_endchat", Gson().toJson(endChatRequest), cont)
        }
    } ?: false
}
