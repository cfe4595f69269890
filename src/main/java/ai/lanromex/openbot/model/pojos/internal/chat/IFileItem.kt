/*
 * Chat item describing a file by URL and name, with an optional size, text and side-space flag;
 * the shared item fields pass through to IChatItem.
 */
package ai.lanromex.openbot.model.pojos.internal.chat

import java.util.Date
import util.UuidGenerator

class IFileItem(
    val fileUrl: String,
    val fileSize: Long?,
    val fileSizeString: String? = null,
    val fileName: String,
    val fileText: String? = null,
    val hideSideSpaces: Boolean = false,
    date: Date?,
    isBotItem: Boolean,
    isHistoryItem: Boolean,
    uuid: String = UuidGenerator.randomUuid(),
    pendingData: Any? = null
) :
    IChatItem(
        date = date,
        isBotItem = isBotItem,
        isHistoryItem = isHistoryItem,
        uuid = uuid,
        pendingData = pendingData
    ) {

    /**
     * Copies every constructor argument, keeping the uuid; date and pendingData references are
     * shared with the original.
     */
    override fun makeACopy(): IChatItem = IFileItem(
        fileUrl = fileUrl,
        fileSize = fileSize,
        fileSizeString = fileSizeString,
        fileName = fileName,
        fileText = fileText,
        hideSideSpaces = hideSideSpaces,
        date = date,
        isBotItem = isBotItem,
        isHistoryItem = isHistoryItem,
        uuid = uuid,
        pendingData = pendingData,
    )
}
