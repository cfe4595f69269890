package livechat

import ai.lanromex.openbot.model.pojos.external.apirequests.botfeedback.GiveCsatRequest
import ai.lanromex.openbot.model.pojos.external.apiresponses.botfeedback.GiveCsatResponse
import api.FeedbackApi
import app.client.ApiClient

suspend fun submitCsatCoroutine(
    sessionKey: String?,
    roomId: String?,
    message: String?,
    csatValue: Int
): Boolean {
    return try {
        val retrofit = ApiClient.provider.get().retrofit
        val feedbackApi = retrofit.create(FeedbackApi::class.java)

        val requestBody = GiveCsatRequest(
            sessionKey = sessionKey,
            roomId = roomId,
            message = message,
            csat = csatValue
        )

        val response = feedbackApi.giveCsat(requestBody)

        if (!response.isSuccessful) return false
        if (response.code() != 200) return false

        val csatResponse: GiveCsatResponse = response.body() ?: return false
        csatResponse.success == true
    } catch (e: Exception) {
        false
    }
}
