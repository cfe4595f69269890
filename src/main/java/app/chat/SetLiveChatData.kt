/*
 * Saves the current live chat data while a live chat is connected, and saves null otherwise.
 */
package app.chat

class SetLiveChatData(
    private val owner: ChatViewModel,
) {
    suspend fun run() {
        if (owner.isLiveChatConnected()) {
            owner.liveChatRepository.saveLiveChatData(owner.liveChatData)
        } else {
            owner.liveChatRepository.saveLiveChatData(null)
        }
    }
}
