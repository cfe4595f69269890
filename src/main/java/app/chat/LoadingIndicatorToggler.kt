/*
 * Marks a tabular info item as loading, submits it through the view model after a 300 ms pause,
 * then clears the flag; offline, nothing changes.
 */
package app.chat

import ai.lanromex.openbot.model.pojos.internal.chat.ITabularInfoItem

import java.util.Date

import kotlinx.coroutines.delay

class LoadingIndicatorToggler(
    private val presenter: ChatViewModel,
    private val tabularInfo: ITabularInfoItem
) {

    suspend fun toggle() {
        try {
            val isConnected = presenter.isNetworkAvailable()
            if (!isConnected) return

            tabularInfo.isLoading = true
            presenter.updateChatItem(tabularInfo)
            delay(300)
            presenter.submitTabularInfo(tabularInfo, null, null)
            tabularInfo.isLoading = false
            presenter.updateChatItem(tabularInfo)
        } catch (e: Exception) {
            // Clears the flag on any failure so the item is not left showing as loading.
            tabularInfo.isLoading = false
            presenter.updateChatItem(tabularInfo)
        }
    }
}
