package app.chat

import livechat.FetchBotChatConfig

class FetchUserAndSend(
    private val owner: OpenBotViewModel,
) {
    suspend fun run() = FetchBotChatConfig(owner.botId, owner.sessionInitMutex.value.getCurrentLanguage().orEmpty(), owner.defaultHandlerFactory.value).invoke()
}
