package app.chat

import ai.lanromex.openbot.model.pojos.internal.botsettings.IBotChatWindowConfig

/**
 * For [ChatViewModel.botBgColor]:
 * Maps a nullable [IBotChatWindowConfig] to its botBgColor string.
 * Returns an empty string when the config or its botBgColor is null.
 */
class BgColorPreparer(
    private val viewModel: ChatViewModel,
) : (IBotChatWindowConfig?) -> String {
    override fun invoke(config: IBotChatWindowConfig?): String {
        // Never returns null, so callers always get a String even before any config exists.
        return config?.botBgColor ?: ""
    }
}
