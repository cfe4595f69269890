package livechat

import io.socket.client.Socket
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineDispatcher
import repository.BotSession

/** The chat socket's session: emits there (an ack is success) and runs its work on [dispatcher]. */
class SocketDispatcher(
    override val dispatcher: CoroutineDispatcher,
    val socket: Socket
) : BotSession {

    /**
     * The continuation is resumed once: here with false, or later by the ack callback.
     */
    override fun emitToChannel(event: String, payload: String, continuation: CancellableContinuation<Boolean>) {
        if (socket.connected()) {
            socket.emit(event, payload, EmitAckCallback(event, continuation))
        } else {
            // Not connected: false at once, with no emit.
            continuation.resumeWith(Result.success(false))
        }
    }
}
