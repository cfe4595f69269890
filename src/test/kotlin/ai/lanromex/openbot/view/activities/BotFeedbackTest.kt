/*
 * Opens the chat window for bots whose settings ask for feedback, brings up the thumbs by message
 * count or by idle time, and drives the star card through its buttons. Each check of what was sent
 * reads the backend session for that bot id, whose feedback and stars fields record the
 * submission. The first test also reopens the window, to show that the "already given" state comes
 * back from the history.
 */
package ai.lanromex.openbot.view.activities

import ai.lanromex.openbot.R
import app.client.BackendUrl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import stubs.StandInBackend

/** J8 bot feedback: the thumbs the settings ask for (after messages or idle seconds), the star card a thumb opens, what reaches the stand-in. */
@RunWith(RobolectricTestRunner::class)
class BotFeedbackTest {

    private val backend = StandInBackend.start()

    @After
    fun stop() {
        closeChatWindows()
        backend.close()
        BackendUrl.value = null
    }

    /**
     * Shorthands for the bindings of the thumbs row and the star card; they throw if the view is
     * not bound yet.
     */
    private val BotChatActivity.thumbs get() = binding.feedbackStatusBinder.binding!!
    private val BotChatActivity.stars get() = binding.feedbackView.binding!!

    private fun BotChatActivity.askHours(times: Int) = repeat(times) {
        // Answers are counted before typing, so each repeat waits for one more answer and not for
        // one already shown.
        val answered = chatAdapter.chatItems.count(botSays("Monday to Friday"))
        type("What are your opening hours?")
        assertTrue("answered", waitFor { it.count(botSays("Monday to Friday")) > answered })
    }

    /**
     * single fails the test if this bot id has no session, or has more than one.
     */
    private fun session(botId: String) = backend.sessions.values.single { it.intId == botId }

    @Test
    fun starsAfterThreeMessagesNeedAStarReachTheStandInAndAreNotAskedAgain() {
        val activity = openChatWindow(backend, "bot-csat").get()
        activity.askHours(2)
        // Checked without waiting, right after the second answer.
        assertFalse("not asked before the third message", activity.binding.feedbackStatusBinder.isShown)
        activity.askHours(1)
        assertTrue("asked after the third", waitUntil { activity.binding.feedbackStatusBinder.isShown })

        activity.thumbs.thirdImage.performClick()
        assertTrue("star card", waitUntil { activity.binding.feedbackView.isShown })
        assertEquals("How was your chat?", activity.stars.tvTitle.text.toString())
        activity.stars.btSubmit.performClick()
        assertTrue("no star: toast", waitUntil { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.please_select_at_least_one_star) })
        activity.stars.btCancel.performClick()
        assertTrue("cancel hides the card", waitUntil { !activity.binding.feedbackView.isShown })
        // Both fields are still null: neither the refused submit nor the cancel sent anything.
        assertNull("nothing sent", session("bot-csat").feedback ?: session("bot-csat").stars)

        activity.thumbs.thirdImage.performClick()
        assertTrue(waitUntil { activity.binding.feedbackView.isShown })
        activity.stars.ratingBar.rating = 4f
        activity.stars.btSubmit.performClick()
        assertTrue("card closed once given", waitUntil { !activity.binding.feedbackView.isShown })
        assertEquals(true, session("bot-csat").feedback)
        assertEquals(4, session("bot-csat").stars)

        closeChatWindows()
        val reopened = openChatWindow(backend, "bot-csat").get()
        reopened.askHours(3)
        // waitUntil(2) must return false, meaning the thumbs stay hidden for two seconds after
        // three more answers.
        assertFalse("history says given: not asked again", waitUntil(2) { reopened.binding.feedbackStatusBinder.isShown })
    }

    @Test
    fun thumbDownAfterIdleSecondsIsSentAsFalseAndShownChosen() {
        val activity = openChatWindow(backend, "bot-idle").get()
        activity.askHours(1)
        assertFalse("hidden until asked", activity.binding.feedbackStatusBinder.isShown)
        assertTrue("asked after 2 idle seconds", waitUntil(10) { activity.binding.feedbackStatusBinder.isShown })

        activity.thumbs.firstImage.performClick()
        assertTrue(waitUntil { activity.binding.feedbackView.isShown })
        assertEquals("Was this helpful?", activity.stars.tvTitle.text.toString())
        activity.stars.ratingBar.rating = 2f
        activity.stars.btSubmit.performClick()
        // A thumb down rated two stars is sent as feedback false. Afterwards the second image
        // replaces the first, and the third stays shown but can no longer be clicked.
        assertTrue("thumb down shown chosen", waitUntil { activity.thumbs.secondImage.isShown && !activity.thumbs.firstImage.isShown })
        assertTrue(activity.thumbs.thirdImage.isShown && !activity.thumbs.thirdImage.isClickable)
        assertFalse(activity.binding.feedbackView.isShown)
        assertEquals(false, session("bot-idle").feedback)
        assertEquals(2, session("bot-idle").stars)
    }
}
