/*
 * Describes one request body as a flat object of sixteen nullable fields, each sent by Gson under
 * its snake_case key. ResponseParams and SelectedDimensions appear as nested child objects. Gson
 * by default leaves null fields out of the output, so an unset field sends no key at all rather
 * than a JSON null.
 */
package ai.lanromex.openbot.model.pojos.external.apirequests.chat.tabularinfo

import com.google.gson.annotations.SerializedName

/**
 * Because sessionObj is typed Any?, Gson writes it by its runtime type, and reading JSON into it
 * yields Gson's generic maps, lists, strings, booleans or Double numbers.
 */
data class TabularInfoChildDropDownRequest(
    @SerializedName("headings")
    val headings: List<String>?,
    @SerializedName("input_id")
    val inputId: String?,
    @SerializedName("int_id")
    val intId: String?,
    @SerializedName("is_map_enabled")
    val isMapEnabled: Boolean?,
    @SerializedName("journey_id")
    val journeyId: String?,
    @SerializedName("language_code")
    val languageCode: String?,
    @SerializedName("message_type")
    val messageType: String?,
    @SerializedName("msg_id")
    val msgId: String?,
    @SerializedName("next_dimension")
    val nextDimension: String?,
    @SerializedName("response_id")
    val responseId: String?,
    @SerializedName("response_params")
    val responseParams: ResponseParams?,
    @SerializedName("selected_dimensions")
    val selectedDimensions: SelectedDimensions?,
    @SerializedName("session_id")
    val sessionId: String?,
    @SerializedName("session_obj")
    val sessionObj: Any?,
    @SerializedName("user_input")
    val userInput: String?,
    @SerializedName("unique_id")
    val uniqueId: String?
) {
    /**
     * Nested values print through their own toString, so the output for sessionObj depends on its
     * runtime type.
     */
    override fun toString(): String =
        "TabularInfoChildDropDownRequest(" +
                "headings=$headings, " +
                "inputId=$inputId, " +
                "intId=$intId, " +
                "isMapEnabled=$isMapEnabled, " +
                "journeyId=$journeyId, " +
                "languageCode=$languageCode, " +
                "messageType=$messageType, " +
                "msgId=$msgId, " +
                "nextDimension=$nextDimension, " +
                "responseId=$responseId, " +
                "responseParams=$responseParams, " +
                "selectedDimensions=$selectedDimensions, " +
                "sessionId=$sessionId, " +
                "sessionObj=$sessionObj, " +
                "userInput=$userInput, " +
                "uniqueId=$uniqueId" +
                ")"
}
