/*
 * Holds one dialogue entry as Gson reads it from JSON, with its respond type, variation, name,
 * position and submit flag.
 */
package ai.lanromex.openbot.model.pojos.external.apiresponses.history

import com.google.gson.annotations.SerializedName

/**
 * The responds value, the response message and the selected field values are typed Any, so callers
 * must inspect what Gson put there. The JSON keys mix camelCase and snake_case, so each
 * SerializedName must match the key exactly.
 */
data class Dialogue(
    @SerializedName("issubmit")
    val issubmit: Boolean?,
    @SerializedName("respondType")
    val respondType: String?,
    @SerializedName("respondVariation")
    val respondVariation: String?,
    @SerializedName("responds")
    val responds: Any?,
    @SerializedName("selected_fields_val")
    val selectedFieldsVal: List<Any>?,
    @SerializedName("form_type")
    val formType: String?,
    @SerializedName("onSubmit")
    val onSubmit: OnSubmit?,
    @SerializedName("respondName")
    val respondName: String?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("respond_position")
    val respondPosition: String?,
    @SerializedName("respondWith")
    val respondWith: String?,
    @SerializedName("response_msg")
    val responseMsg: Any?
)
