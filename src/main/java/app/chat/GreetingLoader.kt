/*
 * Applies the chat window config, posts its greeting and prepares the chat. It then either records
 * an offline status or starts loading history in the background.
 */
package app.chat

import ai.lanromex.openbot.model.pojos.internal.botsettings.IBotChatWindowConfig
import android.app.Application
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.util2.NetworkUtils

class GreetingLoader(
    private val viewModel: ChatViewModel,
    private val config: IBotChatWindowConfig?
) {
    suspend operator fun invoke() {
        viewModel.applyChatConfig(config, true)
        viewModel.greetingMessages.postValue(config?.greetingMessageWithHeader)
        viewModel.prepareChat(config)
        if (!viewModel.isNetworkAvailable()) {
            // Status is 2 when NetworkUtils reports a connection although isNetworkAvailable
            // returned false, and 1 when neither sees a network.
            viewModel.connectionStatus =
                if (NetworkUtils.isConnected(viewModel.getApplication<Application>())) 2 else 1
            viewModel.updateState(true)
        } else {
            // History loads on the IO dispatcher in viewModelScope, so invoke returns without
            // waiting and the load is cancelled along with the view model.
            viewModel.viewModelScope.launch(Dispatchers.IO) {
                ChatHistoryLoader(viewModel, false)()
            }
        }
    }
}
