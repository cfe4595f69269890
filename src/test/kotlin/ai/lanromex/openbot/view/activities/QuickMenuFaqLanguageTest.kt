/*
 * Robolectric tests of three chat-window features served by the backend: the quick-menu sheet, FAQ
 * suggestions while typing, and the language chooser. Each test opens the chat window and waits
 * for the bot's greeting. It then drives the views by tags, menu ids and popup menus. Finally it
 * checks the chat items for the user's line and the bot's answer. Teardown closes the windows,
 * clears BackendUrl and closes the backend.
 */
package ai.lanromex.openbot.view.activities

import ai.lanromex.openbot.R
import ai.lanromex.openbot.model.pojos.internal.botsettings.IQuickMenuItem
import ai.lanromex.openbot.model.pojos.internal.faqautocomplete.IFaqAutoCompleteItem
import android.os.Looper
import android.view.View
import app.client.BackendUrl
import app.ui.dialog.QuickMenuListFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPopupMenu
import stubs.StandInBackend

/** J9 quick menu, J10 FAQ autocomplete, J11 change of language: in the chat window against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class QuickMenuFaqLanguageTest {

    private val backend = StandInBackend.start()

    @After
    fun tearDown() {
        closeChatWindows()
        BackendUrl.value = null
        backend.close()
    }

    /** Opens the chat window as the bubble does (session, then the bot's config) and waits for the greeting. */
    private fun openChat(): BotChatActivity = openChatWindow(backend).get().also { a ->
        assertTrue("greeting shown", a.waitFor { items -> items.any { it.isBotItem } })
    }

    /**
     * True once the chat holds a user item with exactly [user] and a bot item containing [bot].
     * This checks a question and its answer without needing the answer's full text.
     */
    private fun BotChatActivity.shows(user: String, bot: String) = waitFor { items ->
        items.any { !it.isBotItem && it.text() == user } && items.any { it.isBotItem && bot in it.text() }
    }

    @Test
    fun quickMenuItemStartsItsJourneyAndClosesTheMenu() {
        val activity = openChat()
        val menu = activity.binding.bottomMenuBar.menu
        assertTrue("menu button shown", menu.findItem(R.id.menu_quick_menu).isVisible)
        // performIdentifierAction runs the item's action as a tap would.
        menu.performIdentifierAction(R.id.menu_quick_menu, 0)
        shadowOf(Looper.getMainLooper()).idle()
        // the bot's quick_menu_position is "List"
        val sheet = activity.supportFragmentManager.findFragmentByTag("quick_menu_list_dialog") as QuickMenuListFragment
        // The entry is found inside the dialog's own window by the IQuickMenuItem in its tag.
        val products = sheet.dialog!!.window!!.decorView.find { (it.tag as? IQuickMenuItem)?.journey == "Products" }!!
        products.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The sheet is dismissed once an entry is picked.
        assertTrue("menu closed", activity.supportFragmentManager.findFragmentByTag("quick_menu_list_dialog") == null)
        assertTrue("journey's reply shown", activity.waitFor { items -> items.any { it.isBotItem && it.text() == "Here is what we offer:" } })
    }

    @Test
    fun aBotWithoutAQuickMenuOpensItsChatWindow() {
        // The second argument opens another bot the backend serves; the test needs only its
        // greeting to appear.
        val activity = openChatWindow(backend, "bot-nomenu").get()
        assertTrue("greeting shown", activity.waitFor { items -> items.any { it.isBotItem } })
    }

    @Test
    fun typedWordsSuggestFaqsAndATapAsksOne() {
        val activity = openChat()
        val suggestions = activity.binding.faqAutoCompleteView
        // suggestions are asked for in English only: the chip shows the chat's language once it is known
        assertTrue("language known", waitUntil { activity.binding.languageText.text.toString() == "en" })
        activity.binding.etMessage.setText("opening hours ")
        assertTrue("suggestion shown", waitUntil {
            suggestions.visibility == View.VISIBLE && suggestions.find { it.tag is IFaqAutoCompleteItem } != null
        })
        // Picking a suggestion sends its question as the user's message.
        suggestions.find { (it.tag as? IFaqAutoCompleteItem)?.question == "What are your opening hours?" }!!.performClick()
        assertTrue("FAQ asked and answered", activity.shows("What are your opening hours?", "Monday to Friday"))
        // The input is emptied after the pick.
        assertEquals("", activity.binding.etMessage.text.toString())
        activity.binding.etMessage.setText("pr")
        // A further edit hides the suggestions already shown.
        assertTrue("suggestions hidden as the text changes", waitUntil { suggestions.visibility == View.GONE })
    }

    @Test
    fun chosenLanguageShowsOnTheChipAndTheBotAnswersInIt() {
        val activity = openChat()
        activity.binding.dropDownContainer.performClick()
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        // The chooser lists exactly two languages, in this order, so index 1 below is Français.
        assertEquals(listOf("English", "Français"), (0 until popup.menu.size()).map { popup.menu.getItem(it).title.toString() })
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.getItem(1))
        // The chip switches to the chosen code before anything is typed.
        assertTrue("chip shows fr", waitUntil { activity.binding.languageText.text.toString() == "fr" })
        activity.type("What are your opening hours?")
        assertTrue("answered in French", activity.shows("What are your opening hours?", "Nous sommes ouverts"))
    }
}
