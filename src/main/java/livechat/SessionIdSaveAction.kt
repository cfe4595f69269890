/*
 * save writes a null value under the "session_id" key of the store's storage.
 */
package livechat

internal class SessionIdSaveAction(private val store: LocalSessionStore) {

    suspend fun save() {
        store.storage.putString("session_id", null)
    }
}
