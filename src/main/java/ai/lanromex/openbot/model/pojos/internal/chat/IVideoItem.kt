/*
 * Chat item for a video: optional title, description, text and file size, a required url, and two
 * display flags that default to false; makeACopy rebuilds it from these same values.
 */
package ai.lanromex.openbot.model.pojos.internal.chat

import java.util.Date
import java.util.UUID

class IVideoItem(val title: String?, val description: String?, val videoText: String? = null, val fileSize: Int?, val url: String, val hideDetails: Boolean = false, val hideSideSpaces: Boolean = false, date: Date?, isBotItem: Boolean, isHistoryItem: Boolean, uuid: String = UUID.randomUUID().toString(), pendingData: Any? = null) : IChatItem(date, isBotItem = isBotItem, isHistoryItem = isHistoryItem, uuid = uuid, pendingData = pendingData) {
    /**
     * Passes the current uuid along, so the copy does not get a new random default.
     */
    override fun makeACopy(): IChatItem {
        return IVideoItem(title, description, videoText, fileSize, url, hideDetails, hideSideSpaces, date, isBotItem, isHistoryItem, uuid, pendingData)
    }
}
