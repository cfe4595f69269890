/*
 * Declares two Retrofit POST calls for engagement, each serialising its request object as the JSON
 * body and handing back the HTTP response for the caller to check.
 */
package api

import ai.lanromex.openbot.model.pojos.external.apirequests.updateengagement.PostEngageRequest
import ai.lanromex.openbot.model.pojos.external.apirequests.updateengagement.UpdateEngagementRequest
import ai.lanromex.openbot.model.pojos.external.apiresponses.updateengagement.PostEngageResponse
import ai.lanromex.openbot.model.pojos.external.apiresponses.updateengagement.UpdateEngagementResponseItem
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface EngagementApi {
    /**
     * The response body is a JSON array, parsed into a list of items.
     */
    @POST("chatbot_backend/update_engagement")
    suspend fun updateEngagement(@Body request: UpdateEngagementRequest): Response<List<UpdateEngagementResponseItem>>

    @POST("chatbot_backend/post_engage")
    suspend fun postEngage(@Body request: PostEngageRequest): Response<PostEngageResponse>
}
