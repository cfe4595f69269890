/*
 * Holds a thank-you text alongside a response identifier, both nullable and filled by Gson from
 * JSON keys.
 */
package ai.lanromex.openbot.model.pojos.external.apiresponses.livechat

import com.google.gson.annotations.SerializedName

data class ThankYouMessage(
    @SerializedName("response_id")
    val responseId: String?,
    @SerializedName("text")
    val text: String?
)
