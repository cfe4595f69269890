/*
 * Models one history response as Gson parses it: nested dialogue lists, two heading lists and two
 * hidden-field lists, journey, message and location fields, and a nested ResponseParams.
 */
package ai.lanromex.openbot.model.pojos.external.apiresponses.history

import com.google.gson.annotations.SerializedName

/**
 * Fields typed Any, such as value and matchingValues, accept any JSON shape, and Gson fills them
 * with maps, lists, strings, doubles or booleans. Latitude and longitude arrive as strings rather
 * than numbers. Only responseId is var, so it can be reassigned after parsing.
 */
data class TabularInfoResponse(
    @SerializedName("dialogues")
    val dialogues: List<List<Dialogue>>?,
    @SerializedName("en_headings")
    val enHeadings: List<String>?,
    @SerializedName("en_hide_fields")
    val enHideFields: List<Any>?,
    @SerializedName("final")
    val final: Boolean?,
    @SerializedName("headings")
    val headings: List<String>?,
    @SerializedName("hide_fields")
    val hideFields: List<Any>?,
    @SerializedName("history")
    val history: Boolean?,
    @SerializedName("input_id")
    val inputId: String?,
    @SerializedName("is_map_enabled")
    val isMapEnabled: Boolean?,
    @SerializedName("journey_id")
    val journeyId: String?,
    @SerializedName("jr_name")
    val jrName: String?,
    @SerializedName("jr_type")
    val jrType: String?,
    @SerializedName("language_code")
    val languageCode: String?,
    @SerializedName("latitude")
    val latitude: String?,
    @SerializedName("longitude")
    val longitude: String?,
    @SerializedName("matching_values")
    val matchingValues: Any?,
    @SerializedName("message_type")
    val messageType: String?,
    @SerializedName("msg_id")
    val msgId: String?,
    @SerializedName("response_id")
    var responseId: String?,
    @SerializedName("response_params")
    val responseParams: ResponseParams?,
    @SerializedName("value")
    val value: Any?

)
