package app.chat

import kotlinx.coroutines.CoroutineScope

class SocketReconnector(private val socket: ChatSocketViewModel) {

    suspend operator fun CoroutineScope.invoke() {
        synchronized(this) {
            socket.chatSocket.disconnect()
            socket.chatSocket.connect()
        }
    }
}
