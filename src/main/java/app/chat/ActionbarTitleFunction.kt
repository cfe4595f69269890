package app.chat

import ai.lanromex.openbot.model.pojos.internal.botsettings.IBotChatWindowConfig

// The action bar title for ChatViewModel.actionbarTitle: the agent's name during a live chat, else the config's title
class ActionbarTitleFunction(private val receiver: ChatViewModel) :
    (IBotChatWindowConfig?) -> String {
    override fun invoke(config: IBotChatWindowConfig?): String {
        // A live chat takes priority over the config title, and a missing name or config gives an
        // empty title.
        return if (receiver.isLiveChatConnected()) {
            receiver.liveChatData?.agentName ?: ""
        } else {
            config?.toolbarTitle ?: ""
        }
    }

}
