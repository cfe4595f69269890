/*
 * Ends a live chat on timeout by emitting a "Timeup" event on FeedbackSubmitter's channel with an
 * EndChatRequest as JSON. It then suspends until the emitter resumes the continuation with a
 * Boolean.
 */
package livechat

import ai.lanromex.openbot.model.pojos.external.apirequests.livechat.EndChatRequest
import com.google.gson.Gson
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Returns false when no answer arrives within 30,000 ms, which is the same result as a reported
 * failure.
 */
suspend fun timeUpWithTimeout(
    agentLangCode: String?,
    botId: String?,
    endedBy: String?,
    sessionId: String?,
    userId: String?,
    userLangCode: String?,
    feedbackSubmitter: FeedbackSubmitter
): Boolean = withTimeoutOrNull(30_000) {
    // The continuation is cancellable, so the timeout can stop waiting if emitToChannel never
    // resumes it.
    suspendCancellableCoroutine<Boolean> { continuation ->
        feedbackSubmitter.emitToChannel(
            "Timeup",
            Gson().toJson(
                EndChatRequest(
                    agentLangCode = agentLangCode,
                    botId = botId,
                    endedBy = endedBy,
                    sessionId = sessionId,
                    userId = userId,
                    userLangCode = userLangCode
                )
            ),
            continuation
        )
    }
} ?: false
