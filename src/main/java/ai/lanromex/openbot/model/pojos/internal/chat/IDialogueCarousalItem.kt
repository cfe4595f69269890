/*
 * Chat item wrapping a carousal data container, forwarding the date, sender, history and
 * pending-data arguments to the IChatItem constructor.
 */
package ai.lanromex.openbot.model.pojos.internal.chat

import ai.lanromex.openbot.model.pojos.internal.history.ICarousalDataContainer
import java.util.Date
import util.UuidGenerator

class IDialogueCarousalItem(
    val carousalDataContainer: ICarousalDataContainer,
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
     * Shallow copy: the container, date and pendingData references are shared, and the uuid is
     * passed through, so the copy keeps the original's identity.
     */
    override fun makeACopy(): IChatItem = IDialogueCarousalItem(
        carousalDataContainer = carousalDataContainer,
        date = date,
        isBotItem = isBotItem,
        isHistoryItem = isHistoryItem,
        uuid = uuid,
        pendingData = pendingData,
    )
}
