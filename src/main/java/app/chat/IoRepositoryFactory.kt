package app.chat

import kotlinx.coroutines.Dispatchers
import livechat.BotSettingsMapper

// Creates a BotSettingsMapper on the IO dispatcher.
object IoRepositoryFactory : () -> BotSettingsMapper {
    /**
     * Each call returns a new mapper bound to Dispatchers.IO for blocking work.
     */
    override fun invoke(): BotSettingsMapper = BotSettingsMapper(Dispatchers.IO)
}
