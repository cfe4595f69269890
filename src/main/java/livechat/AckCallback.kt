package livechat

import io.socket.client.Ack

import kotlinx.coroutines.CancellableContinuation

class AckCallback(private val eventName: String, private val continuation: CancellableContinuation<Boolean>) : Ack {
    override fun call(vararg args: Any?) {
        "Callback from emitting $eventName ${
            args
        }".log()
        continuation.resumeWith(Result.success(true))
    }
}
