/*
 * Reads the stored session and visitor ids and collects the processor, integration id and bundle.
 * It then runs the history loader on the processor's dispatcher and returns the load result.
 */
package app.chat

import kotlinx.coroutines.withContext
import livechat.LocalSessionStore
import livechat.ChatHistoryLoader as SessionStartTask

class SessionInitializer(
    private val viewModel: ChatViewModel
) {
    suspend operator fun invoke(): Any? {
        // Both casts require sessionRepository to be a LocalSessionStore; any other type throws
        // ClassCastException.
        val sessionId = (viewModel.sessionRepository as LocalSessionStore).storage.getString("session_id")
        val visitorId = (viewModel.sessionRepository as LocalSessionStore).storage.getString("user_id")
        val processor = viewModel.liveChatProcessorState.value
        val intId = viewModel.chatWindowConfig?.intId
        val context = viewModel.bundle
        return withContext(processor.dispatcher) {
            SessionStartTask(visitorId, context, sessionId, intId, processor).load()
        }
    }
}
