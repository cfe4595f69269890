/*
 * Delegates to awaitConnection with the view model's own chat socket and returns its result.
 */
package app.chat

class ConfigLoadAction(
    private val viewModel: ChatViewModel
) {
    suspend operator fun invoke() = viewModel.awaitConnection(viewModel.chatSocket)
}
