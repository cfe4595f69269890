/*
 * Builds a LanguageRepository on the default dispatcher from the view model's current app
 * preferences.
 */
package app.chat

import kotlinx.coroutines.Dispatchers
import livechat.LanguageRepository

class ChatLanguageRepositoryFactory(private val viewModel: ChatViewModel) {
    operator fun invoke(): LanguageRepository {
        return LanguageRepository(Dispatchers.Default, viewModel.appPrefs.value)
    }
}
