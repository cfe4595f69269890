/*
 * Stores the fallback language that LanguageRepository returns when no current language exists.
 */
package livechat

class DefaultLanguageSetter(
    private val owner: LanguageRepository,
    private val language: String
) {
    suspend fun execute() {
        owner.storage.putString("default_language", language)
    }
}
