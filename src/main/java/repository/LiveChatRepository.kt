package repository

import ai.lanromex.openbot.model.pojos.internal.livechat.ILiveChatData

/** The live-chat session: its socket plus the stored live-chat data (implemented by livechat.FeedbackSubmitter). */
interface LiveChatRepository : BotSession {
    /**
     * Load may give null, and save accepts null.
     */
    suspend fun loadLiveChatData(): ILiveChatData?

    suspend fun saveLiveChatData(liveChatData: ILiveChatData?)
}
