/*
 * Gson target for a feedback reply that carries a string data payload and a success flag.
 */
package ai.lanromex.openbot.model.pojos.external.apiresponses.botfeedback

import com.google.gson.annotations.SerializedName

data class SetBotFeedbackResponse(
    @SerializedName("data")
    val data: String?,

    @SerializedName("success")
    val success: Boolean?
)
