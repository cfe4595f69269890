package livechat

import kotlinx.coroutines.withTimeoutOrNull

class TerminateSessionWithTimeout(
    private val sessionId: String,
    private val userId: String,
    private val botId: String,
    private val chatId: String,
    private val authToken: String,
    private val repository: LiveChatRepositoryImpl,
) {
    suspend fun terminate(): Boolean =
        withTimeoutOrNull(30_000L) {
            TerminateSession(
                sessionId = sessionId,
                userId = userId,
                botId = botId,
                chatId = chatId,
                authToken = authToken,
                repository = repository
            ).terminate()
        } ?: false
}
