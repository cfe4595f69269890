package app.chat

import kotlinx.coroutines.Dispatchers
import livechat.LocalSessionStore

// Creates LocalSessionStore with the default and IO dispatchers and the view model's key-value store
class SessionStoreFactory(
    private val viewModel: OpenBotViewModel
) : () -> LocalSessionStore {
    /**
     * Each call builds a new store; keyValueStore.value creates the shared store on first use.
     */
    override fun invoke(): LocalSessionStore = LocalSessionStore(
        Dispatchers.Default,
        Dispatchers.IO,
        viewModel.keyValueStore.value
    )
}
