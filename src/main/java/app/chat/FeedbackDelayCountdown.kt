/*
 * Waits the given number of seconds, then clears the feedback delay and publishes the request.
 */
package app.chat

import kotlinx.coroutines.delay

/**
 * Handles countdown and delay for feedback display
 */
class FeedbackDelayCountdown(
    private var seconds: Int,
    private val viewModel: ChatViewModel,
) {
    suspend fun countdown() {
        // The decrement comes after the check: seconds 3 gives three delays, while zero or
        // negative gives none.
        while (seconds-- > 0) {
            delay(1000)
        }
        viewModel.chatWindowConfig?.iBotFeedbackRequest?.showAfterSeconds = 0
        viewModel._botFeedbackLiveData.postValue(viewModel.chatWindowConfig?.iBotFeedbackRequest)
    }
}
