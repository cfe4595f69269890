/*
 * Builds a new FeedbackSubmitter on every call from the session's live chat socket, its current
 * prefs value and a fresh response mapper.
 */
package app.chat

import app.chat.mapping.ChatResponseMapper
import kotlinx.coroutines.Dispatchers
import livechat.FeedbackSubmitter

class FeedbackSubmitterFactory(private val chatSession: ChatSocketViewModel) : () -> FeedbackSubmitter {
    override fun invoke(): FeedbackSubmitter = FeedbackSubmitter(
        Dispatchers.Default,
        chatSession.liveChatSocket,
        chatSession.appPrefs.value,
        ChatResponseMapper()
    )
}
