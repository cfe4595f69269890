package app.chat

class ConditionalCallbackAction(
    private val viewModel: ChatViewModel,
    private val callback: (() -> Unit)?
) {
    suspend operator fun invoke() {
        if (viewModel.hasItems(viewModel.pendingItems) ||
            viewModel.hasItems(viewModel.historyItems) ||
            viewModel.hasItems(viewModel.chatItems)
        ) {
            viewModel.updateState(false, callback = callback)
        } else {
            callback?.invoke()
        }
    }
}
