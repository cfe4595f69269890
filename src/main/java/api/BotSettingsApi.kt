/*
 * Declares one Retrofit call that fetches bot settings by posting a request body to a path
 * resolved against the client's base URL.
 */
package api

import ai.lanromex.openbot.model.pojos.external.apirequests.botsettings.GetBotSettingsRequest
import ai.lanromex.openbot.model.pojos.external.apiresponses.botsettings.GetBotSettingsResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface BotSettingsApi {
    @POST("chatbot_backend/getbotsettings")
    suspend fun getBotSettings(@Body request: GetBotSettingsRequest): Response<GetBotSettingsResponse>
}
