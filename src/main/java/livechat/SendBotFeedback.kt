/*
 * Sends a yes/no bot feedback flag for an interaction and session through the feedback Retrofit
 * API. It turns every outcome, including failures, into a single Boolean.
 */
package livechat

import ai.lanromex.openbot.model.pojos.external.apirequests.botfeedback.SetBotFeedbackRequest
import ai.lanromex.openbot.model.pojos.external.apiresponses.botfeedback.SetBotFeedbackResponse
import api.FeedbackApi
import app.client.ApiClient
import retrofit2.Response

class SendBotFeedback (
    private val intId: String?,
    private val sessionId: String?,
    private val feedback: Boolean
) {
    suspend fun send(): Boolean {
        return try {
            val api = ApiClient.provider.getInstance().retrofit.create(FeedbackApi::class.java)
            val request = SetBotFeedbackRequest(
                feedback,
                intId,
                sessionId
            )


            val response: Response<SetBotFeedbackResponse> = api.setBotFeedback(request)
            if (!response.isSuccessful) return false

            // A non-2xx response already returned false. Past that, only status exactly 200 with a
            // non-null body whose success is true gives true, so 201 or 204 give false.
            if (response.code() == 200) {
                val body = response.body() ?: return false
                body.success == true
            } else {
                false
            }
        } catch (exception: Exception) {
            false
        }
    }
}
