/*
 * Chat item pairing a message with a list of candidate questions, each an IChatConflictChildItem,
 * and never in the loading state.
 */
package ai.lanromex.openbot.model.pojos.internal.chat

import util.UuidGenerator

import java.util.Date

class IChatConflictItem constructor(
    val message: String,
    val faqList: List<IChatConflictChildItem>,
    date: Date?,
    isBotItem: Boolean,
    isHistoryItem: Boolean,
    uuid: String = UuidGenerator.randomUuid(),
    pendingData: Any? = null
) : IChatItem(
    date, 
    isLoading = false,
    isBotItem, 
    isHistoryItem, 
    uuid, 
    pendingData
) {

    /**
     * The copy shares the faqList instance and keeps uuid and pendingData, so both items stand for
     * the same chat entry.
     */
    override fun makeACopy(): IChatItem {
        return IChatConflictItem(
            message,
            faqList,
            date,
            isBotItem,
            isHistoryItem,
            uuid,
            pendingData
        )
    }
}
