package ai.lanromex.openbot.model.pojos.external.apirequests.livechat

import com.google.gson.annotations.SerializedName

// Terminate session
data class TerminateSessionRequest(
        @SerializedName("ended_by")
        val endedBy: String?,
        @SerializedName("int_id")
        val intId: String?,
        @SerializedName("prev_lang_code")
        val prevLangCode: String?,
        @SerializedName("session_id")
        val sessionId: String?,
        @SerializedName("user_id")
        val userId: String?
)
