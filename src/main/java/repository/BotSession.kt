package repository

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineDispatcher

/** A socket session that emits events and runs its work on [dispatcher]. */
interface BotSession {
    val dispatcher: CoroutineDispatcher

    /**
     * Callers suspend on [continuation] until the implementation resumes it with the result.
     */
    fun emitToChannel(event: String, payload: String, continuation: CancellableContinuation<Boolean>)
}
