/*
 * Drives a BotChatActivity against a StandInBackend started for each test instance and published
 * through BackendUrl, checking that a phrase returned by the speech recogniser is sent as the
 * user's message and answered, and that the answer is read out by Robolectric's TextToSpeech
 * shadow. The speak helper taps the mic menu item, takes the launch Robolectric recorded, and
 * feeds a RESULT_OK intent carrying the phrase back to the activity. The backend is created with
 * the test object and torn down in stop, so each test has its own backend and BackendUrl never
 * outlives it.
 */
package ai.lanromex.openbot.view.activities

import ai.lanromex.openbot.R
import ai.lanromex.openbot.model.pojos.internal.chat.IMessageItem
import ai.lanromex.openbot.model.pojos.internal.chat.IMessagesItem
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.speech.RecognizerIntent
import android.speech.tts.TextToSpeech
import android.view.View
import android.view.ViewGroup
import app.client.BackendUrl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowTextToSpeech
import org.robolectric.shadows.ShadowToast
import stubs.StandInBackend
import java.util.Locale

/** J12 voice input (the recogniser answers as an activity result) and J13 text to speech (Robolectric's engine). */
@RunWith(RobolectricTestRunner::class)
class VoiceInputAndSpeechTest {
    /**
     * Starting the backend in the field initialiser sets BackendUrl before any test body runs, so
     * the chat window opened by the test already points at this backend.
     */
    private val backend = StandInBackend.start().also { BackendUrl.value = it.url }

    /**
     * Runs after every test, failed ones too: the windows are closed first, then BackendUrl is
     * cleared so later tests in the same process do not pick up this backend's address, and only
     * then is the backend shut.
     */
    @After
    fun stop() {
        closeChatWindows()
        BackendUrl.value = null
        backend.close()
    }

    /** Taps the mic and has the recogniser hear [phrase]; returns the recogniser's intent. */
    private fun BotChatActivity.speak(phrase: String): Intent {
        binding.bottomMenuBar.menu.performIdentifierAction(R.id.menu_mic, 0)
        // Robolectric records startActivityForResult calls instead of launching anything; this
        // takes the recogniser launch the mic tap just made, and there is none to take if the tap
        // did not start one.
        val recognizer = shadowOf(this).nextStartedActivityForResult
        val heard = Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, arrayListOf(phrase))
        // Answers with the very intent that was started, so the activity can match the result to
        // its request; EXTRA_RESULTS holds a one-entry list, the phrase.
        shadowOf(this).receiveResult(recognizer.intent, Activity.RESULT_OK, heard)
        return recognizer.intent
    }

    /**
     * Both tests ask about opening hours and treat any chat item matching botSays with this text
     * as the bot's answer having arrived.
     */
    private fun BotChatActivity.answered() = chatAdapter.chatItems.any(botSays("Monday to Friday"))

    @Test
    fun spokenQuestionIsSentAndAnswered() {
        val activity = openChatWindow(backend).get()
        assertTrue("mic shown", activity.binding.bottomMenuBar.menu.findItem(R.id.menu_mic).isVisible)

        // No recogniser on the device
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        // With activity checking on, Robolectric finds no activity for the recogniser intent, so
        // the tap must end in the unsupported-device toast rather than a launch.
        activity.binding.bottomMenuBar.menu.performIdentifierAction(R.id.menu_mic, 0)
        assertEquals(activity.getString(R.string.your_device_does_not_support_stt), ShadowToast.getTextOfLatestToast())
        // Checking is switched off again so the next tap is allowed to start the recogniser.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false)

        val recognizer = activity.speak("What are your opening hours?")
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, recognizer.action)
        // The prompt is compared as literal text, so any change to its wording in the activity
        // must be made here too.
        assertEquals("Speak now", recognizer.getStringExtra(RecognizerIntent.EXTRA_PROMPT))
        // The spoken phrase must come back as a non-bot IMessageItem with exactly the recognised
        // text.
        assertTrue("spoken question shown as the user's bubble", activity.waitFor { items ->
            items.any { it is IMessageItem && !it.isBotItem && it.message == "What are your opening hours?" }
        })
        assertTrue("bot's answer shown", waitUntil { activity.answered() })
    }

    @Test
    fun answerToSpokenQuestionIsSpokenAndStopsWhenChatIsLeft() {
        val controller = openChatWindow(backend, "bot-speech")
        val activity = controller.get()
        // The engine binds (the config is applied off the main thread, and posted once the helper holds it)
        // and has the UK voice
        assertTrue("engine made", waitUntil {
            activity.chatViewModel.chatWindowConfigLiveData.value?.enableSpeech == true &&
                ShadowTextToSpeech.getLastTextToSpeechInstance() != null
        })
        val engine = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
        // The locale is made available before the test itself calls the engine's stored init
        // listener with SUCCESS.
        ShadowTextToSpeech.addLanguageAvailability(Locale.UK)
        engine.onInitListener.onInit(TextToSpeech.SUCCESS)

        activity.speak("What are your opening hours?")
        // Main-thread tasks run one at a time, so that the engine's start and done reports are seen apart
        val looper = shadowOf(Looper.getMainLooper())
        // Checks up to 3000 times, 10 ms apart (about 30 seconds), and on every 30th attempt,
        // starting with the first, runs a single pending main-looper task; draining the looper
        // faster could run the engine's start and done reports together, and the playing mark
        // would never be observed.
        fun step(check: () -> Boolean): Boolean {
            repeat(3000) {
                if (check()) return true
                if (it % 30 == 0 && !looper.isIdle) looper.runOneTask()
                Thread.sleep(10)
            }
            return false
        }
        // A failure while the item list is being copied counts as not marked, so the poll just
        // tries again.
        fun marked() = runCatching { activity.chatViewModel.chatItems.toList().any { it is IMessagesItem && it.isVoicePlaying } }.getOrDefault(false)
        assertTrue("answer spoken", step { engine.spokenTextList.any { "Monday to Friday" in it } })
        // Must succeed between the engine's start and done reports; the next check then expects
        // the mark gone once speech ends.
        assertTrue("answer marked while spoken", step { marked() })
        assertTrue("answer shown, then unmarked when done", waitUntil { activity.answered() && !marked() })

        // The speaker button on the answer speaks it again
        val spoken = engine.spokenTextList.size
        // Walks the view tree depth first and keeps every speaker button that is actually shown.
        fun speakers(v: View): List<View> = if (v.id == R.id.ibSpeaker && v.isShown) listOf(v)
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { speakers(g.getChildAt(it)) } }.orEmpty()
        // The list only builds views for rows in view, so the answer's speaker button cannot be
        // found until the last row is scrolled to.
        activity.binding.rvChats.scrollToPosition(activity.chatAdapter.itemCount - 1) // the user scrolls down to it
        assertTrue("speaker shown", waitUntil { speakers(activity.binding.rvChats).isNotEmpty() })
        speakers(activity.binding.rvChats).last().performClick()
        // Compares against the count taken before the click, so only a new utterance passes.
        assertTrue("spoken again", waitUntil { engine.spokenTextList.size > spoken })

        controller.pause()
        // Pausing the activity must stop the engine.
        assertTrue("speech stopped on leaving", engine.isStopped)
    }
}
