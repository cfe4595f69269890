/*
 * Suspends on the view model's network connectivity check and returns its result.
 */
package app.chat

internal class RepositoryContinuation(private val chatViewModel: ChatViewModel) {
    suspend fun run(): Boolean = chatViewModel.getIsNetworkConnected()
}
