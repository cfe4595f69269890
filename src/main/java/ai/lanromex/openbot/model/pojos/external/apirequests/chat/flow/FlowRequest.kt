/*
 * Describes one chat flow request; the Gson annotations tie each Kotlin property to its snake_case
 * JSON key.
 */
package ai.lanromex.openbot.model.pojos.external.apirequests.chat.flow

import com.google.gson.annotations.SerializedName

/**
 * All fields are nullable, so any key missing from parsed JSON comes back as null. nodeId is the
 * only numeric field, and sessionObj, typed Any?, is written by Gson from its runtime type.
 */
data class FlowRequest(
    @SerializedName("dynamic_selected_field") val dynamicSelectedField: String?,
    @SerializedName("input_id") val inputId: String?,
    @SerializedName("int_id") val intId: String?,
    @SerializedName("journey_id") val journeyId: String?,
    @SerializedName("language_code") val languageCode: String?,
    @SerializedName("message_type") val messageType: String?,
    @SerializedName("msg_id") val msgId: String?,
    @SerializedName("node_id") val nodeId: Int?,
    @SerializedName("query_type") val queryType: String?,
    @SerializedName("selected_field") val selectedField: String?,
    @SerializedName("session_id") val sessionId: String?,
    @SerializedName("session_obj") val sessionObj: Any?,
    @SerializedName("user_input") val userInput: String?,
)
