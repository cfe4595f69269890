package app.util2

import android.speech.tts.UtteranceProgressListener

import androidx.lifecycle.viewModelScope

import app.chat.ChatViewModel
import app.chat.StateRefresher

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SpeechProgressListener (private val viewModelHolder: TextToSpeechHelper) : UtteranceProgressListener()  {

    override fun onStart(utteranceId: String?) {
        // Handle the start of a TTS request
        val chatViewModel = viewModelHolder.onSpeechCompletedListener as ChatViewModel
        chatViewModel.viewModelScope.launch(Dispatchers.Default) {
            StateRefresher(
                chatViewModel = chatViewModel,
                utteranceId = utteranceId,
                isSpeechCompleted = true
            )
        }
    }

    override fun onError(utteranceId: String?) {
    }

    override fun onDone(utteranceId: String?) {
        val chatViewModel = viewModelHolder.onSpeechCompletedListener as ChatViewModel
        chatViewModel.viewModelScope.launch(Dispatchers.Default) {
            StateRefresher(
                chatViewModel = chatViewModel,
                utteranceId = utteranceId,
                isSpeechCompleted = false
            )
        }
    }

    override fun onError(utteranceId: String?, errorCode: Int) {
        super.onError(utteranceId, errorCode)
    }
}
