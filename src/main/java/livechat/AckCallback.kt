/*
 * Socket.IO acknowledgement that logs the emitted event name and the ack arguments, then resumes
 * the waiting coroutine with true.
 */
package livechat

import app.util2.logD
import io.socket.client.Ack

import kotlinx.coroutines.CancellableContinuation

class AckCallback(private val eventName: String, private val continuation: CancellableContinuation<Boolean>) : Ack {
    override fun call(vararg args: Any?) {
        logD("Callback from emitting $eventName ${
            args
        }")
        continuation.resumeWith(Result.success(true))
    }
}
