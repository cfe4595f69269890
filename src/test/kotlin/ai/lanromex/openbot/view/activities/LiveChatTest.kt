/*
 * Robolectric tests that walk a live-chat handover with the backend's agent. The path runs from
 * asking for an agent through the pre-chat form, team choice and queue to a connected chat, then
 * covers messaging, ending, rating, the idle timeout and the away form. Each test uses shared
 * helpers to bring the chat window to a given stage. It then polls the chat adapter's items with
 * waitFor and the view states with waitUntil. Failed asserts carry dump(), so the item list shows
 * in the message.
 */
package ai.lanromex.openbot.view.activities

import ai.lanromex.openbot.R
import ai.lanromex.openbot.model.pojos.internal.chat.IChatFormItem
import ai.lanromex.openbot.model.pojos.internal.chat.ILiveChatStatusItem
import ai.lanromex.openbot.model.pojos.internal.livechat.ILiveChatDataContainer.ILiveChatStatus
import ai.lanromex.openbot.model.pojos.internal.livechat.ILiveChatTeam
import android.os.Looper
import android.view.MotionEvent
import android.widget.Button
import app.client.BackendUrl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration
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

    /**
     * Lists each chat item as class name and text, adding the status message for status items,
     * then appends the view model's live-chat status. It is used only in failure messages.
     */
    private fun BotChatActivity.dump() = chatAdapter.chatItems.map { it.javaClass.simpleName + ":" + it.text() + ((it as? ILiveChatStatusItem)?.statusMessage ?: "") } + chatViewModel.liveChatStatus

    @Test
    fun preChatFormThenTeamQueuesAndConnectsTheAgent() {
        val activity = askForAnAgent(backend)
        // Waits for the agent prompt to leave the chat list before the form is filled.
        assertTrue("prompt's buttons gone", activity.waitFor { items -> items.none(botSays("Do you want to chat")) })
        activity.fillForm("Ann Lee", "ann@vendor.example")
        assertTrue("team question", activity.waitFor { it.any(botSays("Which team would you like to talk to?")) })
        // The status button keeps the current ILiveChatStatus in its tag, so the state is read
        // from there.
        assertEquals(ILiveChatStatus.READY, activity.binding.liveStatusButton.tag)
        assertFalse("input off until an agent joins", activity.binding.etMessage.isEnabled)
        // The team choice is found by the ILiveChatTeam in its tag, not by its label.
        activity.tap { (it.tag as? ILiveChatTeam)?.team == "Support" }
        // Both the queue notice and the join notice must show, the second with the CONNECTED
        // status.
        assertTrue("queued, then connected", activity.waitFor { it.any(row("You are in the Support queue.")) && it.any(row("Alex joined the chat.", ILiveChatStatus.CONNECTED)) })
        assertTrue("queuing message", activity.chatAdapter.chatItems.any(botSays("All agents are busy, you are next in line.")))
        // The status button is awaited on its own, apart from the items.
        assertTrue(waitUntil { activity.binding.liveStatusButton.tag == ILiveChatStatus.CONNECTED })
        with(activity.binding) {
            assertTrue(btEndChat.isShown && ibAttachment.isShown && etMessage.isEnabled)
            // Once connected, End chat, attachment and typing are available, while the mic and
            // quick-menu entries are hidden.
            assertFalse(bottomMenuBar.menu.findItem(R.id.menu_mic).isVisible || bottomMenuBar.menu.findItem(R.id.menu_quick_menu).isVisible)
        }
    }

    @Test
    fun messagesGoToTheAgentAndItsRepliesShow() {
        val activity = connectToAgent(backend)
        activity.type("my card is blocked")
        // The user's own message shows as a non-bot item with the same text.
        assertTrue("own message " + activity.dump(), activity.waitFor { items -> items.any { !it.isBotItem && it.text() == "my card is blocked" } })
        assertTrue("agent's reply", activity.waitFor { it.any(botSays("Alex: you wrote \"my card is blocked\"")) })
        // the stand-in stamps the reply now, to the microsecond
        val sent = activity.chatAdapter.chatItems.first(botSays("Alex: you wrote")).date!!
        // The reply must fall within five seconds of the system clock; a reply time read with the
        // wrong zone or unit would be off by far more.
        assertTrue("reply time $sent", Math.abs(System.currentTimeMillis() - sent.time) < 5000)
    }

    /** Taps End chat (the strip under it takes the tap), confirms, and waits for the agent's rating card. */
    private fun BotChatActivity.endChat() {
        val end = binding.btEndChat
        // A down and an up at the button's centre are dispatched to liveChatView, not to the
        // button itself. left and top are in the coordinates of the button's parent.
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
            binding.liveChatView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, end.left + end.width / 2f, end.top + end.height / 2f, 0))
        assertTrue("asks first", waitUntil { binding.confirmationDialogView.isShown })
        // The confirmation's positive button ends the chat.
        binding.confirmationDialogView.find { it.id == R.id.btPositive }!!.performClick()
        // The customer's end shows as a DISCONNECTED status row.
        assertTrue("ended " + dump(), waitFor { it.any(row("Chat ended by Customer.", ILiveChatStatus.DISCONNECTED)) })
        assertTrue("rating card", waitUntil { binding.feedbackView.isShown })
    }

    @Test
    fun endingTheChatAsksThenShowsTheRatingCard() {
        val activity = connectToAgent(backend)
        activity.endChat()
        assertEquals("How would you rate this chat?", activity.binding.feedbackView.binding!!.tvTitle.text.toString())
        // The live-chat socket itself is closed by the end.
        assertFalse(activity.chatViewModel.liveChatSocket.connected())
        assertFalse(activity.binding.btEndChat.isShown)
    }

    /** J21 agent rating: a low rating gets the additional question, whose answer goes back; the thanks show and the card closes. */
    @Test
    fun lowAgentRatingAsksWhyThenThanksAndCloses() {
        val activity = connectToAgent(backend).apply { endChat() }
        val card = activity.binding.feedbackView.binding!!
        // A rating of 2 is labelled Poor and is low enough that the first Submit brings the
        // follow-up question instead of closing the card.
        card.ratingBar.rating = 2f
        assertEquals("Poor", card.tvRatingMessage.text.toString())
        card.btSubmit.performClick()
        assertTrue("additional question", waitUntil { card.etAdditionalFeedback.isShown && card.tvTitle.text.toString() == "Sorry to hear that. What went wrong?" })
        card.etAdditionalFeedback.setText("too slow")
        // The second Submit sends the answer, which the backend quotes in its thanks.
        card.btSubmit.performClick()
        assertTrue("thanks " + activity.dump(), activity.waitFor { it.any(botSays("Thank you for your feedback! We noted: \"too slow\".")) })
        assertTrue("card closed", waitUntil { !activity.binding.feedbackView.isShown })
    }

    @Test
    fun threeMinutesWithoutAMessageEndTheChatAsTheSystem() {
        val activity = connectToAgent(backend)
        // idleFor advances the main looper's clock, so timers fire without real waiting. At 170 s
        // the chat is still under the limit.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(170))
        assertTrue("still connected", activity.chatViewModel.isLiveChatConnected())
        // Another 10 s makes 180 s, three minutes, and the system ends the chat.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        assertTrue("ended " + activity.dump(), activity.waitFor { it.any(row("Chat ended by System.")) })
    }

    @Test
    fun awayAgentsGiveTheBusinessAwayFormWhichIsSent() {
        // its optional "Reply by" choice is left unpicked
        backend.openHours = "00:00-00:00"
        val activity = askForAnAgent(backend)
        activity.fillForm("Ann Lee", "ann@vendor.example")
        assertTrue("away text " + activity.dump(), activity.waitFor { it.any(row("We are closed right now. Leave us a message.", ILiveChatStatus.UNAVAILABLE)) })
        // The away form gets the email and message, and its submit is picked as the button reading
        // Send.
        activity.fillForm("ann@vendor.example", "Please call me back") { it is Button && it.text == "Send" }
        assertTrue("sent and answered " + activity.dump(), activity.waitFor { it.any(botSays("Thank you, we got your message (Email: ann@vendor.example, Message: Please call me back)")) })
        // After sending, no form item remains in the chat.
        assertTrue("form gone", activity.chatAdapter.chatItems.none { it is IChatFormItem })
    }
}
