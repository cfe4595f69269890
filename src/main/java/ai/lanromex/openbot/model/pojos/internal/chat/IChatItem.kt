/*
 * Base for chat list entries: date, loading, bot and history flags, a uuid, pendingData and an
 * abstract makeACopy.
 */
package ai.lanromex.openbot.model.pojos.internal.chat

import java.util.Date

abstract class IChatItem constructor(
    var date: Date? = null, 
    var isLoading: Boolean = false, 
    var isBotItem: Boolean = false,
    val isHistoryItem: Boolean = false,
    val uuid: String,
    var pendingData: Any? = null
) {
    abstract fun makeACopy(): IChatItem

}
