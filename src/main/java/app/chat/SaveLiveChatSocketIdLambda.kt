/*
 * Stores the given socket id in session storage under the live_chat_socket_id key.
 */
package app.chat

import livechat.LocalSessionStore

class SaveLiveChatSocketIdLambda (
    private val owner: ChatViewModel,
    private val socketId: String
) {
    suspend fun run() {
        owner.sessionRepository.storage.putString("live_chat_socket_id", socketId)
    }
}
