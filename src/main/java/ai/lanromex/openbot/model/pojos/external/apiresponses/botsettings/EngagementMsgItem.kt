/*
 * Gson fills one engagement message entry here; each field defaults to null, so any JSON key that
 * is missing stays null.
 */
package ai.lanromex.openbot.model.pojos.external.apiresponses.botsettings

import com.google.gson.annotations.SerializedName

data class EngagementMsgItem(
    @SerializedName("data") val data: String? = null,
    @SerializedName("response_id") val responseId: String? = null,
    @SerializedName("respondType") val respondType: String? = null,
)
