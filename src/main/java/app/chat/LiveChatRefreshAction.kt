/*
 * Rejoins the live chat only when it is connected and has data, at most once per second, and can
 * also reload history in the background.
 */
package app.chat

import livechat.JoinMeHereWithTimeout

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class LiveChatRefreshAction(
    private val owner: ChatViewModel,
    private val forceLaunch: Boolean,
) {
    suspend fun refresh() {
        if (!owner.isLiveChatConnected()) return
        val dataModel = owner.liveChatData ?: return

        val now = System.currentTimeMillis()

        // Skip refreshes that come less than a second after the previous one.
        if (owner.lastRefreshTime + 1000 >= now) return

        // The timestamp is set before the join suspends, so a call that arrives during a slow join
        // is skipped; with the last refresh at 5000 ms, a call at 6000 ms is still skipped.
        owner.lastRefreshTime = now
        owner.liveChatRepository.JoinMeHereWithTimeout(dataModel)

        if (forceLaunch) {
            // Launched rather than awaited, so refresh returns before the history has loaded.
            owner.viewModelScope.launch(Dispatchers.IO) {
                owner.loadHistory(true)
            }
        }
    }
}
