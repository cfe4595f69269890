package app.chat

import ai.lanromex.openbot.model.pojos.internal.livechat.ILiveChatMediaData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Sends the given media data as a chat message:
 * - marks the current media data as sending
 * - a blank string payload is not sent
 * - else: restart the inactivity timer, check the network, and send via
 *   [SendMessageAction] with type "media" on the default dispatcher
 * - on success posts a fresh media state; otherwise clears sendingMessage
 */
class SendMediaAction(
    private val viewModel: ChatViewModel,
    private val mediaData: ILiveChatMediaData,
) {
    suspend operator fun invoke() {
        val mediaObj = viewModel.getMediaData()
        // Show sending spinner
        mediaObj.value?.sendingMessage = true
        viewModel.getMediaData().postValue(mediaObj.value)
        val message: Any = mediaData
        val sent = if (message is String && message.isBlank()) {
            false
        } else {
            viewModel.restartInactivityTimer()
            if (!viewModel.isNetworkAvailable()) {
                false
            } else {
                withContext(Dispatchers.Default) {
                    SendMessageAction(viewModel, mediaData, "media").invoke()
                }
            }
        }
        if (sent) {
            viewModel.getMediaData().postValue(
                ILiveChatMediaData(
                    isAudio = false,
                    isLoading = false,
                    isMap = false,
                    sendingMessage = true,
                )
            )
        } else {
            viewModel.getMediaData().value?.sendingMessage = false
            viewModel.getMediaData().postValue(viewModel.getMediaData().value)
        }
    }
}
