/*
 * Suspends on observing the socket state with a null argument and returns its result.
 */
package app.chat

internal class StateContinuation(private val socketViewModel: ChatSocketViewModel) {
    suspend fun run(): Any? =
        socketViewModel.observeSocketState(null)
}
