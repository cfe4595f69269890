/*
 * Creates a SocketDispatcher that pairs the IO dispatcher with the view model's chat socket.
 */
package app.chat

import kotlinx.coroutines.Dispatchers
import livechat.SocketDispatcher

internal class SocketDispatcherFactory(private val socketViewModel: ChatSocketViewModel) : () -> Any {
    override fun invoke() =
        SocketDispatcher(Dispatchers.IO, socketViewModel.chatSocket)
}
