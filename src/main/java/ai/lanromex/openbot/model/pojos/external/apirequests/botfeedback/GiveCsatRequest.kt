/*
 * Carries a session's star rating; Gson maps its fields to the JSON keys int_id, session_id,
 * socketid and stars.
 */
package ai.lanromex.openbot.model.pojos.external.apirequests.botfeedback

import com.google.gson.annotations.SerializedName

data class GiveCsatRequest(
    @SerializedName("int_id")val intId : String?,
    @SerializedName("session_id")val sessionId : String?,
    @SerializedName("socketid") val socketid: String?,
    @SerializedName("stars")val stars : Int?
)
