/*
 * Runs JoinMeHereTask under a 30000 ms limit, so a reply that never arrives gives false instead of
 * suspending without end.
 */
package livechat

import ai.lanromex.openbot.model.pojos.internal.livechat.ILiveChatData

import kotlinx.coroutines.withTimeoutOrNull

suspend fun FeedbackSubmitter.JoinMeHereWithTimeout(liveChatData : ILiveChatData): Boolean{
    val timeOutMs: Long = 30000
    return withTimeoutOrNull(timeOutMs) {
        JoinMeHereTask(liveChatData)
    } ?: false
}
