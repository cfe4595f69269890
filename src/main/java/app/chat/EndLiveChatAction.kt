/*
 * Ends the current live chat from the customer side. A READY or QUEUED status terminates the
 * session using the chat window's intId, the previous language and the session id from
 * liveChatData. A connected chat instead goes through endChat with the agent language, bot id,
 * stored session id and current language. After either branch, or when neither applies, the saved
 * live chat data is cleared.
 */
package app.chat

import ai.lanromex.openbot.model.pojos.internal.livechat.ILiveChatDataContainer

internal class EndLiveChatAction(private val chatViewModel: ChatViewModel) {
    suspend fun run() {
        // When offline it returns before the clearing step, so saved live chat data stays in
        // place.
        if (!chatViewModel.isNetworkAvailable()) {
            return
        }
        val status = chatViewModel.liveChatStatus
        if (status == ILiveChatDataContainer.ILiveChatStatus.READY ||
            status == ILiveChatDataContainer.ILiveChatStatus.QUEUED
        ) {
            val chatRepository = chatViewModel.liveChatRepository
            val sessionId = chatViewModel.liveChatData?.sessionId
            val intId = chatViewModel.chatWindowConfig?.intId
            val userId = chatViewModel.sessionRepository.getPreference("user_id")
            val language = chatViewModel.languageRepository.getPreviousLanguage()
            chatRepository.terminateSession("Customer", intId, language, sessionId, userId)
        } else if (chatViewModel.isLiveChatConnected()) {
            val chatRepository = chatViewModel.liveChatRepository
            val agentLangCode = chatViewModel.liveChatData?.agentLangCode
            val botId = chatViewModel.liveChatData?.botId
            // This branch reads the session id from stored preferences, not from liveChatData as
            // the terminate branch does.
            val sessionId = chatViewModel.sessionRepository.getPreference("session_id")
            val userId = chatViewModel.sessionRepository.getPreference("user_id")
            val language = chatViewModel.languageRepository.getCurrentLanguage()
            chatRepository.endChat(agentLangCode, botId, "Customer", sessionId, userId, language)
        }
        chatViewModel.liveChatRepository.saveLiveChatData(null)
    }
}
