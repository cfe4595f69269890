/*
 * Runs TerminateSession under a 30-second limit, so a channel that never answers cannot suspend
 * the caller indefinitely.
 */
package livechat

import kotlinx.coroutines.withTimeoutOrNull
import repository.LiveChatRepository

class TerminateSessionWithTimeout(
    private val endedBy: String?,
    private val intId: String?,
    private val prevLangCode: String?,
    private val sessionId: String?,
    private val userId: String?,
    private val repository: LiveChatRepository,
) {
    suspend fun terminate(): Boolean =
        withTimeoutOrNull(30_000L) {
            TerminateSession(
                endedBy = endedBy,
                intId = intId,
                prevLangCode = prevLangCode,
                sessionId = sessionId,
                userId = userId,
                repository = repository
            ).terminate()
        } ?: false
}
