/*
 * Connects a caller-supplied TextToSpeech engine to a lifecycle and to a two-callback listener.
 * When the engine reports successful init and accepts the UK locale, onInit attaches a progress
 * listener that sends utterance starts to onSpeechStarted and both completions and errors to
 * onSpeechCompleted. onInit reads the engine without checking it, so the engine must be assigned
 * before its init callback fires. Pausing the lifecycle stops speech, and destroying it shuts the
 * engine down.
 */
package ai.lanromex.openbot.model.utils.helpers

import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import java.util.Locale

class TextToSpeechHelper(
    private val onSpeechCompletedListener: SpeechCompletionListener,
) :
    DefaultLifecycleObserver,
    TextToSpeech.OnInitListener {

    // Never created here; the caller assigns the engine
    lateinit var textToSpeechEngine: TextToSpeech

    override fun onPause(owner: LifecycleOwner) {
        if (!::textToSpeechEngine.isInitialized) return
        textToSpeechEngine.stop()
        super.onPause(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        if (!::textToSpeechEngine.isInitialized) return
        textToSpeechEngine.shutdown()
        super.onDestroy(owner)
    }

    fun stopSpeaking() {
        if (!::textToSpeechEngine.isInitialized) return
        // Stop is called only while an utterance is in progress.
        if (textToSpeechEngine.isSpeaking) {
            textToSpeechEngine.stop()
        }
    }

    override fun onInit(status: Int) {
        if (status == TextToSpeech.SUCCESS) {
            val result = textToSpeechEngine.setLanguage(Locale.UK)
            // If UK data is missing or unsupported, no progress listener is attached, so the
            // completion listener never hears about any utterance.
            if (result == TextToSpeech.LANG_MISSING_DATA ||
                result == TextToSpeech.LANG_NOT_SUPPORTED
            ) return
            val utteranceListener = object : UtteranceProgressListener() {
                override fun onStart(utteranceId: String?) {
                    onSpeechCompletedListener.onSpeechStarted(utteranceId)
                }

                override fun onDone(utteranceId: String?) {
                    onSpeechCompletedListener.onSpeechCompleted(utteranceId)
                }

                // A failure counts as completion, so a caller waiting for the end of an utterance
                // still gets a callback.
                override fun onError(utteranceId: String?) {
                    onSpeechCompletedListener.onSpeechCompleted(utteranceId)
                }

                // The base implementation forwards to the one-argument onError, so errors that
                // carry a code also reach onSpeechCompleted.
                override fun onError(utteranceId: String?, errorCode: Int) {
                    super.onError(utteranceId, errorCode)
                }
            }
            textToSpeechEngine.setOnUtteranceProgressListener(utteranceListener)
        }
    }

    interface SpeechCompletionListener {

        fun onSpeechStarted(utteranceId: String?)

        fun onSpeechCompleted(utteranceId: String?)
    }
}
