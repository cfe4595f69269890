/*
 * Submits a star rating for a session through the FeedbackApi Retrofit service. It returns true
 * only when the server answers HTTP 200 with a body whose success flag is true, and false in every
 * other case.
 */
package livechat

import ai.lanromex.openbot.model.pojos.external.apirequests.botfeedback.GiveCsatRequest
import ai.lanromex.openbot.model.pojos.external.apiresponses.botfeedback.GiveCsatResponse
import api.FeedbackApi
import app.client.ApiClient

class SubmitCsatCoroutine(
    private val intId: String?,
    private val sessionId: String?,
    private val socketId: String?,
    private val stars: Int
) {
    suspend operator fun invoke(): Boolean {
        return try {
            val retrofit = ApiClient.provider.getInstance().retrofit
            val feedbackApi = retrofit.create(FeedbackApi::class.java)

            val requestBody = GiveCsatRequest(
                intId = intId,
                sessionId = sessionId,
                socketid = socketId,
                stars = stars
            )

            val response = feedbackApi.giveCsat(requestBody)

            if (!response.isSuccessful) return false
            // isSuccessful accepts any 2xx status, so this extra check also rejects responses such
            // as 201 or 204.
            if (response.code() != 200) return false

            // A missing body, or a success value of false or null, gives false.
            val csatResponse: GiveCsatResponse = response.body() ?: return false
            csatResponse.success == true
        } catch (e: Exception) {
            // Any thrown Exception, such as a network or parsing error, is reported as false.
            false
        }
    }
}
