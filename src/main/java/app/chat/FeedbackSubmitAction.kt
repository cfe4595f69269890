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
        viewModel.submittingFeedback.let {
            it.value?.isSubmitting = true
            it.postValue(it.value)
        }

        try {
            val dispatcher = viewModel.sessionState.value.dispatcher
            val clientTid = viewModel.chatConfig?.getIntId()
            val sessionId = viewModel.keyValueStore.get<String>("session_id")

            val feedbackSubmitSuccess = withContext(dispatcher) {
                SendBotFeedback(clientTid, sessionId, request.getIBotFeedbackClickedStatus() == CLICKED_POSITIVE).send()
            }

            if (feedbackSubmitSuccess) {
                val csatDispatcher = viewModel.sessionState.value.dispatcher
                val csatClientTid = viewModel.chatConfig?.getIntId()
                val csatSessionId = viewModel.keyValueStore.get<String>("session_id")
                val socketId = viewModel.keyValueStore.get<String>("socket_id")
                val selectedIndex = request.getSelectedIndex()
                val csaSubmitSuccess = withContext(csatDispatcher) {
                    SubmitCsatCoroutine(
                        csatClientTid,
                        csatSessionId,
                        socketId,
                        selectedIndex
                    ).invoke()
                }

                if (csaSubmitSuccess) {
                    viewModel.submittingFeedback.let {
                        it.postValue(null)
                    }
                    viewModel.feedbackRequest.let {
                        val value = it.value
                        value?.isSubmitting = false
                        if (request.getIBotFeedbackClickedStatus() == CLICKED_POSITIVE)
                            value?.setIBotFeedbackSubmitStatus(SUBMITTED_POSITIVE)
                        else if (request.getIBotFeedbackClickedStatus() == CLICKED_NEGATIVE)
                            value?.setIBotFeedbackSubmitStatus(SUBMITTED_NEGATIVE)

                        it.postValue(value)
                    }
                } else {
                    viewModel.getApplication<Application>().resources.getString(R.string.failed_to_submit_feedback)
                        .let { viewModel.showToastInScope(it) }
                    viewModel.submittingFeedback.let {
                        it.value?.isSubmitting = false
                        it.postValue(it.value)
                    }
                }

            } else {
                viewModel.getApplication<Application>().resources.getString(R.string.failed_to_submit_feedback)
                    .let { viewModel.showToastInScope(it) }
                viewModel.submittingFeedback.let {
                    it.value?.isSubmitting = false
                    it.postValue(it.value)
                }
            }

        } catch (exception: Exception) {
            viewModel.getApplication<Application>().resources.getString(R.string.failed_to_submit_feedback)
                .let { viewModel.showToastInScope(it) }
            viewModel.submittingFeedback.let {
                it.value?.isSubmitting = false
                it.postValue(it.value)
            }
        }
    }
}
