/*
 * Runs ExampleHostActivity under Robolectric against a StandInBackend, pointing BackendUrl at it
 * and clearing both after each test. The tests cover the bubble's error card and retry, and the
 * welcome items with their close and long-press. They also open BotChatActivity and handle its two
 * result codes, and check that content set on the host keeps its layout params. Waits go through
 * awaitMain with a condition. The session_id read back from SimpleKeyValueStore is how a test
 * tells one session from another.
 */
package example

import ai.lanromex.openbot.R
import ai.lanromex.openbot.model.pojos.internal.botsettings.IBotChatWindowConfig
import ai.lanromex.openbot.model.utils.helpers.BotViewHelper
import ai.lanromex.openbot.view.activities.BotChatActivity
import ai.lanromex.openbot.view.customviews.BotView
import ai.lanromex.openbot.view.customviews.WelcomeDataView
import android.content.Intent
import android.view.Gravity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.ViewModelProvider
import app.chat.OpenBotViewModel
import app.chat.form.WelcomeImageView
import app.chat.form.WelcomeMessageView
import app.chat.form.WelcomeVideoView
import app.client.BackendUrl
import app.preferences.SimpleKeyValueStore
import example.ExampleHostRun.Companion.awaitMain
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

/** The example host's screen against the stand-in: the bubble loads (J1), shows the welcome items (J2), opens the chat and takes its result (J4). */
@RunWith(RobolectricTestRunner::class)
class ExampleHostTest {

    /**
     * Nullable because each test starts its own backend; the first test replaces it once, after
     * closing the first.
     */
    private var backend: StandInBackend? = null

    /**
     * Runs after every test, failed ones too, so no later test sees a leftover backend or
     * BackendUrl.
     */
    @After
    fun tearDown() {
        backend?.close()
        BackendUrl.value = null
    }

    private fun startBackend() {
        // BackendUrl is set from the started instance's url, so a test must call this before
        // startHost.
        backend = StandInBackend.start(0).also { BackendUrl.value = it.url }
    }

    /**
     * Fails the test with the given description when awaitMain returns false for the condition.
     */
    private fun waitFor(what: String, condition: () -> Boolean) = assertTrue("timed out waiting for $what", awaitMain(done = condition))

    /**
     * setup() takes the activity through create, start and resume and makes it visible, so its
     * views can be read at once.
     */
    private fun startHost() = Robolectric.buildActivity(ExampleHostActivity::class.java).setup().get()

    private fun ExampleHostActivity.botView() = findViewById<BotView>(R.id.botView)

    private fun ExampleHostActivity.welcomeData() = findViewById<WelcomeDataView>(R.id.vWelcomeData)

    private fun ExampleHostActivity.viewModel() = ViewModelProvider(this)[OpenBotViewModel::class.java]

    /**
     * The logo state: the card is shown, the spinner is gone and the avatar holds a drawable.
     */
    private fun BotView.showsLogo() = binding!!.cardView.visibility == View.VISIBLE &&
        binding!!.progressBar.visibility == View.GONE && binding!!.avatarImage.drawable != null

    /**
     * The error state: the second card is shown while the spinner and the logo card are gone.
     */
    private fun BotView.showsErrorCard() = binding!!.secondCardView.visibility == View.VISIBLE &&
        binding!!.progressBar.visibility == View.GONE && binding!!.cardView.visibility == View.GONE

    /**
     * A separate SimpleKeyValueStore on the same application reads what the host stored, without
     * going through the host.
     */
    private fun storedSessionId() = runBlocking { SimpleKeyValueStore(RuntimeEnvironment.getApplication()).getString("session_id") }

    @Test
    fun bubbleShowsTheRetryCardWhileTheBackendIsAwayAndItsRetryLoadsTheLogo() {
        // a stopped stand-in: nothing answers at its address
        startBackend()
        // Closing right after start leaves BackendUrl pointing where nothing answers, so the first
        // load fails.
        backend!!.close()
        val host = startHost()
        assertEquals("a progress bar while loading", View.VISIBLE, host.botView().binding!!.progressBar.visibility)
        waitFor("the error card") { host.botView().showsErrorCard() }

        // A new backend is started and BackendUrl is updated before the retry click, so the retry
        // reaches a live server.
        startBackend()
        host.botView().binding!!.textView.performClick()
        waitFor("the bot logo after retry") { host.botView().showsLogo() }
        assertNotNull("a session from get_session, stored", storedSessionId())
        assertEquals("Stand-in Bot", host.viewModel().chatWindowConfig!!.toolbarTitle)
    }

    @Test
    fun welcomeItemsShowBesideTheBubbleTheirCloseHidesThemALongPressShowsThemAgain() {
        startBackend()
        val host = startHost()
        waitFor("the welcome items") { host.botView().showsLogo() && host.welcomeData().visibility == View.VISIBLE }
        val items = host.welcomeData().binding!!.container
        // The three children are expected in this order: text, image, video.
        assertEquals(3, items.childCount)
        val text = items.getChildAt(0) as WelcomeMessageView
        assertEquals("Need help choosing a plan?", text.binding!!.textView.text.toString())
        assertTrue(items.getChildAt(1) is WelcomeImageView)
        assertTrue(items.getChildAt(2) is WelcomeVideoView)
        // The view model publishes the video URL as the backend's url with /dmp_backend/intro.mp4
        // appended.
        assertEquals("${backend!!.url}/dmp_backend/intro.mp4", host.viewModel().videoUrlLive.value)

        host.welcomeData().binding!!.ivClose.performClick()
        assertEquals(View.GONE, host.welcomeData().visibility)
        // performLongClick returns true only when a long-click listener consumed it, so this also
        // checks that the avatar has one.
        assertTrue(host.botView().binding!!.avatarImage.performLongClick())
        assertEquals(View.VISIBLE, host.welcomeData().visibility)
    }

    @Test
    fun tappingTheLogoAtTheHostsMarginsOpensTheChatWindowWhoseResultKeepsTheConfigOrStartsANewSession() {
        startBackend()
        val host = startHost()
        host.setBotMargin(48f, 24f)
        val margins = host.findViewById<View>(R.id.botContainer).layoutParams as FrameLayout.LayoutParams
        // The bottom and end margins come back as 48 and 24, with gravity bottom|end.
        assertEquals(listOf(48, 24, Gravity.BOTTOM or Gravity.END), listOf(margins.bottomMargin, margins.marginEnd, margins.gravity))
        waitFor("the bot logo") { host.botView().showsLogo() }
        val firstSession = storedSessionId()
        assertNotNull(firstSession)

        host.botView().binding!!.avatarImage.performClick()
        // Robolectric records the startActivityForResult call instead of launching
        // BotChatActivity; the test feeds the result back itself with receiveResult.
        val started = shadowOf(host).nextStartedActivityForResult
        assertEquals(BotChatActivity::class.java.name, started.intent.component!!.className)
        val config = started.intent.getParcelableExtra<IBotChatWindowConfig>("bot_chat_window_config")!!
        assertEquals(ExampleHostActivity.BOT_ID, config.botId)
        assertEquals("example", started.intent.getStringExtra("host"))

        // 1000: the chat window's changed config is kept, the session stays
        val changed = config.copy(toolbarTitle = "Changed in the chat window")
        // The returned config differs from the sent one only in toolbarTitle, so the next
        // assertion shows that it replaced the view model's config.
        shadowOf(host).receiveResult(started.intent, BotViewHelper.RESULT_BOT_CONFIG_UPDATED, Intent().putExtra("bot_chat_window_config", changed))
        // A condition that is never true turns this into a fixed wait that lets main-thread work
        // from the result run.
        awaitMain(500) { false }
        assertEquals("Changed in the chat window", host.viewModel().chatWindowConfig!!.toolbarTitle)
        assertEquals(firstSession, storedSessionId())

        // 999: a new session
        host.botView().binding!!.avatarImage.performClick()
        val reopened = shadowOf(host).nextStartedActivityForResult
        assertEquals("Changed in the chat window", reopened.intent.getParcelableExtra<IBotChatWindowConfig>("bot_chat_window_config")!!.toolbarTitle)
        // The reply carries the first config, so only a different stored session_id shows that
        // this code was handled.
        shadowOf(host).receiveResult(reopened.intent, BotViewHelper.RESULT_SESSION_UPDATE_REQUESTED, Intent().putExtra("bot_chat_window_config", config))
        waitFor("a new session") { storedSessionId().let { it != null && it != firstSession } }
        assertNotEquals(firstSession, storedSessionId())
    }

    @Test
    fun theHostsContentKeepsTheLayoutParamsItIsSetWith() {
        startBackend()
        val host = startHost()
        val content = View(host)
        // After the main looper runs, the content keeps height 200, while secondFrame stays
        // MATCH_PARENT.
        host.setContentView(content, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 200))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(200, content.layoutParams.height)
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, host.findViewById<View>(R.id.secondFrame).layoutParams.height)
    }
}
