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

            tabularInfo.loading = true
            presenter.replaceChatItem(tabularInfo)
            delay(300)
            presenter.loadTabularValue(tabularInfo, null, Date().time.toString())
            tabularInfo.loading = false
            presenter.replaceChatItem(tabularInfo)
        } catch (e: Exception) {
            // exception ignored
        }
    }
}
