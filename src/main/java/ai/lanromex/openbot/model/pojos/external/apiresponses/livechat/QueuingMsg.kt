/*
 * Pairs a respondType string with an untyped data payload, both read by Gson from JSON.
 */
package ai.lanromex.openbot.model.pojos.external.apiresponses.livechat

import com.google.gson.annotations.SerializedName

data class QueuingMsg(
    @SerializedName("data")
    val `data`: Any?,
    @SerializedName("respondType")
    val respondType: String?
)
