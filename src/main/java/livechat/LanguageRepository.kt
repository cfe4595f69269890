/*
 * Keeps language choices in a key-value store under three keys and reads them on the given
 * dispatcher. The current language falls back to the default when unset. saveCurrentAsPrevious
 * copies that resolved value, so a default language can become the previous one.
 */
package livechat

import app.preferences.SimpleKeyValueStore

import domain.BotApi

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class LanguageRepository(
    val dispatcher: CoroutineDispatcher,
    val storage: SimpleKeyValueStore,
) : BotApi {
    override suspend fun getCurrentLanguage(): String? = withContext(dispatcher) {
        storage.getString("current_language") ?: storage.getString("default_language")
    }

    override suspend fun getPreviousLanguage(): String? = withContext(dispatcher) {
        storage.getString("previous_language")
    }

    override suspend fun saveCurrentAsPrevious() {
        getCurrentLanguage()?.let {
            storage.putString("previous_language", it)
        }
    }
}
