package app.chat

import livechat.LanguageRepository
import livechat.LocalSessionStore

// The data calls ChatViewModel makes, read off the stores the data layer has.

/** The session store as ChatViewModel's session repository: stored values, and the session id that authorises a send. */
suspend fun LocalSessionStore.getPreference(key: String): String? = storage.getString(key)

/**
 * The stored session_id serves as the auth token; no separate token key is read.
 */
suspend fun LocalSessionStore.getAuthToken(): String? = storage.getString("session_id")

/** The language the bot answers in (the one before it, sent as prev_lang_code, is getPreviousLanguage), and the switch between them. */
suspend fun LanguageRepository.getLanguageCode(): String? = getCurrentLanguage()

suspend fun LanguageRepository.onMessageSent() = saveCurrentAsPrevious()

/**
 * Writes current_language directly; a null code goes to the store as is.
 */
suspend fun LanguageRepository.saveLanguageCode(languageCode: String?) = storage.putString("current_language", languageCode)
