/*
 * Makes sure a session is stored for the current bot by fetching one on the network dispatcher
 * when needed. It then saves the session id, the session object as JSON and any user id it
 * contains. Any exception is swallowed.
 */
package livechat

import com.google.gson.Gson
import com.google.gson.internal.LinkedTreeMap
import kotlinx.coroutines.withContext

class SessionSyncLambda(private val store: LocalSessionStore, private val botId: String) {
    suspend operator fun invoke() {
        try {
            val sessionId = store.storage.getString("session_id")
            val storedBotId = store.storage.getString("bot_id")

            // A new session is only fetched when none is stored or the bot has changed
            if (sessionId.isNullOrBlank() || botId != storedBotId) {
                // Written before the fetch, so the new bot id stays recorded even if the fetch
                // throws.
                store.storage.putString("bot_id", botId)
                val sessionInfo = withContext(store.networkDispatcher) {
                    SessionFetchLambda(store, botId).fetch()
                }
                store.storage.putString("session_id", sessionInfo?.sessionId)
                sessionInfo?.sessionObj?.let {
                    store.storage.putString("session_obj", Gson().toJson(it))
                }
                (sessionInfo?.sessionObj as? LinkedTreeMap<*, *>)?.let {
                    (it["user_id"] as? String)?.also { uid ->
                        store.storage.putString("user_id", uid)
                    }
                }
            }
        } catch (e: Exception) {
            // failures are ignored
        }
    }
}
