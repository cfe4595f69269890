/*
 * Emits a user_endchat event carrying the end-chat details as JSON, then suspends until
 * emitToChannel resumes the continuation with a Boolean.
 */
package livechat

import ai.lanromex.openbot.model.pojos.external.apirequests.livechat.EndChatRequest
import com.google.gson.Gson
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull

class EndChatWithTimeout(
    private val agentLangCode: String?,
    private val botId: String?,
    private val endedBy: String?,
    private val sessionId: String?,
    private val userId: String?,
    private val userLangCode: String?,
    private val client: FeedbackSubmitter
) {
    /**
     * If 30000 ms pass without a resume, withTimeoutOrNull cancels the wait and returns null,
     * which the elvis turns into false.
     */
    suspend fun endChat() = withTimeoutOrNull(30000) {
        suspendCancellableCoroutine<Boolean> { cont ->
            val endChatRequest = EndChatRequest(agentLangCode, botId, endedBy, sessionId, userId, userLangCode)
            client.emitToChannel("user_endchat", Gson().toJson(endChatRequest), cont)
        }
    } ?: false
}
