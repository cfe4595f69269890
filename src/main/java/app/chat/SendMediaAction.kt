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
        val mediaObj = viewModel._liveChatMediaLiveData
        // Show sending spinner
        mediaObj.value?.isSendingMessage = true
        // Posting the same mutated object re-notifies observers so the spinner shows before
        // sending.
        viewModel._liveChatMediaLiveData.postValue(mediaObj.value)
        val message: Any = mediaData
        val sent = if (message is String && message.isBlank()) {
            false
        } else {
            viewModel.startInactivityTimer()
            if (!viewModel.isNetworkAvailable()) {
                false
            } else {
                // The network send runs off the caller's dispatcher.
                withContext(Dispatchers.Default) {
                    SendMessageAction(viewModel, mediaData, "media").invoke()
                }
            }
        }
        if (sent) {
            // On success the state is replaced with a fresh object that hides the preview and
            // clears the input.
            viewModel._liveChatMediaLiveData.postValue(
                ILiveChatMediaData(
                    showPreview = false,
                    isUploading = false,
                    isSendingMessage = false,
                    clearMessage = true,
                )
            )
        } else {
            // When offline or on failure, the current preview is kept and only the sending flag
            // drops.
            viewModel._liveChatMediaLiveData.value?.isSendingMessage = false
            viewModel._liveChatMediaLiveData.postValue(viewModel._liveChatMediaLiveData.value)
        }
    }
}
