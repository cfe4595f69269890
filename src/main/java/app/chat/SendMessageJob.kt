/*
 * Wraps one ChatViewModel.sendMessage call so it can be run later as a suspending job.
 */
package app.chat

internal class SendMessageJob(
    private val viewModel: ChatViewModel,
    private val startIndex: Int,
    private val text: CharSequence,
    private val messageId: String,
) {
    suspend fun run() {
        viewModel.sendMessage(startIndex, text, messageId)
    }
}
