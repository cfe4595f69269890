package ai.lanromex.openbot.view.activities

import ai.lanromex.openbot.R
import ai.lanromex.openbot.model.pojos.internal.botsettings.IQuickMenuItem
import ai.lanromex.openbot.model.pojos.internal.chat.IChatItem
import ai.lanromex.openbot.model.pojos.internal.chat.IMessageItem
import ai.lanromex.openbot.model.pojos.internal.chat.IMessagesItem
import ai.lanromex.openbot.model.pojos.internal.faqautocomplete.IFaqAutoCompleteItem
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import app.client.BackendUrl
import app.preferences.SimpleKeyValueStore
import app.ui.dialog.QuickMenuListFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import livechat.BotSettingsMapper
import livechat.FetchBotChatConfig
import livechat.LocalSessionStore
import livechat.SessionSyncLambda
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowPopupMenu
import stubs.StandInBackend
import java.time.Duration

/** J9 quick menu, J10 FAQ autocomplete, J11 change of language: in the chat window against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class QuickMenuFaqLanguageTest {

    private val backend = StandInBackend.start()

    @After
    fun tearDown() {
        BackendUrl.value = null
        backend.close()
    }

    /** Opens the chat window as the bubble does (session, then the bot's config) and waits for the greeting. */
    private fun openChat(): BotChatActivity {
        BackendUrl.value = backend.url
        val app = RuntimeEnvironment.getApplication()
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        runBlocking { SessionSyncLambda(LocalSessionStore(Dispatchers.IO, Dispatchers.IO, SimpleKeyValueStore(app)), "bot-7")() }
        val config = runBlocking { FetchBotChatConfig("bot-7", "en", BotSettingsMapper(Dispatchers.IO))() }!!
        val intent = Intent(app, BotChatActivity::class.java).putExtra("bot_chat_window_config", config)
        return Robolectric.buildActivity(BotChatActivity::class.java, intent).setup().get().also { a ->
            assertTrue("greeting shown", a.waitUntil { a.chatAdapter.chatItems.any { it.isBotItem } })
        }
    }

    private fun BotChatActivity.waitUntil(condition: () -> Boolean): Boolean {
        repeat(150) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            // the adapter swaps its list off the main thread: a read that races it is retried
            if (runCatching(condition).getOrDefault(false)) return true
            Thread.sleep(100)
        }
        return false
    }

    private fun IChatItem.text() = when (this) {
        is IMessageItem -> message
        is IMessagesItem -> messages.joinToString()
        else -> ""
    }

    private fun BotChatActivity.shows(user: String, bot: String) = waitUntil {
        val items = chatAdapter.chatItems
        items.any { !it.isBotItem && it.text() == user } && items.any { it.isBotItem && bot in it.text() }
    }

    private fun View.find(test: (View) -> Boolean): View? =
        if (test(this)) this else (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).find(test) } }

    @Test
    fun quickMenuItemStartsItsJourneyAndClosesTheMenu() {
        val activity = openChat()
        val menu = activity.binding.bottomMenuBar.menu
        assertTrue("menu button shown", menu.findItem(R.id.menu_quick_menu).isVisible)
        menu.performIdentifierAction(R.id.menu_quick_menu, 0)
        shadowOf(Looper.getMainLooper()).idle()
        // the bot's quick_menu_position is "List"
        val sheet = activity.supportFragmentManager.findFragmentByTag("quick_menu_list_dialog") as QuickMenuListFragment
        val products = sheet.dialog!!.window!!.decorView.find { (it.tag as? IQuickMenuItem)?.journey == "Products" }!!
        products.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue("menu closed", activity.supportFragmentManager.findFragmentByTag("quick_menu_list_dialog") == null)
        assertTrue("journey's reply shown", activity.waitUntil { activity.chatAdapter.chatItems.any { it.isBotItem && it.text() == "Here is what we offer:" } })
    }

    @Test
    fun typedWordsSuggestFaqsAndATapAsksOne() {
        val activity = openChat()
        val suggestions = activity.binding.faqAutoCompleteView
        activity.binding.etMessage.setText("opening hours ")
        assertTrue("suggestion shown", activity.waitUntil {
            suggestions.visibility == View.VISIBLE && suggestions.find { it.tag is IFaqAutoCompleteItem } != null
        })
        suggestions.find { (it.tag as? IFaqAutoCompleteItem)?.question == "What are your opening hours?" }!!.performClick()
        assertTrue("FAQ asked and answered", activity.shows("What are your opening hours?", "Monday to Friday"))
        assertEquals("", activity.binding.etMessage.text.toString())
        activity.binding.etMessage.setText("pr")
        assertTrue("suggestions hidden as the text changes", activity.waitUntil { suggestions.visibility == View.GONE })
    }

    @Test
    fun chosenLanguageShowsOnTheChipAndTheBotAnswersInIt() {
        val activity = openChat()
        activity.binding.dropDownContainer.performClick()
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        assertEquals(listOf("English", "Français"), (0 until popup.menu.size()).map { popup.menu.getItem(it).title.toString() })
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.getItem(1))
        assertTrue("chip shows fr", activity.waitUntil { activity.binding.languageText.text.toString() == "fr" })
        activity.binding.etMessage.setText("What are your opening hours?")
        activity.binding.bottomMenuBar.menu.performIdentifierAction(R.id.menu_send, 0)
        assertTrue("answered in French", activity.shows("What are your opening hours?", "Nous sommes ouverts"))
    }
}
