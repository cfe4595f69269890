/*
 * Holds the success flag parsed by Gson from a CSAT reply.
 */
package ai.lanromex.openbot.model.pojos.external.apiresponses.botfeedback

import com.google.gson.annotations.SerializedName

data class GiveCsatResponse(
    @SerializedName("success")
    val success: Boolean?
)
