/*
 * Fetches the bot chat config for the owner's bot in its current language.
 */
package app.chat

import livechat.FetchBotChatConfig

class FetchChatWindowConfig(
    private val owner: OpenBotViewModel,
) {
    /**
     * A null current language is passed as an empty string.
     */
    suspend fun run() = FetchBotChatConfig(owner.botId, owner.languageRepository.value.getCurrentLanguage().orEmpty(), owner.botSettingsMapper.value).invoke()
}
