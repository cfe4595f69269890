/*
 * Holds a custom form's box flag and its width, read by Gson.
 */
package ai.lanromex.openbot.model.pojos.external.apiresponses.history

import com.google.gson.annotations.SerializedName

/**
 * The width is kept as text, not a number.
 */
data class CustomFormAttribute(
    @SerializedName("show_box")
    val showBox: Boolean?,
    @SerializedName("width")
    val width: String?
)
