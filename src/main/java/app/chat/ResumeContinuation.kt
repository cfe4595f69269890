/*
 * Continuation for ChatViewModel.resumeChat: each time it resumes, it stores the delivered value,
 * marks the call as resumed and calls resumeChat again with itself, so its fields keep state
 * across suspensions.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.chat

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class ResumeContinuation(
    private val viewModel: ChatViewModel,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    var owner: ChatViewModel? = null

    var result: Any? = null

    // Suspension label of ChatViewModel.resumeChat; the sign bit marks a resumed call.
    var resumeState: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        // Result.value is internal to the standard library and can be read here only because of
        // the file-level suppression.
        this.result = result.value
        resumeState = resumeState or Int.MIN_VALUE
        return viewModel.resumeChat(this)
    }
}
