/*
 * Each call builds a new LanguageRepository with the Default dispatcher and the current key-value
 * store value.
 */
package app.chat

import kotlinx.coroutines.Dispatchers
import livechat.LanguageRepository

internal class LanguageRepositoryFactory(private val controller: OpenBotViewModel) : () -> LanguageRepository {

    override fun invoke(): LanguageRepository = LanguageRepository(Dispatchers.Default, controller.keyValueStore.value)
}
