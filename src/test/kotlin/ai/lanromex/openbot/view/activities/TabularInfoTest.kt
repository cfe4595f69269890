/*
 * Robolectric tests of tabular-info answers in the chat. Typing a trigger makes the backend answer
 * with a table of drop-downs; each choice narrows the next drop-down, and Submit shows a value
 * card with the matching row. The helpers find views by walking the chat RecyclerView's tree and
 * pick a drop-down by its heading and by its table's position among those shown. They then set
 * selections and poll until the offered choices or the card lines equal an expected list.
 */
package ai.lanromex.openbot.view.activities

import ai.lanromex.openbot.model.pojos.internal.chat.ITabularButton
import ai.lanromex.openbot.model.pojos.internal.chat.ITabularInfoItem
import ai.lanromex.openbot.model.pojos.internal.chat.ITabularValueItem
import ai.lanromex.openbot.model.pojos.internal.common.ISubmitTabularResponse
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Spinner
import android.widget.TextView
import app.chat.form.MapBindingView
import app.chat.form.TabularChildItemView
import app.chat.form.TabularValueItemView
import app.client.BackendUrl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.StandInBackend

/** J16 tabular info: the stand-in's rows narrow the drop-downs of the item its answer names; Submit shows the matching row. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h3000dp")
class TabularInfoTest {

    private val backend = StandInBackend.start()

    @After
    fun stop() {
        closeChatWindows()
        backend.close()
        BackendUrl.value = null
    }

    /**
     * Collects this view and every matching descendant, each parent before its children and
     * children in order, so indexes into the result follow the layout's order.
     */
    private fun View.all(match: (View) -> Boolean): List<View> =
        (if (match(this)) listOf(this) else emptyList()) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all(match) } } ?: emptyList())

    /** The [heading] drop-down of the [table]-th tabular item shown. */
    private fun BotChatActivity.spinner(heading: String, table: Int = 0): Spinner? =
        binding.rvChats.all { it is TabularChildItemView && it.binding?.label?.text == heading }
            .getOrNull(table)?.let { (it as TabularChildItemView).binding?.spinner }

    /**
     * Adapter position 0 is left out, so only the entries from 1 on are compared. The result is
     * null when the drop-down is not found, and null never equals an expected list.
     */
    private fun BotChatActivity.choices(heading: String, table: Int = 0) =
        spinner(heading, table)?.adapter?.let { a -> (1 until a.count).map { a.getItem(it).toString() } }

    /**
     * Polls until the choices equal the given values exactly and in order, so an extra or stale
     * entry keeps it false.
     */
    private fun BotChatActivity.offers(heading: String, vararg values: String, table: Int = 0) =
        waitUntil(60) { choices(heading, table) == values.toList() }

    private fun BotChatActivity.choose(heading: String, value: String, table: Int = 0) {
        val spinner = spinner(heading, table)!!
        // Selects by text; first throws if no entry has that text.
        spinner.setSelection((0 until spinner.adapter.count).first { spinner.adapter.getItem(it).toString() == value })
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Taps an enabled Submit, found by the ISubmitTabularResponse in its tag.
     */
    private fun BotChatActivity.submit() = tap { it is TextView && it.tag is ISubmitTabularResponse && it.isEnabled }

    private fun BotChatActivity.openTable(): BotChatActivity = apply {
        // Tables already in the chat are counted first, so the new table's index is that count: 0
        // for the first, 1 when opened again.
        val table = chatAdapter.chatItems.count { it is ITabularInfoItem }
        type("Branches")
        assertTrue("cities offered", offers("City", "Paris", "Lyon", table = table))
    }

    /**
     * Reads the subtitles of every shown value card in layout order. The list must match exactly,
     * so a second card or leftover rows fail it.
     */
    private fun BotChatActivity.card(vararg lines: String) = waitUntil(60) {
        binding.rvChats.all { it is TabularValueItemView && it.isShown }.map { (it as TabularValueItemView).binding?.subtitle?.text.toString() } == lines.toList()
    }

    /**
     * Waits for the first bot item before the test types anything.
     */
    private fun openChat() = openChatWindow(backend).get().also { it.waitFor(60) { items -> items.any { i -> i.isBotItem } } }

    @Test
    fun choosingNarrowsTheNextDropDownAndSubmitShowsTheMatchingRow() {
        val activity = openChat().openTable()
        activity.choose("City", "Paris")
        assertTrue("branches of Paris", activity.offers("Branch", "Opera", "Bastille"))
        activity.choose("Branch", "Bastille")
        activity.submit()
        assertTrue("value card", activity.card("Branch: Bastille", "City: Paris", "Phone: +33 1 00 00 00 02"))
        val items = activity.chatAdapter.chatItems
        // The value card is the item right after the first tabular item in the adapter.
        assertTrue("card right under its table", items[items.indexOfFirst { it is ITabularInfoItem } + 1] is ITabularValueItem)
    }

    @Test
    fun theAnswerFillsTheTableWhoseResponseIdItCarries() {
        val activity = openChat().openTable()
        // A second table of the same kind opens after the first, as index 1.
        activity.openTable()
        activity.choose("City", "Lyon", table = 1)
        assertTrue("second table narrowed", activity.offers("Branch", "Bellecour", table = 1))
        activity.choose("City", "Paris", table = 0)
        assertTrue("first table narrowed", activity.offers("Branch", "Opera", "Bastille", table = 0))
        // Narrowing table 0 left table 1's Branch list as it was.
        assertEquals(listOf("Bellecour"), activity.choices("Branch", table = 1))
    }

    @Test
    fun submittingAgainReplacesTheRowsOfTheCardShown() {
        val activity = openChat().openTable()
        activity.choose("City", "Paris")
        assertTrue(activity.offers("Branch", "Opera", "Bastille"))
        activity.choose("Branch", "Opera")
        activity.submit()
        assertTrue(activity.card("Branch: Opera", "City: Paris", "Phone: +33 1 00 00 00 01"))
        // After a second choice on the same table, the card must be the one already shown with new
        // rows, since card() rejects a second card.
        activity.choose("City", "Lyon")
        assertTrue(activity.offers("Branch", "Bellecour"))
        activity.choose("Branch", "Bellecour")
        activity.submit()
        assertTrue("one card, new rows", activity.card("Branch: Bellecour", "City: Lyon", "Phone: +33 4 00 00 00 03"))
    }

    /** The map itself stays blank here (no Google Play services under Robolectric: getMapAsync never answers, so no marker). */
    @Test
    fun aRowWithALocationShowsTheMapCard() {
        val activity = openChat()
        activity.type("Branch map")
        assertTrue(activity.offers("Branch", "Opera"))
        activity.choose("Branch", "Opera")
        activity.submit()
        assertTrue("card", activity.card("Address: 1 place de l'Opera, Paris", "Branch: Opera"))
        val card = activity.chatAdapter.chatItems.filterIsInstance<ITabularValueItem>().single()
        // The row's coordinates are carried on the value item.
        assertEquals(48.8719 to 2.3316, card.latitude to card.longitude)
        // Exactly one map view exists, and it is shown.
        assertTrue("map shown", (activity.binding.rvChats.all { it is MapBindingView }.single() as MapBindingView).mapView!!.isShown)
    }

    @Test
    fun aButtonOfATabInfoBtnAnswerSendsItsValue() {
        val activity = openChat()
        activity.type("Browse")
        // The button is found by the enVal of the ITabularButton in its tag.
        activity.tap { (it.tag as? ITabularButton)?.enVal == "Brochure" }
        assertTrue("sent as the user's message", activity.waitFor(60) { items -> items.any { !it.isBotItem && it.text() == "Brochure" } })
        assertTrue("the bot answers it", activity.waitFor(60) { it.any(botSays("Our brochure and web page:")) })
    }
}
