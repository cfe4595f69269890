/*
 * Holds a success flag and a response that Gson reads untyped, as a map, list, string, number or
 * boolean.
 */
package ai.lanromex.openbot.model.pojos.external.apiresponses.livechat

import com.google.gson.annotations.SerializedName

data class ProcessBusinessAwayFormResponse(
    @SerializedName("response")
    val response: Any?,
    @SerializedName("success")
    val success: Boolean?
)
