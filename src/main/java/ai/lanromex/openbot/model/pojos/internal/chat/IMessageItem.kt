/*
 * Chat text item that can be plain or HTML and optionally a voice message; isVoicePlaying and
 * hideTime are mutable so they can change after creation.
 */
package ai.lanromex.openbot.model.pojos.internal.chat

import java.util.Date
import util.UuidGenerator

class IMessageItem(
    val message: String,
    val isHtml: Boolean = false,
    val isVoiceMessage: Boolean = false,
    var isVoicePlaying: Boolean = false,
    var hideTime: Boolean = false,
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
     * Copies every field, including the current mutable flags and the uuid; the date and
     * pendingData references stay shared.
     */
    override fun makeACopy(): IChatItem = IMessageItem(
        message = message,
        isHtml = isHtml,
        isVoiceMessage = isVoiceMessage,
        isVoicePlaying = isVoicePlaying,
        hideTime = hideTime,
        date = date,
        isLoading = isLoading,
        isBotItem = isBotItem,
        isHistoryItem = isHistoryItem,
        uuid = uuid,
        pendingData = pendingData,
    )
}
