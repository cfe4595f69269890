/*
 * Chat item pairing a nullable image URL with nullable text; the remaining parameters have
 * defaults and pass through to IChatItem.
 */
package ai.lanromex.openbot.model.pojos.internal.chat

import java.util.Date
import util.UuidGenerator

class IImageWithTextItem(
    val imageUrl: String?,
    val imageText: String?,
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
     * Shallow copy that preserves the uuid and isLoading; the date and pendingData references are
     * shared with the source item.
     */
    override fun makeACopy(): IChatItem = IImageWithTextItem(
        imageUrl = imageUrl,
        imageText = imageText,
        date = date,
        isLoading = isLoading,
        isBotItem = isBotItem,
        isHistoryItem = isHistoryItem,
        uuid = uuid,
        pendingData = pendingData,
    )
}
