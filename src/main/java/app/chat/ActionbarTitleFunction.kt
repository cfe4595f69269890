package app.chat

import ai.lanromex.openbot.model.pojos.internal.botsettings.IBotChatWindowConfig

// Reference to ChatViewModel.prepareActionbarTitle
class ActionbarTitleFunction(private val receiver: ChatViewModel) :
    (IBotChatWindowConfig?) -> String {
    override fun invoke(config: IBotChatWindowConfig?): String {
        return if (receiver.isLiveChatConnected()) {
            receiver.liveChatData?.agentName ?: ""
        } else {
            config?.toolbarTitle ?: ""
        }
    }

}
