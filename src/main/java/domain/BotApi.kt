package domain

/** The bot's language settings (implemented by livechat.LanguageRepository). */
interface BotApi {
    /**
     * The result is nullable: callers must handle a missing language.
     */
    suspend fun getCurrentLanguage(): String?

    suspend fun getPreviousLanguage(): String?

    suspend fun saveCurrentAsPrevious()
}
