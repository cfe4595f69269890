/*
 * Emits a terminate_session event over the live chat repository's channel, carrying the session
 * details as JSON. It suspends until the repository resumes the passed continuation with a
 * Boolean.
 */
package livechat

import ai.lanromex.openbot.model.pojos.external.apirequests.livechat.TerminateSessionRequest
import com.google.gson.Gson
import repository.LiveChatRepository
import kotlinx.coroutines.suspendCancellableCoroutine

class TerminateSession(
    private val endedBy: String?,
    private val intId: String?,
    private val prevLangCode: String?,
    private val sessionId: String?,
    private val userId: String?,
    private val repository: LiveChatRepository,
) {
    /**
     * The call stays suspended until emitToChannel's handling resumes cont. If the caller is
     * cancelled, the wait is cancelled too.
     */
    suspend fun terminate(): Boolean =
        suspendCancellableCoroutine { cont ->
            repository.emitToChannel(
                "terminate_session",
                Gson().toJson(
                    TerminateSessionRequest(
                        endedBy,
                        intId,
                        prevLangCode,
                        sessionId,
                        userId
                    )
                ),
                cont
            )
        }
}
