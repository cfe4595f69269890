/*
 * Declares one Retrofit call that posts a session request and returns the HTTP response carrying
 * the session details.
 */
package api

import ai.lanromex.openbot.model.pojos.external.apirequests.session.GetSessionRequest
import ai.lanromex.openbot.model.pojos.external.apiresponses.session.GetSessionResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface SessionApi {
    @POST("chatbot_backend/get_session")
    suspend fun getSession(@Body request: GetSessionRequest): Response<GetSessionResponse>
}
