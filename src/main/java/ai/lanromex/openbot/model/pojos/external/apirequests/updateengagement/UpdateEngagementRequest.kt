/*
 * Gson request body whose four properties all default to null, so callers can set only the keys
 * they need.
 */
package ai.lanromex.openbot.model.pojos.external.apirequests.updateengagement

import com.google.gson.annotations.SerializedName

/**
 * data is typed as List<Any>, so Gson writes each element according to its runtime type.
 */
data class UpdateEngagementRequest(

    @SerializedName("data")
    val data: List<Any>? = null,

    @SerializedName("user_id")
    val userId: String? = null,

    @SerializedName("session_id")
    val sessionId: String? = null,

    @SerializedName("int_id")
    val intId: String? = null
)
