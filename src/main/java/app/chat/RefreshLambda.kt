/*
 * Invoking it asks the chat view model to add chat items, passing true.
 */
package app.chat

class RefreshLambda(private val viewModel: ChatViewModel) {
    suspend operator fun invoke() {
        viewModel.addChatItems(true)
    }
}
