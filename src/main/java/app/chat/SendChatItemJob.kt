/*
 * Sends one chat item by passing it and its sound flag to ChatViewModel.speak.
 */
package app.chat

import ai.lanromex.openbot.model.pojos.internal.chat.IChatItem

class SendChatItemJob(
    private val chatViewModel: ChatViewModel,
    private val chatItem: IChatItem,
    private val shouldPlaySound: Boolean
) {
    suspend fun run() {
        chatViewModel.speak(chatItem, shouldPlaySound)
    }
}
