/*
 * Chat item holding a link and its display text, never in the loading state; makeACopy passes the
 * same uuid and pendingData, so the copy keeps the original's identity.
 */
package ai.lanromex.openbot.model.pojos.internal.chat

import util.UuidGenerator

import java.util.Date

class IAdvancedUrlItem constructor(
    val urlLink: String,
    val urlText: String,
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

    override fun makeACopy(): IChatItem {
        return IAdvancedUrlItem(
            urlLink,
            urlText,
            date,
            isBotItem,
            isHistoryItem,
            uuid,
            pendingData
        )
    }
}
