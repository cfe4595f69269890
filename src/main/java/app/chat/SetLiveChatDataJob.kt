/*
 * Switches the chat view model into connected live chat mode with the given data, then starts the
 * inactivity timer and a background refresh.
 */
package app.chat

import ai.lanromex.openbot.model.pojos.internal.livechat.ILiveChatData
import ai.lanromex.openbot.model.pojos.internal.livechat.ILiveChatDataContainer.ILiveChatStatus
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SetLiveChatDataJob(
    private val chatViewModel: ChatViewModel,
    private val liveChatData: ILiveChatData
) {
    suspend fun run() {
        chatViewModel.liveChatData = liveChatData
        chatViewModel.liveChatStatus = ILiveChatStatus.CONNECTED
        // postValue hands the status to observers later on the main thread, while the field above
        // changes at once.
        chatViewModel._liveChatStatusLiveData.postValue(ILiveChatStatus.CONNECTED)
        chatViewModel.startInactivityTimer()
        chatViewModel.isNetworkAvailable()
        chatViewModel.viewModelScope.launch(Dispatchers.IO) { LiveChatRefreshAction(chatViewModel, false).refresh() }
    }
}
