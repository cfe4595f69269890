/*
 * Forces a fresh live chat socket connection and reloads state once it is back. It acts only when
 * live chat is already connected. After disconnecting, it waits for the socket to reconnect; on
 * success it starts a refresh and a history reload as two concurrent IO coroutines, which run does
 * not await.
 */
package app.chat

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import livechat.ChatHistoryLoader

class ReconnectJob(private val chatViewModel: ChatViewModel) {
    suspend fun run() {
        if (!chatViewModel.isLiveChatConnected()) return

        chatViewModel.liveChatSocket.disconnect()

        if (chatViewModel.awaitConnection(chatViewModel.liveChatSocket)) {
            chatViewModel.viewModelScope.launch(Dispatchers.IO) { LiveChatRefreshAction(chatViewModel, false).run() }

            chatViewModel.viewModelScope.launch(Dispatchers.IO) {
                try {
                    // The speech-playing flag is true during the load and is reset to false on
                    // both the success and the exception path.
                    ChatViewModel.setSpeechPlaying(chatViewModel, true)
                    val sessionId = ChatViewModel.sessionStore(chatViewModel).getString("session_id")
                    val userId = ChatViewModel.sessionStore(chatViewModel).getString("user_id")
                    val newHistoryList = withContext(chatViewModel.liveChatProcessor.dispatcher) { ChatHistoryLoader(userId, chatViewModel.extras, sessionId, chatViewModel.chatConfig?.intId, chatViewModel.liveChatProcessor).load() }?.historyItems
                    // A null history leaves the current items untouched; otherwise both lists are
                    // cleared before the new history is added and the chat items are rebuilt.
                    if (newHistoryList != null) {
                        chatViewModel.chatItems.clear()
                        chatViewModel.historyItems.clear()
                        chatViewModel.historyItems.addAll(newHistoryList)
                        ChatViewModel.refreshChatItems(chatViewModel, true, true)
                    }
                    ChatViewModel.setSpeechPlaying(chatViewModel, false)
                } catch (e: Exception) {
                    ChatViewModel.setSpeechPlaying(chatViewModel, false)
                }
            }
        }
    }
}
