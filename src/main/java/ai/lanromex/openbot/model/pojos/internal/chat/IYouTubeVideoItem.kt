/*
 * Chat item for a YouTube video with optional title and description and a required url; makeACopy
 * passes every value, uuid included, to a new instance instead of drawing a fresh random uuid.
 */
package ai.lanromex.openbot.model.pojos.internal.chat

import java.util.Date
import java.util.UUID

class IYouTubeVideoItem(val title: String?, val description: String?, val url: String, date: Date?, isBotItem: Boolean, isHistoryItem: Boolean, uuid: String = UUID.randomUUID().toString(), pendingData: Any? = null) : IChatItem(date, isBotItem = isBotItem, isHistoryItem = isHistoryItem, uuid = uuid, pendingData = pendingData) {
    override fun makeACopy(): IChatItem {
        return IYouTubeVideoItem(title, description, url, date, isBotItem, isHistoryItem, uuid, pendingData)
    }
}
