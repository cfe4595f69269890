/*
 * Holds the body of a form submission request for Gson, where each property goes under the JSON
 * key given in its @SerializedName annotation, so renaming a Kotlin property leaves the JSON
 * unchanged.
 */
package ai.lanromex.openbot.model.pojos.external.apirequests.form

import com.google.gson.annotations.SerializedName

/**
 * The keys mix snake_case and camelCase (onSubmit, respondName, respondType), so each annotation
 * must stay exactly as written; every field is nullable, and Gson writes sessionObj, typed Any?,
 * by its runtime class.
 */
data class FormSubmitRequest(
    @SerializedName("bot_id")
    val botId: String?,
    @SerializedName("input_id")
    val inputId: String?,
    @SerializedName("journey_id")
    val journeyId: String?,
    @SerializedName("language_code")
    val languageCode: String?,
    @SerializedName("message_type")
    val messageType: String?,
    @SerializedName("msg_id")
    val msgId: String?,
    @SerializedName("node_id")
    val nodeId: Int?,
    @SerializedName("onSubmit")
    val onSubmit: String?,
    @SerializedName("page_url")
    val pageUrl: String?,
    @SerializedName("respondName")
    val respondName: String?,
    @SerializedName("respondType")
    val respondType: String?,
    @SerializedName("session_id")
    val sessionId: String?,
    @SerializedName("session_obj")
    val sessionObj: Any?,
    @SerializedName("socket_id")
    val socketId: String?,
    @SerializedName("user_input")
    val userInput: String?,
    @SerializedName("websocketid")
    val websocketid: String?
)
