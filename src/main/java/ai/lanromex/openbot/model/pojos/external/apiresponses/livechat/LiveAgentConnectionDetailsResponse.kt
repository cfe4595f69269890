/*
 * Gson maps the response and success keys onto this pair; either may be null.
 */
package ai.lanromex.openbot.model.pojos.external.apiresponses.livechat

import com.google.gson.annotations.SerializedName

data class LiveAgentConnectionDetailsResponse(
    @SerializedName("response")
    val response: Response?,
    @SerializedName("success")
    val success: Boolean?
)
