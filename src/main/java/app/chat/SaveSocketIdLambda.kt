package app.chat

import livechat.LocalSessionStore

class SaveSocketIdLambda (
    private val owner: ChatViewModel,
    private val socketId: String
) {
    suspend fun run() {
        val keyValueStore = owner.getKeyValueStore() as LocalSessionStore
        keyValueStore.storage.putString("socket_id", socketId)
    }
}
