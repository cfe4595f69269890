/*
 * A chat item that holds a list of message payloads of any type, plus display flags and a style,
 * and passes the shared chat fields to IChatItem. makeACopy builds a new item from every current
 * value and keeps the same uuid.
 */
package ai.lanromex.openbot.model.pojos.internal.chat

import java.util.Date
import java.util.UUID

/**
 * isVoicePlaying and hideTime are var, so they can change after creation. A new random uuid is
 * made only when the caller does not pass one.
 */
class IMessagesItem(
        val messages: List<Any>,
        val isHtml: Boolean = false,
        val isVoiceMessage: Boolean = false,
        var isVoicePlaying: Boolean = false,
        var hideTime: Boolean = false,
        val messagesStyle: IMessagesStyle = IMessagesStyle.MESSAGES,
        val extras: Any? = null,
        date: Date? = null,
        isLoading: Boolean = false,
        isBotItem: Boolean = false,
        isHistoryItem: Boolean = false,
        uuid: String = UUID.randomUUID().toString(),
        pendingData: Any? = null) : IChatItem(date, isLoading, isBotItem, isHistoryItem, uuid, pendingData) {

    /**
     * Style options for this item: MESSAGES or FORM.
     */
    enum class IMessagesStyle {
        MESSAGES, FORM
    }

    /**
     * The copy gets the same messages list and extras references and the same uuid. Changing
     * isVoicePlaying or hideTime on one item later does not change the other.
     */
    override fun makeACopy(): IChatItem {
        return IMessagesItem(
                messages = messages,
                isHtml = isHtml,
                isVoiceMessage = isVoiceMessage,
                isVoicePlaying = isVoicePlaying,
                hideTime = hideTime,
                messagesStyle = messagesStyle,
                extras = extras,
                date = date,
                isLoading = isLoading,
                isBotItem = isBotItem,
                isHistoryItem = isHistoryItem,
                uuid = uuid,
                pendingData = pendingData
        )
    }
}
