/*
 * Yields the config's theme colour, or an empty string when the config or colour is null.
 */
package app.chat

import ai.lanromex.openbot.model.pojos.internal.botsettings.IBotChatWindowConfig

class PrepareThemeColorReference(
    private val viewModel: ChatViewModel
) {
    operator fun invoke(
        config: IBotChatWindowConfig?
    ): String {
        return config?.botThemColor ?: ""
    }
}
