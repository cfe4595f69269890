package app.chat

import livechat.FetchBotChatConfig

class FetchUserAndSend(
    private val owner: OpenBotViewModel,
) {
    suspend fun run() = FetchBotChatConfig(owner.botId, owner.languageRepository.value.getCurrentLanguage().orEmpty(), owner.botSettingsMapper.value).invoke()
}
