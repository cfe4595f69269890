/*
 * Points the SDK's Retrofit client at a freshly started backend through BackendUrl and calls the
 * session, bot-settings and chat-history APIs, then checks that clearing the setting returns the
 * client to its fixed base URL. The session call comes first because its id feeds the history
 * request. `use` closes the backend and the finally block clears BackendUrl even when an assertion
 * fails, so no later test inherits the address.
 */
package api

import ai.lanromex.openbot.model.pojos.external.apirequests.botsettings.GetBotSettingsRequest
import ai.lanromex.openbot.model.pojos.external.apirequests.history.GetChatHistoryRequest
import ai.lanromex.openbot.model.pojos.external.apirequests.session.GetSessionRequest
import ai.lanromex.openbot.model.pojos.external.apirequests.session.Location
import ai.lanromex.openbot.model.pojos.external.apirequests.session.QueryParams
import app.client.ApiClient
import app.client.BackendUrl
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.StandInBackend

/** The SDK's own Retrofit client, pointed at the in-process stand-in backend through the BackendUrl setting. */
@RunWith(RobolectricTestRunner::class)
class StandInBackendClientTest {

    @Test
    fun sessionAndBotSettingsComeFromTheBackendTheSettingNames() = runBlocking {
        StandInBackend.start().use { backend ->
            BackendUrl.value = backend.url
            try {
                // The client is fetched only after BackendUrl is set, so the base URL checked
                // below is the one this setting produced.
                val retrofit = ApiClient.provider.getInstance().retrofit
                // Retrofit keeps base URLs ending in a slash, so the backend's URL appears here
                // with one added.
                assertEquals("${backend.url}/", retrofit.baseUrl().toString())

                val session = retrofit.create(SessionApi::class.java)
                    .getSession(GetSessionRequest("bot-7", "", Location(0.0, 0.0), QueryParams("bot-7"))).body()!!
                assertEquals(true, session.success)
                assertTrue(session.sessionId!!.isNotBlank())

                val settings = retrofit.create(BotSettingsApi::class.java).getBotSettings(GetBotSettingsRequest("bot-7", "fr")).body()!!
                assertEquals(true, settings.success)
                assertEquals("bot-7", settings.data!!.botSetting!!.intId)
                assertEquals("fr", settings.data!!.botSetting!!.defaultLanguage!!.languageCode)
                // topJr must hold at least one entry in the settings the backend returns for this
                // bot.
                assertTrue(settings.data!!.topJr!!.isNotEmpty())

                val history = retrofit.create(ChatHistoryApi::class.java)
                    .getChatHistory(GetChatHistoryRequest("u", emptyMap(), session.sessionId!!, "bot-7", ai.lanromex.openbot.model.pojos.external.apirequests.history.Location(0, 0))).body()!!
                assertEquals(true, history.success)
            } finally {
                BackendUrl.value = null
            }
        }
        // Read again after the setting is cleared and the backend closed: getInstance now reports
        // the fixed base URL, which shows the client follows BackendUrl at each call instead of
        // keeping the first value.
        assertEquals("https://backend.example/", ApiClient.provider.getInstance().retrofit.baseUrl().toString())
    }
}
