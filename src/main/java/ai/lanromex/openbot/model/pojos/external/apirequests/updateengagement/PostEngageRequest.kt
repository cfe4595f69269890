/*
 * Gson request body of five nullable ids; the constructor has no defaults, so each must be passed,
 * though any may be null.
 */
package ai.lanromex.openbot.model.pojos.external.apirequests.updateengagement

import com.google.gson.annotations.SerializedName

data class PostEngageRequest(
    @SerializedName("int_id")
    val intId : String?,

    @SerializedName("rule_id")
    val ruleId : String?,

    @SerializedName("session_id")
    val sessionId : String?,

    @SerializedName("socket_id")
    val socketId : String?,

    @SerializedName("user_id")
    val userId : String?
)
