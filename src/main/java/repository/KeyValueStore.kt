package repository

/** The local store of the chat session (implemented by livechat.LocalSessionStore). */
interface KeyValueStore {
    /**
     * The map may be null, and its values are untyped and may be null.
     */
    suspend fun loadSessionObject(): Map<String, Any?>?
}
