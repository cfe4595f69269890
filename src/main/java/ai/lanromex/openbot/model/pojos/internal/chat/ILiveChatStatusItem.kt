/*
 * Chat item that shows a live chat status message together with an ILiveChatStatus value from
 * ILiveChatDataContainer; the common item fields pass to IChatItem.
 */
package ai.lanromex.openbot.model.pojos.internal.chat

import ai.lanromex.openbot.model.pojos.internal.livechat.ILiveChatDataContainer
import java.util.Date
import util.UuidGenerator

class ILiveChatStatusItem(
    val statusMessage: String,
    val status: ILiveChatDataContainer.ILiveChatStatus,
    date: Date? = null,
    isLoading: Boolean = false,
    isBotItem: Boolean = false,
    isHistoryItem: Boolean = false,
    uuid: String = UuidGenerator.randomUuid(),
    pendingData: Any? = null
) :
    IChatItem(
        date = date,
        isLoading = isLoading,
        isBotItem = isBotItem,
        isHistoryItem = isHistoryItem,
        uuid = uuid,
        pendingData = pendingData
    ) {

    /**
     * Copies the status text and status value along with all shared fields, keeping the uuid so
     * the copy matches the original item.
     */
    override fun makeACopy(): IChatItem = ILiveChatStatusItem(
        statusMessage = statusMessage,
        status = status,
        date = date,
        isLoading = isLoading,
        isBotItem = isBotItem,
        isHistoryItem = isHistoryItem,
        uuid = uuid,
        pendingData = pendingData
    )
}
