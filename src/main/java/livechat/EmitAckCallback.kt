/*
 * Resumes the waiting coroutine with true once the socket server acknowledges an emit, ignoring
 * any arguments.
 */
package livechat

import io.socket.client.Ack
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class EmitAckCallback(private val eventName: String, private val continuation: CancellableContinuation<Boolean>) : Ack {
    override fun call(vararg args: Any?) {
        continuation.resume(true)
    }
}
