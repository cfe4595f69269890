package livechat

import ai.lanromex.openbot.model.pojos.external.apirequests.livechat.TerminateSessionRequest
import com.google.gson.Gson
import kotlinx.coroutines.suspendCancellableCoroutine

class TerminateSession(
    private val sessionId: String,
    private val userId: String,
    private val botId: String,
    private val chatId: String,
    private val authToken: String,
    private val repository: LiveChatRepositoryImpl,
) {
    suspend fun terminate(): Boolean =
        suspendCancellableCoroutine { cont ->
            repository.emitToChannel(
                "terminate_session",
                Gson().toJson(
                    TerminateSessionRequest(
                        sessionId,
                        userId,
                        botId,
                        chatId,
                        authToken
                    )
                ),
                cont
            )
        }
}
