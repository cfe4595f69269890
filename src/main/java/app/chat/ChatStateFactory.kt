package app.chat

import app.util2.TextToSpeechHelper

class ChatStateFactory(
    private val viewModel: ChatViewModel
) {
    operator fun invoke(): TextToSpeechHelper {
        return TextToSpeechHelper(viewModel)
    }
}
