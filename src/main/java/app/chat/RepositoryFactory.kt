/*
 * Creates a LocalSessionStore on the Default and IO dispatchers, with the view model's appPrefs
 * value read at invoke time.
 */
package app.chat

import kotlinx.coroutines.Dispatchers
import livechat.LocalSessionStore

internal class RepositoryFactory(private val chatViewModel: ChatViewModel) :
    () -> LocalSessionStore {
    override fun invoke() = LocalSessionStore(
        Dispatchers.Default,
        Dispatchers.IO,
        chatViewModel.appPrefs.value,
    )
}
