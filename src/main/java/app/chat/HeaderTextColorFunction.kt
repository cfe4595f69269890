package app.chat

import ai.lanromex.openbot.model.pojos.internal.botsettings.IBotChatWindowConfig

class HeaderTextColorFunction(val receiver: ChatViewModel) :
    Function1<IBotChatWindowConfig?, String> {
    override fun invoke(p1: IBotChatWindowConfig?): String {
        val p1 = p1 ?: return ""
        return p1.headerTextColor ?: ""
    }
}
