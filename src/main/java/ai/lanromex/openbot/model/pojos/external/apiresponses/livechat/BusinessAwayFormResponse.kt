/*
 * Gson decodes the away-form reply into these nullable fields.
 */
package ai.lanromex.openbot.model.pojos.external.apiresponses.livechat

import com.google.gson.annotations.SerializedName

/**
 * sessionObj, typed Any?, receives generic maps, lists or primitives from Gson.
 */
data class BusinessAwayFormResponse(
    @SerializedName("response")
    val response: String?,
    @SerializedName("response_subtype")
    val responseSubtype: String?,
    @SerializedName("response_type")
    val responseType: String?,
    @SerializedName("session_obj")
    val sessionObj: Any?
)
