/*
 * Holds the suspended state of ChatViewModel.handleResponse and calls that method again when the
 * coroutine resumes.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.chat

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

// Continuation of ChatViewModel.handleResponse.
class HandleResponseContinuation(
    private val viewModel: ChatViewModel,
    continuation: Continuation<Any?>,
) : ContinuationImpl(continuation) {
    var super_: Any? = null
    var viewModelRef: ChatViewModel? = null
    var chatData: Any? = null
    var sessionId: String? = null
    var userId: String? = null
    var payload: Any? = null
    var uiState: Any? = null
    var text: String? = null
    var type: String? = null
    var robotIntId: String? = null
    var destId: String? = null
    var posId: String? = null
    var response: Any? = null
    var botIntId: String? = null
    var botIntName: String? = null
    var sent: Boolean = false
    /**
     * The fields start as null, false or zero and are mutable so that handleResponse can store
     * values here.
     */
    var label: Int = 0

    /**
     * On resume, this stores the result in super_, sets the top bit of label, and calls
     * handleResponse with null arguments and this continuation.
     */
    override fun invokeSuspend(value: Result<Any?>): Any? {
        this.super_ = value
        label = label or Int.MIN_VALUE
        return viewModel.handleResponse(null, null, null, null, null, this)
    }
}
