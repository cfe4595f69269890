/*
 * Suspends on handleTabularInfo with all three arguments null and returns its result.
 */
package app.chat

internal class TabularInfoContinuation(private val chatViewModel: ChatViewModel) {
    suspend fun run(): Any? =
        chatViewModel.handleTabularInfo(null, null, null)
}
