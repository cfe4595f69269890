package app.chat

import kotlinx.coroutines.withContext
import livechat.SessionIdSaveAction
import livechat.SessionSyncLambda

/**
 * Runs the session store's save step, then its sync step for the current bot id,
 * each on the store's dispatcher.
 */
class LoadBotAction(
    private val viewModel: OpenBotViewModel
) {
    suspend operator fun invoke() {
        val repo = viewModel.sessionStore.value
        withContext(repo.diskDispatcher) {
            SessionIdSaveAction(repo).save()
        }
        // The store is re-read after the save, so sync uses its value at that point, which may
        // differ.
        val repository = viewModel.sessionStore.value
        // botId is lateinit and throws if not yet set
        val refreshParam = viewModel.botId
        withContext(repository.diskDispatcher) {
            SessionSyncLambda(repository, refreshParam).invoke()
        }
    }
}
