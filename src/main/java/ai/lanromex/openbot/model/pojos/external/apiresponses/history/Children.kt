/*
 * Holds one child element of a history API response as Gson maps it: each property is bound by
 * @SerializedName to the JSON key of the same spelling. Every property is nullable, so a key
 * missing from the JSON leaves that property null, and callers must check before use.
 */
package ai.lanromex.openbot.model.pojos.external.apiresponses.history

import com.google.gson.annotations.SerializedName

/**
 * Fields such as maxlength, minlength, width and visible arrive as strings, and callers must parse
 * them. isRequired and rows are typed Any?, so Gson fills them with whatever JSON type is sent,
 * such as a number, string or boolean. Only disableAfterClick is read as a typed Boolean.
 */
data class Children(
    @SerializedName("accepttype") val accepttype: String?,
    @SerializedName("countryCode") val countryCode: String?,
    @SerializedName("datatype") val datatype: String?,
    @SerializedName("datetype") val datetype: String?,
    @SerializedName("dialogue") val dialogue: String?,
    @SerializedName("failuremessage") val failuremessage: String?,
    @SerializedName("fieldid") val fieldid: String?,
    @SerializedName("icon") val icon: String?,
    @SerializedName("inputcontent") val inputcontent: String?,
    @SerializedName("isMultipleFiles") val isMultipleFiles: String?,
    @SerializedName("isRequired") val isRequired: Any?,
    @SerializedName("labelname") val labelname: String?,
    @SerializedName("listofdatatype") val listofdatatype: String?,
    @SerializedName("maxlength") val maxlength: String?,
    @SerializedName("minlength") val minlength: String?,
    @SerializedName("name") val name: String?,
    @SerializedName("options") val options: List<Option?>?,
    @SerializedName("placeholder") val placeholder: String?,
    @SerializedName("rows") val rows: Any?,
    @SerializedName("selectedEmailType") val selectedEmailType: String?,
    @SerializedName("selectedfiles") val selectedfiles: List<Any?>?,
    @SerializedName("tagname") val tagname: String?,
    @SerializedName("tagtype") val tagtype: String?,
    @SerializedName("textboxTypeSelected") val textboxTypeSelected: String?,
    @SerializedName("type") val type: String?,
    @SerializedName("value") val value: String?,
    @SerializedName("variable") val variable: String?,
    @SerializedName("visible") val visible: String?,
    @SerializedName("width") val width: String?,
    @SerializedName("disableAfterClick") val disableAfterClick: Boolean?
)
