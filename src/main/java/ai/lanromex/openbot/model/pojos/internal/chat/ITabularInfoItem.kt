/*
 * Describes a bot chat message that carries a set of dropdowns, response labels and optional map
 * coordinates. makeACopy copies each child dropdown along with its options, while responseParams
 * and the base fields pass through unchanged. isMapDataAvailable allows map use only when the flag
 * is on and both coordinates are present.
 */
package ai.lanromex.openbot.model.pojos.internal.chat

import java.util.Date
import java.util.UUID

class ITabularInfoItem(
    val responseParams: ITabularInfoResponseParams?,
    val childItems:List<ITabularInfoChildItem>?,
    val inputId: String?,
    val isMapEnabled: Boolean,
    val journeyId: String?,
    val journeyName: String?,
    val languageCode: String?,
    val messageType: String?,
    val msgId: String?,
    val responseId: String?,
    val latitude: Double? = null,
    val longitude: Double? = null,
    val enableSubmit: Boolean = true,
    date: Date?,
    isLoading: Boolean = false,
    isBotItem: Boolean = true,
    isHistoryItem: Boolean = false,
    uuid: String = UUID.randomUUID().toString(),
    pendingData: Any? = null,
) : IChatItem(date, isLoading, isBotItem, isHistoryItem, uuid, pendingData) {

    /**
     * All three conditions must hold: with isMapEnabled true, latitude 12.5 and longitude null,
     * the result is false.
     */
    fun isMapDataAvailable(): Boolean = isMapEnabled && latitude != null && longitude != null

    override fun makeACopy(): IChatItem {
        return ITabularInfoItem(
            responseParams,
            childItems?.map { it.makeACopy() },
            inputId,
            isMapEnabled,
            journeyId,
            journeyName,
            languageCode,
            messageType,
            msgId,
            responseId,
            latitude,
            longitude,
            enableSubmit,
            date,
            isLoading,
            isBotItem,
            isHistoryItem,
            uuid,
            pendingData
        )
    }
}
