/*
 * Submits live chat feedback for a ChatViewModel and reflects progress in its feedback LiveData.
 * It marks the feedback as loading, then sends one of two things on the session's dispatcher: a
 * rating when the request has no additional question, or otherwise the answer to that question.
 * The reply decides the next state. A null reply shows a failure toast. A follow-up question is
 * stored for display. A data container appends its items to history and clears the feedback.
 */
package app.chat

import ai.lanromex.openbot.R
import ai.lanromex.openbot.model.pojos.internal.livechat.ILiveChatData
import ai.lanromex.openbot.model.pojos.internal.livechat.ILiveChatDataContainer
import ai.lanromex.openbot.model.pojos.internal.livechat.ILiveChatFeedbackAdditionalQuestion
import ai.lanromex.openbot.model.pojos.internal.livechat.ILiveChatFeedbackRequest
import android.app.Application
import app.util2.showToastInScope
import kotlinx.coroutines.withContext
import livechat.SubmitFeedbackQuestionCoroutine
import livechat.SubmitFeedbackRatingCoroutine

class SubmitFeedbackLambda(
    private val viewModel: ChatViewModel,
    private val request: ILiveChatFeedbackRequest,
    private val data: ILiveChatData,
) {
    suspend operator fun invoke() {
        // The current feedback object is changed in place and reposted; if the LiveData holds
        // null, null is posted and nothing is marked as loading.
        viewModel._feedbackLiveData.postValue(viewModel._feedbackLiveData.value?.apply { isLoading = true })

        val otherResponse =
            if (request.additionalQuestion == null) {
                // with exposes the session's dispatcher and passes the session itself, as
                // this@with, to the coroutine.
                with(viewModel.liveChatSession.value) {
                    withContext(dispatcher) {
                        SubmitFeedbackRatingCoroutine(
                            this@with,
                            /* data = */ data,
                            /* selectedIndex = */ request.selectedIndex
                        ).invoke()
                    }
                }
            } else {
                with(viewModel.liveChatSession.value) {
                    withContext(dispatcher) {
                        SubmitFeedbackQuestionCoroutine(
                            this@with,
                            /* data = */ data,
                            /* request = */ request.additionalQuestion
                        ).invoke()
                    }
                }
            }

        if (otherResponse == null) {
            showToastInScope(
                viewModel,
                viewModel.getApplication<Application>().resources.getString(R.string.failed_to_submit_feedback)
            )
            viewModel._feedbackLiveData.postValue(viewModel._feedbackLiveData.value?.apply { isLoading = false })
            return
        } else if (otherResponse is ILiveChatFeedbackAdditionalQuestion) {
            viewModel._feedbackLiveData.postValue(
                viewModel._feedbackLiveData.value?.apply { additionalQuestion = otherResponse }
            )
            viewModel._feedbackLiveData.postValue(viewModel._feedbackLiveData.value?.apply { isLoading = false })
            return
        } else if (otherResponse is ILiveChatDataContainer) {
            // A null or empty item list is not appended to history.
            if (otherResponse.items?.isNotEmpty() == true) {
                val dataToSave = otherResponse.items
                viewModel.appendHistory(
                    dataToSave,
                )
            }
            // Posting null removes the feedback state entirely once new chat items arrive, rather
            // than only resetting isLoading.
            viewModel._feedbackLiveData.postValue(null)
            return
        } else {
            return
        }
    }
}
