/*
 * Declares one Retrofit call that posts a history request and gets back the HTTP response holding
 * the parsed chat history.
 */
package api

import ai.lanromex.openbot.model.pojos.external.apirequests.history.GetChatHistoryRequest
import ai.lanromex.openbot.model.pojos.external.apiresponses.history.GetChatHistoryResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface ChatHistoryApi {
    @POST("chatbot_backend/get_history")
    suspend fun getChatHistory(@Body request: GetChatHistoryRequest): Response<GetChatHistoryResponse>
}
