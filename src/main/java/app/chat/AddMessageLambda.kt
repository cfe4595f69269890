/*
 * Appends one message item to the view model's chat items, then calls addChatItems with true.
 */
package app.chat

import ai.lanromex.openbot.model.pojos.internal.chat.IMessageItem

internal class AddMessageLambda(
        private val controller: ChatViewModel,
        private val message: IMessageItem,
)  {

    suspend operator fun invoke() {
        controller.chatItems.add(message)
        controller.addChatItems(true)
    }

}
