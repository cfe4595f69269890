/*
 * Clears chat state by telling the view model's speech player to stop speaking.
 */
package app.chat

class ClearStateAction(private val viewModel: ChatViewModel) {
    suspend fun clearState() {
        viewModel.speechPlayer.stopSpeaking()
    }
}
