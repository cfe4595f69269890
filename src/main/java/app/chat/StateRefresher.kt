/*
 * Refreshes the pending, history and chat item lists, in that order, with the same message and
 * flag, then calls updateLoadState with false once all three are done.
 */
package app.chat

import kotlinx.coroutines.CoroutineScope

class StateRefresher(
    private val viewModel: ChatViewModel,
    private val message: String?,
    private val flag: Boolean
) {

    suspend operator fun CoroutineScope.invoke() {

        viewModel.refreshItems(message = message, from = flag, quickReplyItems = viewModel.pendingItems)
        viewModel.refreshItems(message = message, from = flag, quickReplyItems = viewModel.historyItems)
        viewModel.refreshItems(message = message, from = flag, quickReplyItems = viewModel.chatItems)

        viewModel.updateLoadState(false)
    }

}
