/*
 * Requests a session for the bot from the session API and returns the response body only on
 * success, otherwise null.
 */
package livechat

import ai.lanromex.openbot.model.pojos.external.apirequests.session.GetSessionRequest
import ai.lanromex.openbot.model.pojos.external.apirequests.session.Location
import ai.lanromex.openbot.model.pojos.external.apirequests.session.QueryParams
import ai.lanromex.openbot.model.pojos.external.apiresponses.session.GetSessionResponse
import api.SessionApi
import app.client.ApiClient
import java.util.Calendar

class SessionFetchLambda(private val store: LocalSessionStore, private val botId: String) {
    suspend fun fetch(): GetSessionResponse? {
        // Builds the API from the shared client's Retrofit instance on each call.
        val api: SessionApi = ApiClient.provider.getInstance().retrofit.create(SessionApi::class.java)

        // Get user id from storage, falling back to the current time
        val userId =
            store.storage.getString("user_id") ?: Calendar.getInstance().timeInMillis.toString()

        // The location is fixed at 0,0, and the bot id fills both the integration id and the query
        // params.
        val req = GetSessionRequest(
            intId = botId, userId = userId,
            location = Location(0.0, 0.0),
            queryParams = QueryParams(botId),
        )

        val res = api.getSession(req)
        if (res.isSuccessful) {
            // Another success code such as 201, or a success flag that is false or missing, still
            // gives null.
            if (res.code() == 200 && res.body()?.success == true) {
                return res.body()
            }
        }
        return null
    }
}
