package ai.lanromex.openbot.view.activities

import ai.lanromex.openbot.R
import ai.lanromex.openbot.model.pojos.internal.botsettings.IBotChatWindowConfig
import ai.lanromex.openbot.view.customviews.BotView
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import app.client.BackendUrl
import app.preferences.SimpleKeyValueStore
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.StandInBackend

/** A host app's screen: it subclasses OpenBotActivity, sets its own content and starts the bot. */
class TestHostActivity : OpenBotActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this))
        initBot("bot-7", mapOf("greeting" to "Hallo"))
    }
}

@RunWith(RobolectricTestRunner::class)
class OpenBotActivityTest {

    private var backend: StandInBackend? = null

    @After
    fun tearDown() {
        backend?.close()
        BackendUrl.value = null
    }

    private fun startBackend() {
        backend = StandInBackend.start(0).also { BackendUrl.value = it.url }
    }

    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!condition()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun TestHostActivity.botView() = findViewById<BotView>(R.id.botView)

    private fun BotView.showsLogo() = binding!!.cardView.visibility == View.VISIBLE &&
        binding!!.progressBar.visibility == View.GONE && binding!!.avatarImage.drawable != null

    private fun BotView.showsErrorCard() = binding!!.secondCardView.visibility == View.VISIBLE &&
        binding!!.progressBar.visibility == View.GONE

    private fun storedSessionId() = runBlocking { SimpleKeyValueStore(RuntimeEnvironment.getApplication()).getString("session_id") }

    @Test
    fun bubbleLoadsTheLogoAndShowsTheErrorCardWhoseRetryLoadsAgain() {
        startBackend()
        val host = Robolectric.buildActivity(TestHostActivity::class.java).setup().get()
        waitFor("the bot logo") { host.botView().showsLogo() }

        // The backend goes away: a new screen shows the error card, its retry loads once the backend is back
        backend!!.close()
        val offline = Robolectric.buildActivity(TestHostActivity::class.java).setup().get()
        waitFor("the error card") { offline.botView().showsErrorCard() }
        startBackend()
        offline.botView().binding!!.textView.performClick()
        waitFor("the bot logo after retry") { offline.botView().showsLogo() }
    }

    @Test
    fun tappingTheBubbleOpensTheChatWindowAndItsCloseResultAsksForANewSession() {
        startBackend()
        val host = Robolectric.buildActivity(TestHostActivity::class.java).setup().get()
        waitFor("the bot logo") { host.botView().showsLogo() }
        val firstSession = storedSessionId()
        assertNotNull(firstSession)

        host.botView().binding!!.avatarImage.performClick()
        val started = shadowOf(host).nextStartedActivityForResult
        assertEquals(BotChatActivity::class.java.name, started.intent.component!!.className)
        val config = started.intent.getParcelableExtra<IBotChatWindowConfig>("bot_chat_window_config")!!
        assertEquals("bot-7", config.botId)
        assertEquals("Hallo", started.intent.getStringExtra("greeting"))

        // Close (999) hands back the config and makes the bubble start a new session
        shadowOf(host).receiveResult(started.intent, 999, Intent().putExtra("bot_chat_window_config", config))
        waitFor("a new session") { storedSessionId().let { it != null && it != firstSession } }
        assertNotEquals(firstSession, storedSessionId())
    }
}
