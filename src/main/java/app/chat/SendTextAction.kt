/*
 * Sends non-blank text as a "text" chat message: it restarts the inactivity timer, checks the
 * network, then runs SendMessageAction.
 */
package app.chat

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SendTextAction(
    private val viewModel: ChatViewModel,
    private val text: String,
) {
    suspend operator fun invoke() {
        // Blank text is not sent
        if (text.isBlank()) {
            return
        }
        viewModel.startInactivityTimer()
        // With no network nothing is sent; otherwise the send runs on the default dispatcher.
        val sent = if (!viewModel.isNetworkAvailable()) {
            false
        } else {
            withContext(Dispatchers.Default) {
                SendMessageAction(viewModel, text, "text").invoke()
            }
        }
    }
}
