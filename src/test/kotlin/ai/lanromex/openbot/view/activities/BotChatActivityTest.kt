/*
 * Robolectric tests that open the chat window the way the bubble does, then drive it by typing,
 * choosing menu items and switching connectivity. They assert on the adapter's chat items and the
 * bound views. openChatWindow records every window it opens, so the @After step can destroy them
 * and let pending preference edits finish before the backend closes. askAndLeave runs first in
 * some tests, so that a window reopened afterwards must rebuild the exchange from the backend's
 * history.
 */
package ai.lanromex.openbot.view.activities

import ai.lanromex.openbot.R
import ai.lanromex.openbot.model.pojos.internal.botsettings.IBotChatWindowConfig
import ai.lanromex.openbot.model.pojos.internal.chat.IChatItem
import ai.lanromex.openbot.model.pojos.internal.chat.IMessageItem
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.view.View
import app.chat.form.GreetingMessageItemView
import app.client.BackendUrl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowToast
import stubs.StandInBackend

/** J5/J6: the chat window opened with a bot's config, a typed question over the chat socket, the bot's answer in the list. */
@RunWith(RobolectricTestRunner::class)
class BotChatActivityTest {

    /**
     * JUnit makes a new instance for each test, so each test gets its own backend with its own
     * sessions.
     */
    private val backend = StandInBackend.start()

    /**
     * Windows are destroyed and preferences settled before the backend closes. BackendUrl is
     * cleared so the next test does not reach a closed server.
     */
    @After
    fun stop() {
        closeChatWindows()
        backend.close()
        BackendUrl.value = null
    }

    private val question = "What are your opening hours?"
    /**
     * Matches a user item whose text is exactly the question, so after a reopen it holds only if
     * the history restored the user's side too.
     */
    private fun asked(items: List<IChatItem>) = items.any { !it.isBotItem && it.text() == question }

    /** Each test asks in a session of its own (a bot id of its own), so that the history holds only its exchange. */
    private fun askAndLeave(botId: String) {
        val window = openChatWindow(backend, botId)
        val activity = window.get()
        assertTrue("greeting shown", activity.waitFor { items -> items.any { it.isBotItem } })
        activity.type("   ")
        activity.type(question)
        assertTrue("question shown as the user's bubble", activity.waitFor { items -> items.any { it is IMessageItem && !it.isBotItem && it.message == question } })
        assertTrue("bot's answer shown", activity.waitFor { it.any(botSays("Monday to Friday")) })

        activity.onOptionsItemSelected(RoboMenuItem(R.id.menu_minimize))
        // Minimising sets result code 1000 and puts the config in the result intent; its intId
        // must equal the bot id passed in.
        assertEquals(1000, shadowOf(activity).resultCode)
        assertEquals(botId, shadowOf(activity).resultIntent.getParcelableExtra<IBotChatWindowConfig>("bot_chat_window_config")?.intId)
        // The window is taken through pause, stop and destroy here, so closeChatWindows later
        // skips it as already destroyed.
        window.pause().stop().destroy()
    }

    @Test
    fun typedQuestionIsAnsweredAndShownAgainWhenTheWindowReopens() {
        askAndLeave("bot-reopen")
        // The backend still knows the stored session, so openChatWindow keeps it and the list must
        // come from that session's history.
        val activity = openChatWindow(backend, "bot-reopen").get()
        assertTrue("exchange shown again from the history", activity.waitFor { items -> asked(items) && items.any(botSays("Monday to Friday")) })
        assertTrue("blank text sent nothing", activity.chatAdapter.chatItems.none(botSays("I found nothing")))
    }

    @Test
    fun headerTakesTheConfigAndCloseAsksBeforeReturning999() {
        val activity = openChatWindow(backend).get()
        assertTrue("logo shown", waitUntil { activity.binding.botLogo.drawable != null })
        assertEquals("Stand-in Bot", activity.binding.titleText.text.toString())
        // the status bar's own colour is not kept on SDK 35 (edge to edge): the action bar under it takes the theme colour
        assertEquals(Color.parseColor("#1E6EC8"), (activity.binding.toolbar.background as ColorDrawable).color)
        assertEquals(Color.parseColor("#1E6EC8"), (activity.binding.headerLayout.background as ColorDrawable).color)
        assertEquals("the bot's BotBgColor", Color.parseColor("#F4F6F8"), (activity.binding.chatBackground.background as ColorDrawable).color)
        assertEquals("no greeting header for a Carousel bot", View.GONE, activity.binding.headerView.visibility)

        val dialog = activity.binding.confirmationDialogView
        // Close opens the confirmation view first; the negative button only hides it and the
        // activity keeps running.
        activity.onOptionsItemSelected(RoboMenuItem(R.id.menu_close))
        assertEquals(View.VISIBLE, dialog.visibility)
        assertEquals(activity.getString(R.string.do_you_wish_to_end_chat), dialog.binding!!.valueText.text.toString())
        dialog.find { it.id == R.id.btNegative }!!.performClick()
        assertEquals(View.GONE, dialog.visibility)
        assertFalse(activity.isFinishing)

        activity.onOptionsItemSelected(RoboMenuItem(R.id.menu_close))
        dialog.find { it.id == R.id.btPositive }!!.performClick()
        assertTrue(activity.isFinishing)
        // Confirming finishes with 999 and returns the config of the default bot, bot-7.
        assertEquals(999, shadowOf(activity).resultCode)
        assertEquals("bot-7", shadowOf(activity).resultIntent.getParcelableExtra<IBotChatWindowConfig>("bot_chat_window_config")?.intId)
    }

    @Test
    fun aNewStyleBotShowsItsGreetingWithItsHeaderUnderTheToolbar() {
        val header = openChatWindow(backend, "bot-new").get().binding.headerView
        assertTrue("greeting header shown", waitUntil { header.visibility == View.VISIBLE })
        assertEquals("Welcome!", header.binding!!.textView.text.toString())
        val lines = header.binding!!.linearContainer
        // One GreetingMessageItemView per greeting line, in the config's order.
        assertEquals(listOf("Hello, I am the stand-in bot.", "Pick a journey or type a question."),
            (0 until lines.childCount).map { (lines.getChildAt(it) as GreetingMessageItemView).binding!!.secondText.text.toString() })
    }

    @Test
    fun greetingJourneyIsSentWhenTheSettingsEnableIt() {
        val activity = openChatWindow(backend, "bot-greet").get()
        // Nothing is typed here: the answer arrives only because this bot's settings make the
        // window send the greeting journey on open.
        assertTrue("greeting journey answered", activity.waitFor { it.any(botSays("Hi! What would you like to do?")) })
    }

    @Test
    fun postEngageInAReplySendsItsFollowUpAfterItsTime() {
        val activity = openChatWindow(backend).get()
        activity.type("Compare plans")
        assertTrue("reply shown", activity.waitFor { it.any(botSays("Starter or Pro?")) })
        // Checked at once after the reply, before any waiting, so a follow-up sent together with
        // the reply fails the test.
        assertTrue("follow-up not yet sent", activity.chatAdapter.chatItems.none(botSays("Hi! What would you like to do?")))
        // The follow-up arrives only after the reply's post-engage delay, which waitFor's
        // 30-second limit must cover.
        assertTrue("follow-up answered", activity.waitFor { it.any(botSays("Hi! What would you like to do?")) })
    }

    @Test
    fun openedOfflineShowsTheStripRefusesToSendAndLoadsTheHistoryWhenBackOnline() {
        // Stores an exchange on the backend first, so there is history to load once the device is
        // back online.
        askAndLeave("bot-offline")
        // openChatWindow fetches the session and config while online and only switches to offline
        // just before building the activity.
        val activity = openChatWindow(backend, "bot-offline", online = false).get()
        val strip = activity.binding.connectionStateView
        assertTrue("offline strip", waitUntil { strip.isShown && strip.binding!!.secondText.text == activity.getString(R.string.offline) })
        activity.type("Anyone there?")
        assertEquals(activity.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast())
        assertFalse("no history while offline", asked(activity.chatAdapter.chatItems))

        setOnline(true)
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        // Marking the network online is not enough by itself: the registered network callbacks
        // must also get onAvailable for the window to react.
        shadowOf(connectivity).networkCallbacks.forEach { it.onAvailable(connectivity.activeNetwork!!) }
        assertTrue("online strip", waitUntil { strip.binding!!.secondText.text == activity.getString(R.string.online) })
        assertTrue("history loaded", activity.waitFor { items -> asked(items) && items.any(botSays("Monday to Friday")) })
        assertTrue("nothing was sent offline", activity.chatAdapter.chatItems.none { it.text() == "Anyone there?" })
        assertTrue("strip hidden", waitUntil { !strip.isShown })
    }
}
