/*
 * Sends an away-message form through AwayMessageSender on the live-chat session's dispatcher,
 * together with the stored socket id. On failure it shows a localized toast and resets the
 * button's loading state on the main thread. On success it removes the form item from the chat
 * list and then calls addChatItems(true).
 */
package app.chat

import ai.lanromex.openbot.R
import ai.lanromex.openbot.model.pojos.internal.chat.IChatFormItem
import ai.lanromex.openbot.model.pojos.internal.history.IFormButtonItem
import ai.lanromex.openbot.model.pojos.internal.livechat.ILiveChatBusinessAwayData
import android.app.Application
import app.util2.showToastInScope
import chat.adapter.ChatItemAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import livechat.AwayMessageSender

internal class SendAwayMessageJob(
    private val formItem: IChatFormItem,
    private val buttonItem: IFormButtonItem,
    private val adapter: ChatItemAdapter,
    private val viewModel: ChatViewModel
) {
    suspend fun run() {
        // If the button's extras are not ILiveChatBusinessAwayData, the job returns here and
        // changes nothing in the UI.
        val awayData =
            buttonItem.extras as? ILiveChatBusinessAwayData
                ?: return

        val repo = viewModel
            .liveChatSession.value

        val store = viewModel
            .sessionRepository

        val socketId =
            store.storage.getString("socket_id")

        val success = withContext(repo.dispatcher) {
            AwayMessageSender(
                formItem,
                awayData,
                socketId,
                repo
            ).run()
        }

        if (!success) {
            val context = viewModel.getApplication<Application>()

            val failedToSend =
                context.resources.getString(R.string.failed_to_send)

            viewModel.showToastInScope(failedToSend)

            // Adapter updates must run on the main thread, so the job switches there before
            // resetting the loading flag.
            withContext(Dispatchers.Main) {
                ResetLoadingLambda(
                    buttonItem,
                    adapter
                ).run()
            }

        } else {
            // The form is removed by its uuid from viewModel.chatItems before addChatItems(true)
            // runs.
            viewModel
                .removeChatItem(
                    formItem.uuid,
                    viewModel.chatItems
                )
            viewModel.addChatItems(true)
        }
    }
}
