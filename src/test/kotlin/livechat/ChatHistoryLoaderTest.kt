/*
 * Runs one round trip against a StandInBackend. A session is saved and synced through
 * LocalSessionStore, and a user message goes out on the chat socket. ChatHistoryLoader then reads
 * the history back as two message items: the user's text first, not a bot item, then the bot's
 * reply, marked as both bot and history.
 */
package livechat

import ai.lanromex.openbot.model.pojos.internal.chat.IMessageItem
import app.chat.mapping.ChatResponseMapper
import app.client.BackendUrl
import app.preferences.SimpleKeyValueStore
import com.google.gson.Gson
import io.socket.client.IO
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.StandInBackend

/** A message sent over the chat socket comes back from the stand-in's history as the transcript's bubbles. */
@RunWith(RobolectricTestRunner::class)
class ChatHistoryLoaderTest {

    @Test
    fun historyReturnsTheUserTextAndTheBotReply() = runBlocking {
        StandInBackend.start().use { backend ->
            BackendUrl.value = backend.url
            // forceNew gives this test its own socket.io connection instead of one shared with
            // other sockets to the same URL.
            val socket = IO.socket(backend.url, IO.Options().apply { forceNew = true })
            try {
                // save must run before the sync, and both before session_id and user_id are read
                // back from the wrapped SimpleKeyValueStore.
                val store = LocalSessionStore(Dispatchers.Unconfined, Dispatchers.IO, SimpleKeyValueStore(RuntimeEnvironment.getApplication()))
                SessionIdSaveAction(store).save()
                SessionSyncLambda(store, "bot-7")()
                val sessionId = store.storage.getString("session_id")!!
                val userId = store.storage.getString("user_id")!!

                socket.connect()
                // Polls every 50 ms; withTimeout throws if the socket is not connected within ten
                // seconds.
                withTimeout(10_000) { while (!socket.connected()) delay(50) }
                val chat = SocketDispatcher(Dispatchers.IO, socket)
                val request = Gson().toJson(mapOf("session_id" to sessionId, "user_id" to userId, "int_id" to "bot-7", "user_input" to "zebra crossing"))
                // emitToChannel resumes the continuation with the outcome, which must be true
                // within ten seconds.
                assertTrue(withTimeout(10_000) { suspendCancellableCoroutine<Boolean> { chat.emitToChannel("chat", request, it) } })

                val mapper = ChatResponseMapper()
                val processor = LiveChatProcessor(Dispatchers.IO, mapper, FeedbackSubmitter(Dispatchers.IO, socket, store.storage, mapper))
                val history = ChatHistoryLoader(userId, null, sessionId, "bot-7", processor).load()!!

                val (question, answer) = history.historyItems!!.map { it as IMessageItem }
                assertEquals("zebra crossing", question.message)
                assertFalse(question.isBotItem)
                assertEquals("I found nothing for \"zebra crossing\".", answer.message)
                assertTrue(answer.isBotItem && answer.isHistoryItem)
                assertFalse(history.isBotFeedbackShown)
            } finally {
                // Runs even when an assertion fails, so the socket and BackendUrl never outlive
                // the test.
                socket.close()
                BackendUrl.value = null
            }
        }
    }
}
