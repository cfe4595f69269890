/*
 * Bundles history chat items with an optional live-chat feedback request, live-chat data and a
 * flag for whether bot feedback was shown.
 */
package ai.lanromex.openbot.model.pojos.internal.history

import ai.lanromex.openbot.model.pojos.internal.chat.IChatItem
import ai.lanromex.openbot.model.pojos.internal.livechat.ILiveChatData
import ai.lanromex.openbot.model.pojos.internal.livechat.ILiveChatFeedbackRequest

/**
 * Every field except isBotFeedbackShown can be null, so readers must handle an absent history
 * list.
 */
data class IHistoryContainer constructor(val historyItems: List<IChatItem>?, val feedbackRequest: ILiveChatFeedbackRequest?, val liveChatItem: ILiveChatData?, val isBotFeedbackShown: Boolean)
