/*
 * Pairs an int_id with a session_id in one JSON body, and both may be null.
 */
package ai.lanromex.openbot.model.pojos.external.apirequests.livechat

import com.google.gson.annotations.SerializedName

data class LiveAgentConnectionDetailsRequest(
    @SerializedName("int_id")
    val intId: String?,
    @SerializedName("session_id")
    val sessionId: String?
)
