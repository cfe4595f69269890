package ai.lanromex.openbot.view.activities

import ai.lanromex.openbot.R
import ai.lanromex.openbot.model.pojos.internal.chat.IChatItem
import ai.lanromex.openbot.model.pojos.internal.chat.IMessageItem
import ai.lanromex.openbot.model.pojos.internal.chat.IMessagesItem
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import app.client.BackendUrl
import app.preferences.SimpleKeyValueStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import livechat.BotSettingsMapper
import livechat.FetchBotChatConfig
import livechat.LocalSessionStore
import livechat.SessionSyncLambda
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.time.Duration
import stubs.StandInBackend

/** J5/J6: the chat window opened with a bot's config, a typed question over the chat socket, the bot's answer in the list. */
@RunWith(RobolectricTestRunner::class)
class BotChatActivityTest {

    private fun BotChatActivity.waitFor(condition: (List<IChatItem>) -> Boolean): Boolean {
        repeat(150) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (condition(chatAdapter.chatItems)) return true
            Thread.sleep(100)
        }
        return false
    }

    @Test
    fun typedQuestionIsAnsweredByTheBotInTheChatList() {
        StandInBackend.start().use { backend ->
            BackendUrl.value = backend.url
            try {
                val app = RuntimeEnvironment.getApplication()
                // The device is online
                val connectivity = app.getSystemService(ConnectivityManager::class.java)
                val capabilities = ShadowNetworkCapabilities.newInstance()
                shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
                // What the bubble does before it opens the window: a session, then the bot's config
                runBlocking { SessionSyncLambda(LocalSessionStore(Dispatchers.IO, Dispatchers.IO, SimpleKeyValueStore(app)), "bot-7")() }
                val config = runBlocking { FetchBotChatConfig("bot-7", "en", BotSettingsMapper(Dispatchers.IO))() }!!

                val intent = Intent(app, BotChatActivity::class.java).putExtra("bot_chat_window_config", config)
                val activity = Robolectric.buildActivity(BotChatActivity::class.java, intent).setup().get()

                assertTrue("greeting shown", activity.waitFor { items -> items.any { it.isBotItem } })

                activity.binding.etMessage.setText("What are your opening hours?")
                activity.binding.bottomMenuBar.menu.performIdentifierAction(R.id.menu_send, 0)

                assertTrue("question shown as the user's bubble", activity.waitFor { items ->
                    items.any { it is IMessageItem && !it.isBotItem && it.message == "What are your opening hours?" }
                })
                assertTrue("bot's answer shown", activity.waitFor { items ->
                    items.any { it is IMessagesItem && it.isBotItem && it.messages.any { m -> "Monday to Friday" in m.toString() } }
                })

                activity.onOptionsItemSelected(RoboMenuItem(R.id.menu_minimize))
                assertEquals(1000, shadowOf(activity).resultCode)
                assertEquals("bot-7", shadowOf(activity).resultIntent
                    .getParcelableExtra<ai.lanromex.openbot.model.pojos.internal.botsettings.IBotChatWindowConfig>("bot_chat_window_config")?.intId)
            } finally {
                BackendUrl.value = null
            }
        }
    }
}
