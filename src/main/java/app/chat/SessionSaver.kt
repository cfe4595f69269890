/*
 * Serializes the given session with Gson and stores the JSON under the session_obj key of the
 * session storage.
 */
package app.chat

import com.google.gson.Gson

internal class SessionSaver(private val chatViewModel: ChatViewModel, private val session: Any) {
    suspend fun run() {
        val store = chatViewModel.sessionRepository
        store.storage.putString("session_obj", Gson().toJson(session))
    }
}
