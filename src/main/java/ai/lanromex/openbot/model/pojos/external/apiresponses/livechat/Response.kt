/*
 * Maps one JSON response object onto nullable properties, with snake_case keys renamed to
 * camelCase by @SerializedName.
 */
package ai.lanromex.openbot.model.pojos.external.apiresponses.livechat

import com.google.gson.annotations.SerializedName

/**
 * Four properties are typed Any?, so Gson leaves their contents as generic maps, lists or
 * primitives for callers to cast.
 */
data class Response(
    @SerializedName("display_field")
    val displayField: Any?,
    @SerializedName("display_output")
    val displayOutput: String?,
    @SerializedName("field")
    val field: Any?,
    @SerializedName("form_data")
    val formData: Any?,
    @SerializedName("input_method")
    val inputMethod: String?,
    @SerializedName("input_type")
    val inputType: String?,
    @SerializedName("setting_id")
    val settingId: String?,
    @SerializedName("value")
    val value: Any?
)
