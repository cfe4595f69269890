/*
 * Parses a chat response JSON string with Gson and passes it through the view model's handling
 * steps; any exception ends processing silently.
 */
package app.chat

import ai.lanromex.openbot.model.pojos.external.apiresponses.chat.ChatResponse
import com.google.gson.Gson
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ChatResponseProcessor(
    private val viewModel: ChatViewModel,
    private val json: String
) {
    suspend fun process() {
        try {
            val response =
                Gson().fromJson<ChatResponse>(json, ChatResponse::class.java);
            val sessionObj = response.sessionObj
            if (sessionObj != null) {
                // The session step runs on a Default-dispatcher coroutine in the view model's
                // scope and is not awaited.
                viewModel.viewModelScope.launch(Dispatchers.Default) {
                    SessionSaver(viewModel, sessionObj)
                }
            }

            // These four calls run in order on the caller's coroutine; if one throws, the catch
            // skips the rest.
            viewModel.handleResponse(response, json)
            viewModel.sendResponseItems(response)
            viewModel.handlePostEngage(response)
            viewModel.schedulePostEngage(response)
        } catch (e: Exception) {
            // Responses that cannot be parsed or handled are ignored.
        }
    }
}
