/*
 * Pairs a live chat ResponseX with its response_type string, both nullable for Gson.
 */
package ai.lanromex.openbot.model.pojos.external.apiresponses.livechat

import com.google.gson.annotations.SerializedName

data class DataX(
    @SerializedName("response")
    val response: ResponseX?,
    @SerializedName("response_type")
    val responseType: String?
)
