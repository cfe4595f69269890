package app.chat

import kotlinx.coroutines.withContext
import livechat.SessionSyncLambda

class SyncSession(
    private val owner: OpenBotViewModel,
) {
    /**
     * owner.botId must be set first; reading it unset throws UninitializedPropertyAccessException.
     */
    suspend fun run(): Map<String, Any?>? {
        val sessionRepository = owner.sessionStore.value
        // Fetches a session (get_session) when none is stored for this bot
        withContext(sessionRepository.diskDispatcher) { SessionSyncLambda(sessionRepository, owner.botId).invoke() }
        // Read after the sync finishes, so a freshly fetched session is included.
        return sessionRepository.loadSessionObject()
    }
}
