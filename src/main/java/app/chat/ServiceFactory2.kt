package app.chat

import app.chat.mapping.ChatResponseMapper
import kotlinx.coroutines.Dispatchers
import livechat.FeedbackSubmitter

class ServiceFactory2(private val chatSession: ChatPresenterBase) : () -> FeedbackSubmitter {
    override fun invoke(): FeedbackSubmitter = FeedbackSubmitter(
        Dispatchers.Default,
        chatSession.liveChatSocket,
        chatSession.appPrefs.value,
        ChatResponseMapper()
    )
}
