/*
 * Loads messages on the main dispatcher, then, only after LoadMessagesJob.run returns, runs
 * QuickMenuJob with the given block on the default dispatcher.
 */
package app.chat

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RunOnDispatchersJob(
    private val chatViewModel: ChatViewModel,
    private val block: () -> Unit
) {
    suspend fun run() {
        withContext(Dispatchers.Main) {
            LoadMessagesJob(chatViewModel).run()
        }
        withContext(Dispatchers.Default) {
            QuickMenuJob(chatViewModel, block).run()
        }
    }
}
