/*
 * Checks the JSON that the live chat actions hand to the socket. A RecordingSocket keeps every
 * emitted event and acknowledges it at once. The agent connect request, a chat message, ending the
 * chat and terminating the session all go through FeedbackSubmitter. Each field is looked up by
 * its JSON name, to check that every value lands under the right key.
 */
package livechat

import ai.lanromex.openbot.model.pojos.internal.location.ILocation
import app.chat.mapping.ChatResponseMapper
import app.preferences.SimpleKeyValueStore
import io.socket.client.Ack
import io.socket.client.Manager
import io.socket.client.Socket
import io.socket.emitter.Emitter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LiveChatEmitTest {

    /** Records what is emitted and acks as socket.io-client does, with a JSONArray. */
    private class RecordingSocket(private val isConnected: Boolean = true) : Socket(Manager(), "/", Manager.Options()) {
        val emitted = ArrayList<Pair<String, JSONObject>>()
        /**
         * Reports the constructor flag, so a test can have a socket that is not connected without
         * any network.
         */
        override fun connected() = isConnected
        /**
         * Expects a JSON string first and an Ack last. The Ack is called before returning, so the
         * caller's result is ready as soon as emit returns.
         */
        override fun emit(event: String, vararg args: Any?): Emitter {
            emitted.add(event to JSONObject(args[0] as String))
            (args.last() as Ack).call(JSONArray().put("ok"))
            return this
        }
    }

    /**
     * The Unconfined dispatcher runs the submitter's work on the calling thread until it suspends,
     * so the events are recorded in call order.
     */
    private fun submitter(socket: Socket) = FeedbackSubmitter(
        Dispatchers.Unconfined, socket, SimpleKeyValueStore(RuntimeEnvironment.getApplication()), ChatResponseMapper()
    )

    @Test
    fun agentConnectRequestCarriesEachValueUnderItsName() = runBlocking {
        val socket = RecordingSocket()
        val connected = AgentConnectWithTimeout(
            botId = "bot-1", channel = "bot", displayOutput = "name", fetchApi = false,
            formData = mapOf("Name" to "Ann"), prevLangCode = "en", sessionId = "s-1", settingId = "set-1",
            userId = "u-1", intId = "int-1", intName = "Acme", userProperty = null, osName = "Android", osVersion = "35",
            screenHeight = 800, screenOrientation = "portrait", screenWidth = 400, currentUserLocation = ILocation(1.5, 2.5),
            userName = "Ann", currentSessionId = "cs-1", socketId = "sock-1", team = "sales", teamList = null,
            feedbackSubmitter = submitter(socket)
        ).invoke(this)

        assertTrue(connected)
        // single() also checks that exactly one event was emitted.
        val (event, json) = socket.emitted.single()
        assertEquals("agent_connect_request", event)
        // Each expected value pairs by position with the key below, so both lists must keep the
        // same order.
        assertEquals(
            listOf("bot-1", "bot", "name", "en", "s-1", "set-1", "u-1", "int-1", "Acme", "Ann", "cs-1", "sock-1", "sales"),
            listOf("bot_id", "channel", "display_output", "prev_lang_code", "session_id", "setting_id", "user_id",
                "user_int_id", "user_int_name", "user_name", "current_session_id", "socket_id", "user_team").map { json.getString(it) }
        )
        assertFalse(json.getBoolean("fetch_api"))
        assertEquals("Ann", json.getJSONObject("form_data").getString("Name"))
        // OS, screen and location values are nested under user_property, even though userProperty
        // is passed as null.
        val property = json.getJSONObject("user_property")
        val device = property.getJSONObject("device_info")
        assertEquals("Android", device.getJSONObject("os").getString("name"))
        assertEquals("35", device.getJSONObject("os").getString("version"))
        val screen = device.getJSONObject("screen")
        assertEquals(listOf(800, 400), listOf(screen.getInt("height"), screen.getInt("width")))
        assertEquals("portrait", screen.getString("orientation"))
        assertEquals(1.5, property.getJSONObject("location_info").getDouble("latitude"), 0.0)
    }

    @Test
    fun messageEndAndTerminateEmitsCarryTheirFields() = runBlocking {
        val socket = RecordingSocket()
        val submitter = submitter(socket)
        assertTrue(
            SendChatMessageWithTimeout(null, "int-1", "Acme", "en", "hello", "text", "text", "s-1",
                mapOf("user_id" to "u-1"), "u-1", "fr", "de", submitter).invoke()
        )
        assertTrue(EndChatWithTimeout("fr", "bot-1", "Customer", "s-1", "u-1", "de", submitter).endChat())
        assertTrue(TerminateSession("Customer", "int-1", "en", "s-1", "u-1", submitter).terminate())

        // Destructuring needs at least three recorded events, taken in the order of the three
        // calls above.
        val (message, end, terminate) = socket.emitted
        assertEquals("livechat_user", message.first)
        assertEquals(
            listOf("int-1", "Acme", "en", "hello", "text", "text", "s-1", "u-1", "fr", "de", "user", "bot"),
            listOf("int_id", "int_name", "prev_lang_code", "user_input", "response_type", "query_type", "session_id",
                "user_id", "user_lang", "user_lang_code", "res_by", "channel").map { message.second.getString(it) }
        )
        // session_obj is the map passed to SendChatMessageWithTimeout, nested as a JSON object.
        assertEquals("u-1", message.second.getJSONObject("session_obj").getString("user_id"))
        assertEquals("user_endchat", end.first)
        assertEquals(listOf("fr", "bot-1", "Customer", "s-1", "u-1", "de"),
            listOf("agent_lang_code", "bot_id", "ended_by", "session_id", "user_id", "user_lang_code").map { end.second.getString(it) })
        assertEquals("terminate_session", terminate.first)
        assertEquals(listOf("Customer", "int-1", "en", "s-1", "u-1"),
            listOf("ended_by", "int_id", "prev_lang_code", "session_id", "user_id").map { terminate.second.getString(it) })

        // a socket that is not connected fails at once
        assertFalse(EndChatWithTimeout(null, null, "System", null, null, null, submitter(RecordingSocket(false))).endChat())
    }
}
