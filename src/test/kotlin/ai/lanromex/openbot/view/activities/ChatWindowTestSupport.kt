package ai.lanromex.openbot.view.activities

import ai.lanromex.openbot.R
import ai.lanromex.openbot.model.pojos.internal.chat.IChatItem
import ai.lanromex.openbot.model.pojos.internal.chat.ILiveChatStatusItem
import ai.lanromex.openbot.model.pojos.internal.chat.IMessageItem
import ai.lanromex.openbot.model.pojos.internal.chat.IMessagesItem
import ai.lanromex.openbot.model.pojos.internal.livechat.ILiveChatDataContainer.ILiveChatStatus
import ai.lanromex.openbot.model.pojos.internal.livechat.ILiveChatForm
import ai.lanromex.openbot.model.pojos.internal.livechat.ILiveChatTeam
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.MatrixCursor
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.provider.OpenableColumns
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import androidx.lifecycle.Lifecycle
import app.client.BackendUrl
import app.preferences.SimpleKeyValueStore
import java.io.File
import java.net.URLConnection
import java.time.Duration
import kotlin.concurrent.thread
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import livechat.BotSettingsMapper
import livechat.FetchBotChatConfig
import livechat.LocalSessionStore
import livechat.SessionSyncLambda
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubs.StandInBackend

/** Test support for the chat-window tests: opens the window as the bubble does, and waits on the main looper. */

/** Marks the device online (or offline) for the SDK's network checks. */
fun setOnline(online: Boolean) {
    val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
    val capabilities = ShadowNetworkCapabilities.newInstance()
    // Without the internet capability, the active network counts as offline.
    if (online) shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
}

/** What the bubble does before it opens the window (a session, then the bot's config), then the window itself, online unless [online] is false. */
fun openChatWindow(backend: StandInBackend, botId: String = "bot-7", online: Boolean = true): ActivityController<BotChatActivity> {
    val app = RuntimeEnvironment.getApplication()
    // Kept online for the session and config requests; the requested state is applied only once
    // the window is about to open.
    setOnline(true)
    BackendUrl.value = backend.url
    val store = SimpleKeyValueStore(app)
    // a session kept from another test's stand-in is unknown to this one: the bubble gets a new one
    runBlocking { if (!backend.sessions.containsKey(store.getString("session_id").orEmpty())) store.putString("session_id", null) }
    runBlocking { SessionSyncLambda(LocalSessionStore(Dispatchers.IO, Dispatchers.IO, store), botId)() }
    // Fails here if the backend returns no config for this bot.
    val config = runBlocking { FetchBotChatConfig(botId, "en", BotSettingsMapper(Dispatchers.IO))() }!!
    val intent = Intent(app, BotChatActivity::class.java).putExtra("bot_chat_window_config", config)
    setOnline(online)
    // setup() takes the window through create, start and resume. It is remembered so that
    // closeChatWindows destroys it.
    return Robolectric.buildActivity(BotChatActivity::class.java, intent).setup().also { openWindows += it }
}

/** Idles the main looper until [condition] holds (a read that races the adapter's list swap is retried); false after [seconds]. */
fun waitUntil(seconds: Int = 30, condition: () -> Boolean): Boolean {
    // Each round gives 100 ms of looper time and 100 ms of real sleep: the default 30 means 150
    // rounds, 15 s of each.
    repeat(seconds * 5) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        // A condition that throws counts as not yet true.
        if (runCatching(condition).getOrDefault(false)) return true
        // The real sleep lets work on other threads (network, disk) move on between rounds.
        Thread.sleep(100)
    }
    return false
}

fun BotChatActivity.waitFor(seconds: Int = 30, condition: (List<IChatItem>) -> Boolean) = waitUntil(seconds) { condition(chatAdapter.chatItems) }

/** Types [text] in the message box and taps send. */
fun BotChatActivity.type(text: String) {
    binding.etMessage.setText(text)
    binding.bottomMenuBar.menu.performIdentifierAction(R.id.menu_send, 0)
}

fun View.find(match: (View) -> Boolean): View? =
    if (match(this)) this else (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).find(match) } }

/** Waits for the shown view that [view] picks in the chat list, then taps it. */
fun BotChatActivity.tap(view: (View) -> Boolean) {
    var target: View? = null
    // The wait's result is ignored; the assert below fails instead and lists the chat items that
    // were shown.
    waitUntil(60) { binding.rvChats.find { it.isShown && view(it) }.also { target = it } != null }
    assertTrue("view shown in " + chatAdapter.chatItems.map { it.javaClass.simpleName }, target != null)
    target!!.performClick()
    shadowOf(Looper.getMainLooper()).idle()
}

fun IChatItem.text(): String = when (this) {
    is IMessageItem -> message.orEmpty()
    is IMessagesItem -> messages.joinToString()
    else -> ""
}

/** A bot item whose text holds [text]. */
fun botSays(text: String): (IChatItem) -> Boolean = { it.isBotItem && text in it.text() }

private val openWindows = mutableListOf<ActivityController<BotChatActivity>>()

/**
 * Destroys the windows opened since the last call (their sockets close with their view model), then lets the shared
 * preferences settle: call it after each test. DataStore 1.0 runs an edit's transform in its caller's context, one edit
 * at a time for the whole run; an edit begun on the main thread (e.g. lifecycleScope → sendJourney → saveCurrentAsPrevious)
 * whose task is still queued when the test ends is dropped with the looper's queue, and every later edit waits for
 * it forever. One more edit, awaited while the main looper runs, lets every edit queued before it finish.
 */
fun closeChatWindows() {
    for (window in openWindows) {
        val state = window.get().lifecycle.currentState
        // Each lifecycle step is taken only if the window reached it, so the steps go in order.
        if (state == Lifecycle.State.DESTROYED) continue
        if (state.isAtLeast(Lifecycle.State.RESUMED)) window.pause()
        if (state.isAtLeast(Lifecycle.State.STARTED)) window.stop()
        window.destroy()
    }
    openWindows.clear()
    // The edit runs on another thread because runBlocking on the main thread would block the
    // looper that the queued edits need.
    val settled = thread { runBlocking { SimpleKeyValueStore(RuntimeEnvironment.getApplication()).putString("test_settled", null) } }
    assertTrue("preferences settled", waitUntil { !settled.isAlive })
}

/** The app whose file a picker returns (document picker, gallery): it names and opens files by their path. */
class PickedFiles : ContentProvider() {
    override fun onCreate() = true
    /**
     * The file is found by the URI's path; the row gives its name and size in bytes.
     */
    override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) = File(uri.path!!).let {
        MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE)).apply { addRow(arrayOf(it.name, it.length())) }
    }
    override fun getType(uri: Uri): String? = URLConnection.guessContentTypeFromName(uri.path)
    /**
     * Always opened read-only, whatever mode is asked for.
     */
    override fun openFile(uri: Uri, mode: String) = ParcelFileDescriptor.open(File(uri.path!!), ParcelFileDescriptor.MODE_READ_ONLY)
    override fun insert(uri: Uri, values: ContentValues?) = null
    override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, s: String?, a: Array<String>?) = 0
}

/** The bot's "Talk to an agent" journey asks; Yes shows the stand-in's pre-chat form (default_form: Name and Email). */
fun askForAnAgent(backend: StandInBackend): BotChatActivity {
    runBlocking { SimpleKeyValueStore(RuntimeEnvironment.getApplication()).putString("session_id", null) }
    return openChatWindow(backend).get().apply {
        assertTrue("greeting shown", waitFor { items -> items.any { it.isBotItem } })
        type("Talk to an agent")
        assertTrue("prompt", waitFor { it.any(botSays("Do you want to chat with one of our agents?")) })
        tap { it.tag is ILiveChatForm }
    }
}

fun BotChatActivity.fillForm(vararg values: String, submit: (View) -> Boolean = { it is Button && it.tag is IMessagesItem }) {
    val inputs = mutableListOf<EditText>()
    // Collects the shown EditTexts in view order and clears the list each round. The match always
    // returns false so the whole tree is walked. The values then fill those inputs in the same
    // order.
    assertTrue("form shown", waitUntil { inputs.clear(); binding.rvChats.find { if (it is EditText && it.isShown) inputs += it; false }; inputs.size == values.size })
    values.forEachIndexed { i, value -> inputs[i].setText(value) }
    tap(submit)
}

/** A live-chat status row saying [text] (with [status] when given). */
fun row(text: String, status: ILiveChatStatus? = null): (IChatItem) -> Boolean =
    { it is ILiveChatStatusItem && it.statusMessage == text && (status == null || it.status == status) }

/** Talk to an agent → Yes → the pre-chat form → team Support → connected. */
fun connectToAgent(backend: StandInBackend): BotChatActivity = askForAnAgent(backend).apply {
    fillForm("Ann Lee", "ann@vendor.example")
    tap { (it.tag as? ILiveChatTeam)?.team == "Support" }
    // Both the connected status row and the attachment button must appear.
    assertTrue("connected", waitFor { it.any(row("Alex joined the chat.", ILiveChatStatus.CONNECTED)) } && waitUntil { binding.ibAttachment.isShown })
}
