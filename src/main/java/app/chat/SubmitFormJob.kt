/*
 * Submits a chat form and then clears the button's loading state. Only API-type forms are sent:
 * FormSubmitter receives the form's fields, the saved session object and the socket id, and runs
 * on an IO dispatcher. A SERVER_ERROR result shows a localized toast, and isSubmitted is set from
 * the result. Every path, including forms that are not API-type, ends by resetting loading on the
 * main thread.
 */
package app.chat

import ai.lanromex.openbot.R
import ai.lanromex.openbot.model.pojos.internal.chat.IChatFormItem
import ai.lanromex.openbot.model.pojos.internal.history.IFormButtonItem
import android.app.Application
import domain.RequestStatus
import app.util2.showToastInScope
import chat.adapter.ChatItemAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import livechat.DispatcherHolder
import livechat.FormSubmitter

internal class SubmitFormJob(
    private val formItem: IChatFormItem,
    private val buttonItem: IFormButtonItem,
    private val adapter: ChatItemAdapter,
    private val viewModel: ChatViewModel
) {
    suspend fun run() {
        if (formItem.submitType == IChatFormItem.SubmitType.API) {
            val store =
                viewModel
                    .sessionRepository

            val sessionOnSubmit =
                store.loadSessionObject()

            val socketId =
                store.storage.getString("socket_id")

            val repo =
                DispatcherHolder(Dispatchers.IO)

            // The submit runs off the main thread, and withContext suspends until it returns a
            // RequestStatus or null.
            val success = withContext(repo.dispatcher) {
                    FormSubmitter(
                        form = formItem,
                        botId = viewModel.chatWindowConfig?.botId,
                        inputId = formItem.inputId,
                        journeyId = formItem.journeyId,
                        languageCode = formItem.languageCode,
                        messageType = formItem.messageType,
                        messageId = formItem.messageId,
                        nodeId = formItem.nodeId,
                        onSubmit = formItem.onSubmit,
                        originName = "",
                        respondName = formItem.respondName,
                        respondType = formItem.respondType,
                        sessionId = formItem.sessionId,
                        sessionOnSubmit = sessionOnSubmit,
                        socketId = socketId,
                        userInput = formItem.userInput,
                        groupId = socketId
                    ).submit()
                }

            if (success == RequestStatus.SERVER_ERROR) {
                val context = viewModel.getApplication<Application>()

                val failedToSubmit =
                    context.getString(R.string.failed_to_submit_form)

                viewModel.showToastInScope(failedToSubmit)
            }

            // Only a null result marks the button as submitted; SERVER_ERROR and every other
            // status set isSubmitted to false.
            buttonItem.isSubmitted = success == null
        }

        // ResetFormLoadingJob notifies the adapter, which has to happen on the main thread.
        withContext(Dispatchers.Main) {
            ResetFormLoadingJob(
                buttonItem,
                adapter
            ).run()
        }
    }
}
