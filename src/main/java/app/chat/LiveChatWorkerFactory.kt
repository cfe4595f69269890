/*
 * Builds a LiveChatProcessor on the IO dispatcher with a new ChatResponseMapper, using whichever
 * live chat session the view model holds when invoked.
 */
package app.chat

import app.chat.mapping.ChatResponseMapper
import kotlinx.coroutines.Dispatchers
import livechat.LiveChatProcessor

class LiveChatWorkerFactory(val viewModel: ChatViewModel) : Function0<LiveChatProcessor> {
    override fun invoke(): LiveChatProcessor {
        return LiveChatProcessor(
            dispatcher = Dispatchers.IO,
            chatResponseConverter = ChatResponseMapper(),
            liveChatRepository = viewModel.liveChatSession.value,
        )
    }
}
