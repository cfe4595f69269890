/*
 * Loads chat history once: it shows a load state, runs session setup and config loading
 * concurrently in the caller's scope, then either applies the returned history or falls back to
 * the greeting journey. The view model holds all shared state, and isLoading set true after a
 * successful pass makes later calls return at the first guard. A null setup result or any
 * exception ends in NOT_FOUND or NO_INTERNET, chosen by connectivity, with speech playback turned
 * off.
 */
package app.chat

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import app.util2.NetworkUtils

class ChatHistoryLoader(
    private val viewModel: ChatViewModel,
    private val restart: Boolean,
) {

    suspend operator fun CoroutineScope.invoke() {
        try {
            if (viewModel.historyItems.isNotEmpty() || viewModel.isLoading) return
            // With restart false the state shown while loading is NONE rather than LOADING.
            val state = LoadState.LOADING.takeIf { restart } ?: LoadState.NONE
            viewModel.loadState = state
            viewModel.updateLoadState(refreshRecyclerView = true)
            viewModel.setSpeechPlaying(true)

            val setupDeferred = async { with(SessionInitializer(viewModel)) { invoke() } }
            val configDeferred = async { with(ConfigLoadAction(viewModel)) { invoke() } }

            // Both jobs already run in parallel; config is awaited first, and the setup result
            // decides every branch below.
            configDeferred.await()
            val setupState = setupDeferred.await()

            if (setupState?.isBotFeedbackShown() == true) {
                viewModel.chatWindowConfig?.iBotFeedbackRequest?.setShowAfterSeconds(0)
                viewModel.chatWindowConfig?.iBotFeedbackRequest?.setShowAfterMessages(0)
            }

            viewModel.setSpeechPlaying(false)
            viewModel.loadState = LoadState.NONE
            viewModel.updateLoadState(refreshRecyclerView = true)

            // isLoading stays unchanged here, so a later call retries the load.
            if (setupState == null) {
                viewModel.loadState =
                    if (NetworkUtils.isConnected(viewModel.getApplication()))
                        LoadState.NOT_FOUND else LoadState.NO_INTERNET
                viewModel.updateLoadState(refreshRecyclerView = true)
                // The config is read before launching so the greeting job gets this value even if
                // the property changes later.
                val config = viewModel.chatWindowConfig
                viewModel.viewModelScope.launch(Dispatchers.Default) {
                    with(GreetingJourneyJob(viewModel, config, true)) { invoke() }
                }
                return
            }

            val items = setupState.historyItems
            if (items != null && items.isNotEmpty()) {
                // A pending form submission is cleared and greetings reloaded before the history
                // is applied.
                if (viewModel.formSubmitState.value != null) {
                    viewModel.formSubmitState.postValue(null)
                    viewModel.loadGreetingMessages(viewModel.chatWindowConfig)
                }
                viewModel.applyHistoryContainer(setupState)
                viewModel.isLoading = true
                return
            } else {
                val config = viewModel.chatWindowConfig
                viewModel.viewModelScope.launch(Dispatchers.Default) {
                    with(GreetingJourneyJob(viewModel, config, true)) { invoke() }
                }
                viewModel.isLoading = true
            }
        } catch (e: Exception) {
            viewModel.loadState =
                if (NetworkUtils.isConnected(viewModel.getApplication()))
                    LoadState.NOT_FOUND else LoadState.NO_INTERNET
            viewModel.updateLoadState(refreshRecyclerView = true)
            viewModel.setSpeechPlaying(false)
        }
    }

}
