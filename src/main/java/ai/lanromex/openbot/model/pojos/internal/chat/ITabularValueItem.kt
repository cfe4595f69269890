/*
 * Chat item that holds sorted key-value pairs, optional coordinates and a response id.
 */
package ai.lanromex.openbot.model.pojos.internal.chat

import java.util.Date
import java.util.SortedMap
import java.util.UUID

class ITabularValueItem(
    var values:SortedMap<String,String>,
    val latitude:Double?,
    val longitude:Double?,
    val responseId:String?,
    uuid: String = UUID.randomUUID().toString(),
    date: Date?
): IChatItem(date = date, uuid = uuid) {
    fun isMapDataAvailable(): Boolean = latitude != null && longitude != null

    /**
     * The copy shares the same values map, so changes to that map appear in both items.
     */
    override fun makeACopy(): IChatItem {
        return ITabularValueItem(values, latitude, longitude, responseId, uuid, date)
    }

}
