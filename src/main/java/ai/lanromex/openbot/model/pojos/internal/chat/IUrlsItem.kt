/*
 * Chat item that holds a list of URL strings; makeACopy rebuilds it with the same list, uuid and
 * base fields.
 */
package ai.lanromex.openbot.model.pojos.internal.chat

import java.util.Date
import java.util.UUID

class IUrlsItem(
    val urls:List<String>,
    date: Date?,
    isBotItem: Boolean,
    isHistoryItem: Boolean,
    uuid: String = UUID.randomUUID().toString(),
    pendingData: Any? = null) :
    IChatItem(date = date, isBotItem = isBotItem, isHistoryItem = isHistoryItem, uuid = uuid, pendingData = pendingData){

    /**
     * The urls list is passed along as the same instance, not copied.
     */
    override fun makeACopy(): IChatItem {
        return IUrlsItem(urls, date, isBotItem, isHistoryItem, uuid, pendingData)
    }
}
