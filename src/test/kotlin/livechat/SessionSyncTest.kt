/*
 * Drives SessionSyncLambda against a StandInBackend on a free local port and checks the store
 * after each sync: the first stores session, user and bot ids, a repeat for the same bot keeps the
 * session id, a sync after SessionIdSaveAction.save() gets a new session id for the same user, and
 * another bot gets a new session id and bot id.
 */
package livechat

import app.client.BackendUrl
import app.preferences.SimpleKeyValueStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.StandInBackend

/** A session fetched from the stand-in backend and kept in the key-value store. */
@RunWith(RobolectricTestRunner::class)
class SessionSyncTest {

    @Test
    fun sessionIsFetchedStoredReusedAndRenewed() = runBlocking {
        StandInBackend.start().use { backend ->
            BackendUrl.value = backend.url
            try {
                val store = LocalSessionStore(Dispatchers.Unconfined, Dispatchers.IO, SimpleKeyValueStore(RuntimeEnvironment.getApplication()))
                SessionIdSaveAction(store).save()
                // With no stored user_id, the user id asserted below can only have come from the
                // first sync.
                store.storage.putString("user_id", null)

                SessionSyncLambda(store, "bot-7")()
                val sessionId = store.storage.getString("session_id")!!
                val userId = store.storage.getString("user_id")!!
                assertEquals("bot-7", store.storage.getString("bot_id"))
                assertTrue(userId.isNotBlank())
                assertEquals(userId, store.loadSessionObject()!!["user_id"])

                // a stored session for the same bot is kept
                SessionSyncLambda(store, "bot-7")()
                assertEquals(sessionId, store.storage.getString("session_id"))

                // a cleared session is fetched again, for the same user
                SessionIdSaveAction(store).save()
                SessionSyncLambda(store, "bot-7")()
                val renewed = store.storage.getString("session_id")!!
                assertNotEquals(sessionId, renewed)
                assertEquals(userId, store.storage.getString("user_id"))

                // another bot gets a session of its own
                SessionSyncLambda(store, "bot-8")()
                assertNotEquals(renewed, store.storage.getString("session_id"))
                assertEquals("bot-8", store.storage.getString("bot_id"))
            } finally {
                // Cleared in finally so later tests don't target a server that use() stops when
                // this block ends.
                BackendUrl.value = null
            }
        }
    }
}
