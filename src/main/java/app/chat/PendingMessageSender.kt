/*
 * Sends a tabular button's English value as a chat message after showing its translated value as a
 * pending item. When offline it does nothing. If the send fails, the message is kept as pending
 * data under the item's uuid. Loading is switched on for the send and reset at the end, even when
 * an exception is swallowed.
 */
package app.chat

import ai.lanromex.openbot.model.pojos.internal.chat.IPendingMessageItem
import ai.lanromex.openbot.model.pojos.internal.chat.ITabularButton
import kotlinx.coroutines.delay

internal class PendingMessageSender(
    private val chatViewModel: ChatViewModel,
    private val button: ITabularButton,
) {
    suspend fun run() {
        try {
            if (!chatViewModel.isNetworkAvailable()) {
                return
            }
            val pendingItem = chatViewModel.addPendingItem(button.transVal)
            chatViewModel.setLoading(true)
            delay(400L)
            val success = chatViewModel.sendMessage("chat", button.enVal, null, null, null)
            if (!success) {
                chatViewModel.setPendingData(
                    pendingItem?.uuid,
                    IPendingMessageItem("chat", button.enVal, null, null, null),
                )
            }
            chatViewModel.setLoading(false)
        } catch (e: Exception) {
            // Failures are ignored; the flag is reset below.
        }
        chatViewModel.setLoading(false)
    }
}
