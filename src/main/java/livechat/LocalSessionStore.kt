/*
 * Exposes the dispatchers and key-value storage that the session lambdas use, and reads the stored
 * session object back from JSON.
 */
package livechat

import app.preferences.SimpleKeyValueStore
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineDispatcher
import repository.KeyValueStore

class LocalSessionStore(
    val diskDispatcher: CoroutineDispatcher,
    val networkDispatcher: CoroutineDispatcher,
    val storage: SimpleKeyValueStore
) : KeyValueStore {
    /**
     * No string stored under session_obj gives null.
     */
    override suspend fun loadSessionObject(): Map<String, Any?>? =
        storage.getString("session_obj")?.let { json ->
            Gson().fromJson<Map<String, Any?>>(json, StringMapTypeToken().type)
        }
}
