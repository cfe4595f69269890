/*
 * Declares the live-chat calls: two JSON POSTs under the chatbot backend path for agent connection
 * details and the business-away form, plus a multipart media upload and a JSON feedback post under
 * the live-chat backend path. All return Retrofit Response wrappers, so callers check the status
 * code and a possibly null body themselves.
 */
package api

import ai.lanromex.openbot.model.pojos.external.apirequests.livechat.LiveAgentConnectionDetailsRequest
import ai.lanromex.openbot.model.pojos.external.apirequests.livechat.ProcessBusinessAwayFormRequest
import ai.lanromex.openbot.model.pojos.external.apirequests.livechat.UserFeedbackRequest
import ai.lanromex.openbot.model.pojos.external.apiresponses.livechat.HandleMediaResponse
import ai.lanromex.openbot.model.pojos.external.apiresponses.livechat.LiveAgentConnectionDetailsResponse
import ai.lanromex.openbot.model.pojos.external.apiresponses.livechat.ProcessBusinessAwayFormResponse
import ai.lanromex.openbot.model.pojos.external.apiresponses.livechat.UserFeedbackResponse
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap

interface LiveChatApi {
    @POST("chatbot_backend/liveagent_connection_details")
    suspend fun getLiveAgentConnectionDetails(@Body request: LiveAgentConnectionDetailsRequest): Response<LiveAgentConnectionDetailsResponse>

    @POST("chatbot_backend/process_bussiness_away_form")
    suspend fun processBusinessAwayForm(@Body request: ProcessBusinessAwayFormRequest): Response<ProcessBusinessAwayFormResponse>

    @Multipart
    @POST("livechat_backend/handle_media")
    suspend fun handleMedia(
            @PartMap formFields: Map<String, @JvmSuppressWildcards RequestBody>,
            @Part files: List<MultipartBody.Part>
    ): Response<HandleMediaResponse>

    /**
     * Goes to the live-chat backend path, not the chatbot backend path used by the first two
     * calls.
     */
    @POST("livechat_backend/user_feedback")
    suspend fun sendUserFeedback(@Body request: UserFeedbackRequest): Response<UserFeedbackResponse>
}
