package app.chat

internal class LoadChatOnIoLambda(private val chatViewModel: ChatViewModel2) {
    suspend fun run() {
        chatViewModel.hasLoadedChat
    }
}
