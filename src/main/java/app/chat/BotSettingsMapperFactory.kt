package app.chat

import kotlinx.coroutines.Dispatchers
import livechat.BotSettingsMapper

// Creates a BotSettingsMapper on the IO dispatcher.
object BotSettingsMapperFactory : () -> BotSettingsMapper {
    /**
     * Each call builds a new mapper and nothing is cached, so share the result if one instance is
     * wanted.
     */
    override fun invoke(): BotSettingsMapper {
        return BotSettingsMapper(Dispatchers.IO)
    }
}
