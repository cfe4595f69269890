/*
 * Function object that returns the quick menu items of a bot chat window config, or null when the
 * config is null.
 */
package app.chat

import ai.lanromex.openbot.model.pojos.internal.botsettings.IBotChatWindowConfig

class QuickMenuReference(
    private val receiver: ChatViewModel
) : (IBotChatWindowConfig?) -> List<*>? {
    override fun invoke(
        botChatWindowConfig: IBotChatWindowConfig?
    ): List<*>? {
        return botChatWindowConfig?.quickMenuItems
    }
}
