/*
 * Stores the given socket id in session storage under the socket_id key.
 */
package app.chat

import livechat.LocalSessionStore

class SaveSocketIdLambda (
    private val owner: ChatViewModel,
    private val socketId: String
) {
    suspend fun run() {
        owner.sessionRepository.storage.putString("socket_id", socketId)
    }
}
