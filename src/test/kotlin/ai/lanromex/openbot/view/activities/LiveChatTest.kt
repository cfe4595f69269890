package ai.lanromex.openbot.view.activities

import ai.lanromex.openbot.R
import ai.lanromex.openbot.model.pojos.internal.chat.IChatItem
import ai.lanromex.openbot.model.pojos.internal.chat.ILiveChatStatusItem
import ai.lanromex.openbot.model.pojos.internal.chat.IMessagesItem
import ai.lanromex.openbot.model.pojos.internal.livechat.ILiveChatDataContainer.ILiveChatStatus
import ai.lanromex.openbot.model.pojos.internal.livechat.ILiveChatForm
import ai.lanromex.openbot.model.pojos.internal.livechat.ILiveChatTeam
import android.view.View
import android.widget.Button
import android.widget.EditText
import app.client.BackendUrl
import app.preferences.SimpleKeyValueStore
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.StandInBackend

/** J19 live chat with the stand-in's agent: prompt, pre-chat form, team, queue, messages, end with the rating card, away form. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h3000dp")
class LiveChatTest {

    private val backend = StandInBackend.start()

    @After
    fun stop() {
        closeChatWindows()
        backend.close()
        BackendUrl.value = null
    }

    /** The bot's "Talk to an agent" journey asks; Yes shows the stand-in's pre-chat form (default_form: Name and Email). */
    private fun askForAnAgent(): BotChatActivity {
        runBlocking { SimpleKeyValueStore(RuntimeEnvironment.getApplication()).putString("session_id", null) }
        return openChatWindow(backend).get().apply {
            assertTrue("greeting shown", waitFor { items -> items.any { it.isBotItem } })
            type("Talk to an agent")
            assertTrue("prompt", waitFor { it.any(botSays("Do you want to chat with one of our agents?")) })
            tap { it.tag is ILiveChatForm }
        }
    }

    private fun BotChatActivity.fillForm(vararg values: String) {
        val inputs = mutableListOf<EditText>()
        assertTrue("form shown", waitUntil { inputs.clear(); binding.rvChats.find { if (it is EditText && it.isShown) inputs += it; false }; inputs.size == values.size })
        values.forEachIndexed { i, value -> inputs[i].setText(value) }
        tap { it is Button && it.tag is IMessagesItem }
    }

    private fun BotChatActivity.status(status: ILiveChatStatus): (IChatItem) -> Boolean = { it is ILiveChatStatusItem && it.status == status }

    private fun connect(): BotChatActivity = askForAnAgent().apply {
        fillForm("Ann Lee", "ann@vendor.example")
        tap { (it.tag as? ILiveChatTeam)?.team == "Support" }
        assertTrue("connected", waitFor { it.any(status(ILiveChatStatus.CONNECTED)) } && waitUntil { binding.ibAttachment.isShown })
    }

    @Test
    fun preChatFormThenTeamQueuesAndConnectsTheAgent() {
        val activity = askForAnAgent()
        assertTrue("prompt's buttons gone", activity.waitFor { items -> items.none(botSays("Do you want to chat")) })
        activity.fillForm("Ann Lee", "ann@vendor.example")
        assertTrue("team question", activity.waitFor { it.any(botSays("Which team would you like to talk to?")) })
        assertEquals(ILiveChatStatus.READY, activity.binding.liveStatusButton.tag)
        assertFalse("input off until an agent joins", activity.binding.etMessage.isEnabled)
        activity.tap { (it.tag as? ILiveChatTeam)?.team == "Support" }
        assertTrue("queued, then connected", activity.waitFor { items ->
            items.any { it is ILiveChatStatusItem && it.statusMessage == "You are in the Support queue." } &&
                items.any { it is ILiveChatStatusItem && it.statusMessage == "Alex joined the chat." && it.status == ILiveChatStatus.CONNECTED }
        })
        assertTrue("queuing message", activity.chatAdapter.chatItems.any(botSays("All agents are busy, you are next in line.")))
        assertTrue(waitUntil { activity.binding.liveStatusButton.tag == ILiveChatStatus.CONNECTED })
        with(activity.binding) {
            assertTrue(btEndChat.isShown && ibAttachment.isShown && etMessage.isEnabled)
            assertFalse(bottomMenuBar.menu.findItem(R.id.menu_mic).isVisible || bottomMenuBar.menu.findItem(R.id.menu_quick_menu).isVisible)
        }
    }
}
