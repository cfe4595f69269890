/*
 * Resumes the waiting connect coroutine with true on a connect event, then unregisters itself so
 * later connect events do not reach it.
 */
package app.chat

import io.socket.client.Socket
import io.socket.emitter.Emitter
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class SocketConnectListener(
    private val continuation: CancellableContinuation<Boolean>,
    private val socket: Socket
) : Emitter.Listener {
    override fun call(vararg args: Any) {
        continuation.resume(true)
        socket.off(Socket.EVENT_CONNECT, this)
    }
}
