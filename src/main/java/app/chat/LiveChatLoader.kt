package app.chat

import ai.lanromex.openbot.model.pojos.internal.livechat.ILiveChatDataContainer

internal class LiveChatLoader(private val chatViewModel: ChatViewModel) {
    suspend fun run() {
        if (!chatViewModel.getIsNetworkConnected()) {
            return
        }
        val status = chatViewModel.getLiveChatStatus()
        if (status == ILiveChatDataContainer.ILiveChatStatus.READY ||
            status == ILiveChatDataContainer.ILiveChatStatus.QUEUED
        ) {
            val chatRepository = chatViewModel.getChatRepository()
            val sessionId = chatViewModel.getSession()?.sessionId
            val intId = chatViewModel.getChatWindowConfig()?.intId
            val userId = chatViewModel.getKeyValueStore().getData("user_id")
            val language = chatViewModel.getBotApi().getPreviousLanguage()
            chatRepository.terminateSession("Customer", intId, language, sessionId, userId)
        } else if (chatViewModel.isLiveChatConnected()) {
            val chatRepository = chatViewModel.getChatRepository()
            val agentLangCode = chatViewModel.getSession()?.agentLangCode
            val botId = chatViewModel.getSession()?.botId
            val sessionId = chatViewModel.getKeyValueStore().getData("session_id")
            val userId = chatViewModel.getKeyValueStore().getData("user_id")
            val language = chatViewModel.getBotApi().getCurrentLanguage()
            chatRepository.endChat(agentLangCode, botId, "Customer", sessionId, userId, language)
        }
        chatViewModel.getChatRepository().saveLiveChatData(null)
    }
}
