/*
 * Gson maps a FAQ reply into this class: two respond strings and a numeric response_id.
 */
package ai.lanromex.openbot.model.pojos.external.apiresponses.history

import com.google.gson.annotations.SerializedName

/**
 * response_msg is typed Any, so Gson builds maps, lists, strings or Doubles to match whatever JSON
 * it receives.
 */
data class FaqResponse(
    @SerializedName("respondVariation")
    val respondVariation: String?,
    @SerializedName("respondWith")
    val respondWith: String?,
    @SerializedName("response_id")
    val responseId: Int?,
    @SerializedName("response_msg")
    val responseMsg: Any?
)
