/*
 * Passes the start and completion of text-to-speech utterances, by utterance id, to the
 * speech-completed listener of the given TextToSpeechHelper; errors are not passed on.
 */
package app.util2

import android.speech.tts.UtteranceProgressListener




class SpeechProgressListener (private val speechHelper: TextToSpeechHelper) : UtteranceProgressListener()  {

    override fun onStart(utteranceId: String?) {
        // Handle the start of a TTS request
        speechHelper.onSpeechCompletedListener.onSpeechStarted(utteranceId)
    }

    override fun onError(utteranceId: String?) {
    }

    override fun onDone(utteranceId: String?) {
        speechHelper.onSpeechCompletedListener.onSpeechCompleted(utteranceId)
    }

    override fun onError(utteranceId: String?, errorCode: Int) {
        super.onError(utteranceId, errorCode)
    }
}
