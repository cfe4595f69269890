/*
 * Resends the pending data stored on a chat message item through the view-model send call that
 * matches its type, and clears that data once the call returns true. Loading is switched on before
 * the work and off afterwards, whether the work succeeds or throws. An item that is not an
 * IMessageItem, or whose pending data matches none of the four types, only toggles loading.
 */
package app.chat

import ai.lanromex.openbot.model.pojos.internal.chat.IChatConflictChildItem
import ai.lanromex.openbot.model.pojos.internal.chat.IMessageItem
import ai.lanromex.openbot.model.pojos.internal.chat.IPendingFlow
import ai.lanromex.openbot.model.pojos.internal.chat.IPendingMessageItem
import ai.lanromex.openbot.model.pojos.internal.faqautocomplete.IFaqAutoCompleteItem

class PendingMessageProcessor(
    private val viewModel: ChatViewModel,
    private val item: Any?
) {
    suspend fun process() {
        try {
            viewModel.setLoading(true)
            val chatItem = item
            if (chatItem is IMessageItem) {
                val pending = chatItem.pendingData
                // consumed is null when the pending data matches no branch; conflict-child and
                // autocomplete FAQ items both go to sendFaq with the same three fields.
                val consumed: Boolean? = when (pending) {
                    is IPendingMessageItem -> viewModel.sendMessage(
                        pending.channelName,
                        pending.message,
                        pending.fieldText,
                        pending.isFromProcessTree,
                        pending.queryType
                    )
                    is IPendingFlow -> viewModel.sendProcessTree(
                        pending.dynamicSelectedField,
                        pending.inputId,
                        pending.intId,
                        pending.journeyId,
                        pending.messageType,
                        pending.msgId,
                        pending.nodeId,
                        pending.queryType,
                        pending.selectedField,
                        pending.userInput,
                        pending.languageSelection,
                        pending.languageCode
                    )
                    is IChatConflictChildItem -> viewModel.sendFaq(
                        pending.faqId,
                        pending.journeyId,
                        pending.question
                    )
                    is IFaqAutoCompleteItem -> viewModel.sendFaq(
                        pending.faqId,
                        pending.journeyId,
                        pending.question
                    )
                    else -> null
                }
                // Only an explicit true clears the item's pending data; false or null leaves it
                // stored under the item's uuid.
                if (consumed == true) {
                    viewModel.setPendingData(chatItem.uuid, null)
                }
            }
            viewModel.setLoading(false)
        } catch (e: Exception) {
            // The catch also turns loading off, so a throwing send call does not leave it set.
            viewModel.setLoading(false)
        }
    }
}
