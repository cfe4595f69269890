/*
 * Runs the callback directly when the view model has no pending, history or chat items; otherwise
 * hands it to addChatItems instead.
 */
package app.chat

class ConditionalCallbackAction(
    private val viewModel: ChatViewModel,
    private val callback: (() -> Unit)?
) {
    suspend operator fun invoke() {
        if (viewModel.pendingItems.isNotEmpty() ||
            viewModel.historyItems.isNotEmpty() ||
            viewModel.chatItems.isNotEmpty()
        ) {
            viewModel.addChatItems(false, callback = callback)
        } else {
            callback?.invoke()
        }
    }
}
