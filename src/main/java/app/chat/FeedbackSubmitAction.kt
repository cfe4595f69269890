/*
 * Submits a bot feedback choice in two network steps: first the positive or negative feedback,
 * then, only if that succeeds, the CSAT entry with the selected index. Progress shows through the
 * isSubmitting flag on the request LiveData. Full success clears the request LiveData and records
 * the submitted status on the feedback LiveData. Any failed step or exception shows a failure
 * toast and resets isSubmitting.
 */
package app.chat

import ai.lanromex.openbot.R
import ai.lanromex.openbot.model.pojos.internal.botsettings.IBotFeedbackRequest
import ai.lanromex.openbot.model.pojos.internal.botsettings.IBotFeedbackRequest.IBotFeedbackClickedStatus.CLICKED_NEGATIVE
import ai.lanromex.openbot.model.pojos.internal.botsettings.IBotFeedbackRequest.IBotFeedbackClickedStatus.CLICKED_POSITIVE
import ai.lanromex.openbot.model.pojos.internal.botsettings.IBotFeedbackRequest.IBotFeedbackSubmitStatus.SUBMITTED_NEGATIVE
import ai.lanromex.openbot.model.pojos.internal.botsettings.IBotFeedbackRequest.IBotFeedbackSubmitStatus.SUBMITTED_POSITIVE
import android.app.Application
import app.util2.showToastInScope
import kotlinx.coroutines.withContext
import livechat.SendBotFeedback
import livechat.SubmitCsatCoroutine

/**
 * Handles bot feedback submission with CSAT
 */
class FeedbackSubmitAction(
    private val viewModel: ChatViewModel,
    private val request: IBotFeedbackRequest,
) {
    suspend fun submit() {
        // Mutates the current request object and reposts the same instance so observers see
        // isSubmitting; if there is no current value, null is posted.
        viewModel._botFeedbackRequestLiveData.let {
            it.value?.isSubmitting = true
            it.postValue(it.value)
        }

        try {
            val dispatcher = viewModel.sessionRepository.networkDispatcher
            val clientTid = viewModel.chatWindowConfig?.intId
            val sessionId = viewModel.sessionRepository.getPreference("session_id")

            // Runs on the repository's network dispatcher. The flag is true only for
            // CLICKED_POSITIVE, so any other click status is sent as negative.
            val feedbackSubmitSuccess = withContext(dispatcher) {
                SendBotFeedback(clientTid, sessionId, request.iBotFeedbackClickedStatus == CLICKED_POSITIVE).send()
            }

            if (feedbackSubmitSuccess) {
                val csatDispatcher = viewModel.sessionRepository.networkDispatcher
                val csatClientTid = viewModel.chatWindowConfig?.intId
                val csatSessionId = viewModel.sessionRepository.getPreference("session_id")
                // The stored socket id is sent with the CSAT request, together with session values
                // read again for this step.
                val socketId = viewModel.sessionRepository.getPreference("socket_id")
                val selectedIndex = request.selectedIndex
                val csatSubmitSuccess = withContext(csatDispatcher) {
                    SubmitCsatCoroutine(
                        csatClientTid,
                        csatSessionId,
                        socketId,
                        selectedIndex
                    ).invoke()
                }

                if (csatSubmitSuccess) {
                    viewModel._botFeedbackRequestLiveData.let {
                        // Clearing the request LiveData removes the pending request; the outcome
                        // is recorded on the feedback LiveData below.
                        it.postValue(null)
                    }
                    viewModel._botFeedbackLiveData.let {
                        val value = it.value
                        value?.isSubmitting = false
                        // A click status that is neither positive nor negative leaves the submit
                        // status unchanged, but the value is still reposted with isSubmitting
                        // false.
                        if (request.iBotFeedbackClickedStatus == CLICKED_POSITIVE)
                            value?.iBotFeedbackSubmitStatus = SUBMITTED_POSITIVE
                        else if (request.iBotFeedbackClickedStatus == CLICKED_NEGATIVE)
                            value?.iBotFeedbackSubmitStatus = SUBMITTED_NEGATIVE

                        it.postValue(value)
                    }
                } else {
                    // CSAT failure gets the same toast and reset as the other failure paths; the
                    // request value stays set and only isSubmitting is cleared.
                    viewModel.getApplication<Application>().resources.getString(R.string.failed_to_submit_feedback)
                        .let { viewModel.showToastInScope(it) }
                    viewModel._botFeedbackRequestLiveData.let {
                        it.value?.isSubmitting = false
                        it.postValue(it.value)
                    }
                }

            } else {
                viewModel.getApplication<Application>().resources.getString(R.string.failed_to_submit_feedback)
                    .let { viewModel.showToastInScope(it) }
                viewModel._botFeedbackRequestLiveData.let {
                    it.value?.isSubmitting = false
                    it.postValue(it.value)
                }
            }

        } catch (exception: Exception) {
            // Any exception from reading preferences or from either send ends up here, so the
            // request's isSubmitting is reset on every path that does not succeed.
            viewModel.getApplication<Application>().resources.getString(R.string.failed_to_submit_feedback)
                .let { viewModel.showToastInScope(it) }
            viewModel._botFeedbackRequestLiveData.let {
                it.value?.isSubmitting = false
                it.postValue(it.value)
            }
        }
    }
}
