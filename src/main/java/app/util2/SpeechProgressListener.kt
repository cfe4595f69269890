package app.util2

import android.speech.tts.UtteranceProgressListener




class SpeechProgressListener (private val viewModelHolder: TextToSpeechHelper) : UtteranceProgressListener()  {

    override fun onStart(utteranceId: String?) {
        // Handle the start of a TTS request
        viewModelHolder.onSpeechCompletedListener.onSpeechStarted(utteranceId)
    }

    override fun onError(utteranceId: String?) {
    }

    override fun onDone(utteranceId: String?) {
        viewModelHolder.onSpeechCompletedListener.onSpeechCompleted(utteranceId)
    }

    override fun onError(utteranceId: String?, errorCode: Int) {
        super.onError(utteranceId, errorCode)
    }
}
