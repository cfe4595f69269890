/*
 * Declares two independent Retrofit calls, one setting bot feedback and one giving a CSAT rating,
 * each posting its request object as JSON.
 */
package api

import ai.lanromex.openbot.model.pojos.external.apirequests.botfeedback.GiveCsatRequest
import ai.lanromex.openbot.model.pojos.external.apirequests.botfeedback.SetBotFeedbackRequest
import ai.lanromex.openbot.model.pojos.external.apiresponses.botfeedback.GiveCsatResponse
import ai.lanromex.openbot.model.pojos.external.apiresponses.botfeedback.SetBotFeedbackResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface FeedbackApi {
    /**
     * Returning Response means non-2xx codes arrive as values with a null body rather than as
     * exceptions.
     */
    @POST("chatbot_backend/set_feedback")
    suspend fun setBotFeedback(@Body request: SetBotFeedbackRequest): Response<SetBotFeedbackResponse>

    @POST("chatbot_backend/give_csat")
    suspend fun giveCsat(@Body request: GiveCsatRequest): Response<GiveCsatResponse>
}
