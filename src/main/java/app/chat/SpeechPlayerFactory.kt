/*
 * Each call creates a new TextToSpeechHelper bound to the view model.
 */
package app.chat

import app.util2.TextToSpeechHelper

class SpeechPlayerFactory(
    private val viewModel: ChatViewModel
) {
    operator fun invoke(): TextToSpeechHelper {
        return TextToSpeechHelper(viewModel)
    }
}
