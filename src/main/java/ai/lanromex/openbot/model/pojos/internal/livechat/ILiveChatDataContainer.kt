/*
 * Groups live-chat items, session data, an optional feedback request and a connection status, plus
 * a join request flag that defaults to false.
 */
package ai.lanromex.openbot.model.pojos.internal.livechat

import ai.lanromex.openbot.model.pojos.internal.chat.IChatItem

data class ILiveChatDataContainer(
    val items: List<IChatItem>?,
    val data: ILiveChatData?,
    val status: ILiveChatStatus,
    val feedbackRequest: ILiveChatFeedbackRequest?,
    val sendJoinMeHereRequest: Boolean = false
) {
    /**
     * Lists the states, from IDLE to UNAVAILABLE, that a status value can take.
     */
    enum class ILiveChatStatus { IDLE, READY, QUEUED, CONNECTED, BUSY, DISCONNECTED, UNAVAILABLE }
}
