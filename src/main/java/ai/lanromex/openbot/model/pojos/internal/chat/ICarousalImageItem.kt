/*
 * Chat item carrying an optional header, message lines, carousel images and a text colour on top
 * of the shared chat item state. Unlike the other item classes beside it, it takes isLoading from
 * the caller, and isHistoryItem defaults to false.
 */
package ai.lanromex.openbot.model.pojos.internal.chat

import ai.lanromex.openbot.model.pojos.internal.botsettings.IGreetingCarousalImage

import util.UuidGenerator

import java.util.Date

class ICarousalImageItem constructor(
    val header: String?,
    val messages: List<String>?,
    val images: List<IGreetingCarousalImage>,
    val textColor: String?,
    date: Date?,
    isLoading: Boolean,
    isBotItem: Boolean,
    isHistoryItem: Boolean = false,
    uuid: String = UuidGenerator.randomUuid(),
    pendingData: Any? = null
) : IChatItem(
    date, 
    isLoading, 
    isBotItem, 
    isHistoryItem, 
    uuid, 
    pendingData
) {
    /**
     * The copy reuses the same list references, uuid and pendingData, so both items share list
     * contents and identity.
     */
    override fun makeACopy(): IChatItem {
        return ICarousalImageItem(
            header,
            messages,
            images,
            textColor,
            date,
            isLoading,
            isBotItem,
            isHistoryItem,
            uuid,
            pendingData
        )
    }
}
