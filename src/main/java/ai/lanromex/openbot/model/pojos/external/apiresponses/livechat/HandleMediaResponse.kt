/*
 * Gson maps the JSON keys data, msg and success here; absent keys leave fields null.
 */
package ai.lanromex.openbot.model.pojos.external.apiresponses.livechat

import com.google.gson.annotations.SerializedName

data class HandleMediaResponse(
    @SerializedName("data")
    val data: DataX?,
    @SerializedName("msg")
    val msg: String?,
    @SerializedName("success")
    val success: Boolean?
)
