/*
 * Tries to send a message through the controller and, when sending fails or throws, stores its
 * data as pending under the matching message item's uuid. Loading is set to true before the send
 * and back to false after it on both paths.
 */
package app.chat

import ai.lanromex.openbot.model.pojos.internal.chat.IPendingMessageItem

internal class SendOrKeepPendingLambda(
        private val controller: ChatController,
        private val messageId: String?,
        private val text: String?,
        private val senderId: String?,
        private val chatId: String?,
        private val persist: Boolean?,
        private val metadata: String?,
)  {

    suspend operator fun invoke() {
        // find the item with messageId
        val item = controller.findMessageItem(messageId)
        try {

            controller.setLoading(true)
            val sent = controller.sendMessage(text, senderId, chatId, persist, metadata)
            // keep the message as pending when sending failed
            if (!sent) {
                val sendingMessageData = IPendingMessageItem(text, senderId, chatId, persist, metadata)
                // A missing item gives a null uuid, which is passed on as is.
                controller.setPendingData(item?.uuid, sendingMessageData)
            }
            controller.setLoading(false)

        } catch (e: Exception) {
            controller.setPendingData(item?.uuid, IPendingMessageItem(text, senderId, chatId, persist, metadata))
            controller.setLoading(false)
        }
    }
}
