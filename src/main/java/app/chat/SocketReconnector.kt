/*
 * Restarts the view model's chat socket by disconnecting and then connecting it inside one
 * synchronized block.
 */
package app.chat

import kotlinx.coroutines.CoroutineScope

class SocketReconnector(private val viewModel: ChatSocketViewModel) {

    suspend operator fun CoroutineScope.invoke() {
        synchronized(this) {
            viewModel.chatSocket.disconnect()
            viewModel.chatSocket.connect()
        }
    }
}
