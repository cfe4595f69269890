/*
 * Holds the suspended state of ChatViewModel.applyChatConfig and calls that method again when the
 * coroutine resumes.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.chat

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

// Continuation of ChatViewModel.applyChatConfig.
class SendTextContinuation(
    private val viewModel: ChatViewModel,
    continuation: Continuation<Any?>,
) : ContinuationImpl(continuation) {
    var super_: Any? = null
    var viewModelRef: ChatViewModel? = null
    var label: Int = 0

    /**
     * On resume, this stores the result in super_, sets the top bit of label, and then calls
     * applyChatConfig with null and false arguments plus this continuation.
     */
    override fun invokeSuspend(value: Result<Any?>): Any? {
        this.super_ = value
        label = label or Int.MIN_VALUE
        return viewModel.applyChatConfig(null, null, null, false, null, this)
    }
}
