/*
 * Switches the stored current language, first copying the previous one into the previous slot so
 * it is kept.
 */
package livechat

class CurrentLanguageSetter(
    private val owner: LanguageRepository,
    private val language: String
) {
    suspend fun execute() {
        owner.saveCurrentAsPrevious()
        owner.storage.putString("current_language", language)
    }
}
