/*
 * Serves as a cancellation callback. Whatever the cause, it removes the connect listener from the
 * socket so that it does not fire afterward.
 */
package app.chat

import io.socket.client.Socket

internal class SocketConnectCancelHandler(
    private val socket: Socket,
    private val listener: SocketConnectListener,
) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        socket.off(Socket.EVENT_CONNECT, listener)
    }
}
