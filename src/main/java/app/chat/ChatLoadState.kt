/*
 * Suspends on the view model's config resolution and returns whatever it yields.
 */
package app.chat

internal class ChatLoadState(private val chatViewModel: ChatViewModel) {
    suspend fun run(): Any? = chatViewModel.resolveConfig()
}
