package app.util2

import android.app.Application
import android.speech.tts.TextToSpeech
import androidx.core.text.HtmlCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.chat.ChatViewModel
import java.util.Calendar
import java.util.Locale

/** What the speaking helper tells its owner (the interface sits in the other TextToSpeechHelper). */
typealias SpeechCompletedListener = ai.lanromex.openbot.model.utils.helpers.TextToSpeechHelper.SpeechCompletionListener

/**
 * Helper class to manage Text to Speech (TTS) engine.
 *
 * It handles initialization, lifecycle, and speaking text.
 */
class TextToSpeechHelper(val onSpeechCompletedListener: ChatViewModel) : DefaultLifecycleObserver,
    TextToSpeech.OnInitListener {
    /**
     * Only initialize sets this. Every other member checks isInitialized first, so calls made
     * before initialize do nothing.
     */
    private lateinit var textToSpeechEngine: TextToSpeech

    fun initialize(context: Application) {
        textToSpeechEngine = TextToSpeech(context, this)
    }

    override fun onPause(owner: LifecycleOwner) {
        if (!::textToSpeechEngine.isInitialized) return
        // Stopping drops queued text as well, and nothing is resumed later.
        textToSpeechEngine.stop()

        super.onPause(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        if (!::textToSpeechEngine.isInitialized) return
        // The field still holds the shut-down engine, so initialize must run again before
        // speaking.
        textToSpeechEngine.shutdown()

        super.onDestroy(owner)
    }

    /**
     * Speak the given [message].
     *
     * @param message The text to be spoken.
     * @param isHTML Whether the text is in HTML format.
     * @param flush Whether to flush the current speech queue before speaking the new text.
     * @param utteranceId The utterance ID to use for this speech request.
     */
    fun speak(
        message: String,
        isHTML: Boolean,
        flush: Boolean,
        utteranceId: String,
    ) {
        // If stopping fails, the new message is dropped too.
        try { if (flush) stopSpeaking() } catch (e: Exception) { return }

        // Empty text returns before any engine call, so no pause is queued either.
        if (message.isEmpty()) return

        var convertedHTMLText = message

        if (isHTML) {
            try {
                // Markup becomes plain text, and trailing whitespace from block tags is trimmed.
                convertedHTMLText = HtmlCompat.fromHtml(
                    message,
                    HtmlCompat.FROM_HTML_MODE_LEGACY,
                    null,
                    null
                ).trimEnd().toString()
            } catch (e: Exception) {
                // Conversion failed; the original text is spoken
            }
        } // Convert HTML to plain text

        try {
            if (!::textToSpeechEngine.isInitialized) return

            // Whitespace-only text is not spoken, but the pause below is still queued.
            if (convertedHTMLText.isNotBlank())
                textToSpeechEngine.speak(
                    convertedHTMLText.trim(),
                    if (flush) TextToSpeech.QUEUE_FLUSH else TextToSpeech.QUEUE_ADD,
                    null,
                    utteranceId
                )

            // A one-second pause follows each message. Its ID is the current time in milliseconds,
            // not the caller's utteranceId.
            textToSpeechEngine.playSilentUtterance(
                1000L,
                TextToSpeech.QUEUE_ADD,
                Calendar.getInstance().timeInMillis.toString()
            )
        } catch (e: Exception) {
            // Speech errors are ignored
        }
    }

    /**
     * Stops the current speech if the engine is speaking.
     */
    fun stopSpeaking() {
        if (!::textToSpeechEngine.isInitialized) return

        if (textToSpeechEngine.isSpeaking)
            textToSpeechEngine.stop()
    }

    override fun onInit(status: Int) {
        // On failure no progress listener is set, so completion is never reported.
        if (status != TextToSpeech.SUCCESS) return // TTS engine failed to initialize

        val result = textToSpeechEngine.setLanguage(Locale.UK)
        // Without UK English the listener is also never set, though speak calls are still made.
        if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED)
            return // Language not supported

        textToSpeechEngine.setOnUtteranceProgressListener(
            SpeechProgressListener(this)
        ) // Set up listener

    }
}
