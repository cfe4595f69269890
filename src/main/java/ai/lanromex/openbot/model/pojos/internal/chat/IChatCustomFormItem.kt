/*
 * Chat item holding HTML content, a width fraction and a bubble flag, with isLoading passed
 * positionally as false.
 */
package ai.lanromex.openbot.model.pojos.internal.chat

import util.UuidGenerator

import java.util.Date

class IChatCustomFormItem constructor(
    val htmlData: String,
    val widthFraction: Float,
    val showBubble: Boolean,
    date: Date?,
    isBotItem: Boolean,
    isHistoryItem: Boolean,
    uuid: String = UuidGenerator.randomUuid(),
    pendingData: Any? = null
) : IChatItem(
    date, 
    false, 
    isBotItem, 
    isHistoryItem, 
    uuid, 
    pendingData
) {

    /**
     * Shallow copy: every field, uuid and pendingData included, is passed through unchanged, so
     * the copy carries the same content and identity.
     */
    override fun makeACopy(): IChatItem {
        return IChatCustomFormItem(
            htmlData,
            widthFraction,
            showBubble,
            date,
            isBotItem,
            isHistoryItem,
            uuid,
            pendingData
        )
    }

}
