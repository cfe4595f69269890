/*
 * A chat item that offers a list of options with an optional style and header, and passes the
 * shared chat fields to IChatItem. None of its own values can change, so makeACopy gives an item
 * with the same content.
 */
package ai.lanromex.openbot.model.pojos.internal.chat

import ai.lanromex.openbot.model.pojos.internal.botsettings.IOptionsStyle
import java.util.Date
import java.util.UUID

class IMultipleOptionsItem(val options: List<IChatItemOption>, val optionsStyle: IOptionsStyle?, val optionsHeader: String?, date: Date? = null,
                           isLoading: Boolean = false,
                           isBotItem: Boolean = false,
                           isHistoryItem: Boolean = false,
                           uuid: String = UUID.randomUUID().toString(),
                           pendingData: Any? = null) : IChatItem(date, isLoading, isBotItem, isHistoryItem, uuid, pendingData) {

    /**
     * The copy reuses the same options list reference and the same uuid.
     */
    override fun makeACopy(): IChatItem {
        return IMultipleOptionsItem(
                options = options,
                optionsStyle = optionsStyle,
                optionsHeader = optionsHeader,
                date = date,
                isLoading = isLoading,
                isBotItem = isBotItem,
                isHistoryItem = isHistoryItem,
                uuid = uuid,
                pendingData = pendingData
        )
    }
}
