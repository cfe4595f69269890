package app.chat

import livechat.FetchBotChatConfig

class FetchUserAndSend(
    private val owner: ChatViewModel2,
) {
    suspend fun run() = FetchBotChatConfig(owner.botId, owner.sessionInitMutex.value.getCurrentLanguage().orEmpty(), owner.defaultHandlerFactory.value).invoke()
}
