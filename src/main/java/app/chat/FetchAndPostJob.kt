/*
 * Fetches FAQ autocomplete suggestions for one query and publishes them through the
 * SessionViewModel's LiveData. The loading flag stays raised for the duration of the request.
 */
package app.chat

import kotlinx.coroutines.withContext
import livechat.FaqAutoCompleteFetcher

class FetchAndPostJob(
    private val viewModel: SessionViewModel,
    private val query: String
) {
    suspend fun run() {
        try {
            viewModel.loadingData.postValue(true)
            val result = withContext(viewModel.repository.value.networkDispatcher) {
                FaqAutoCompleteFetcher(
                    viewModel.intId,
                    viewModel.sessionId,
                    query
                ).run()
            }
            viewModel.faqItemsData.postValue(result)
            viewModel.loadingData.postValue(false)
        } catch (_: Exception) {
            // Any failure only clears the loading flag, so the last posted FAQ list stays as it
            // was.
            viewModel.loadingData.postValue(false)
        }
    }
}
