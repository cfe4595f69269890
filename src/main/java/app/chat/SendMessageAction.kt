package app.chat

import ai.lanromex.openbot.R
import android.app.Application
import app.util2.showToastInScope
import kotlinx.coroutines.withContext
import livechat.SendChatMessageWithTimeout

/**
 * Action class: Sends a message to the chat API.
 * Retrieves session/user IDs and chat data, then calls [SendChatMessageWithTimeout].
 * Returns false and shows a toast if the send fails; any exception also yields false.
 */
class SendMessageAction(
    private val viewModel: ChatViewModel,
    private val payload: Any?,
    private val type: String,
) {
    /**
     * Returns true only when the send succeeds; any Exception yields false without the toast.
     */
    suspend operator fun invoke(): Boolean {
        try {
            viewModel.run {
                // Retrieve session and user IDs from local store
                val sid =
                    sessionRepository.storage.getString("session_id")
                val uid =
                    sessionRepository.storage.getString("user_id")
                // Load the full session object
                val session = sessionRepository.loadSessionObject()
                // Access the live-chat session and live chat data
                val botSession = liveChatSession.value
                val chatData = liveChatData
                // Get bot configuration details
                val botId = chatWindowConfig?.intId
                val botName = chatWindowConfig?.intName
                val prevLang = languageRepository.getPreviousLanguage()
                val message = "text"
                val currentLang = languageRepository.getCurrentLanguage()
                val newLang = languageRepository.getCurrentLanguage()
                // The send runs on the live-chat session's own dispatcher.
                val result = withContext(botSession.dispatcher) {
                    SendChatMessageWithTimeout(
                        chatData,
                        botId,
                        botName,
                        prevLang,
                        payload,
                        message,
                        type,
                        sid,
                        session,
                        uid,
                        currentLang,
                        newLang,
                        botSession,
                    ).invoke()
                }
                // Show error toast if the send failed
                if (!result) {
                    // Toast text comes from string resources via the Application context, so it
                    // follows the device locale.
                    showToastInScope(
                        getApplication<Application>().resources.getString(R.string.failed_to_send)
                    )
                }
                return result
            }
        } catch (e: Exception) {
            // Callers get false both for a failed send and for an exception.
            return false
        }
    }
}
