/*
 * Suspends until the socket's connect event resumes it with true. The listener is attached before
 * connect() so an early event is not missed.
 */
package app.chat

import io.socket.client.Socket
import kotlinx.coroutines.suspendCancellableCoroutine

class SocketConnector(private val socket: Socket) {
    suspend operator fun invoke(): Boolean = suspendCancellableCoroutine { cont ->
        val listener = SocketConnectListener(cont, socket)
        socket.on(Socket.EVENT_CONNECT, listener)
        socket.connect()
        cont.invokeOnCancellation(SocketConnectCancelHandler(socket, listener))
    }
}
