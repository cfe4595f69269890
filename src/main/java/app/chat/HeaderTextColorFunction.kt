/*
 * Returns a chat window config's header text color, or an empty string when the config or its
 * color is null.
 */
package app.chat

import ai.lanromex.openbot.model.pojos.internal.botsettings.IBotChatWindowConfig

class HeaderTextColorFunction(val receiver: ChatViewModel) :
    Function1<IBotChatWindowConfig?, String> {
    override fun invoke(config: IBotChatWindowConfig?): String {
        return config?.headerTextColor ?: ""
    }
}
