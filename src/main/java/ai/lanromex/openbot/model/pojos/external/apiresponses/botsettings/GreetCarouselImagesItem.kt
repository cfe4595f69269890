/*
 * Gson reads one greeting carousel image and its optional button into this class; every field is
 * nullable.
 */
package ai.lanromex.openbot.model.pojos.external.apiresponses.botsettings

import com.google.gson.annotations.SerializedName

/**
 * responseId is Any?, so it may arrive as a string, as a Double for JSON numbers, or as a map, and
 * callers must check its type.
 */
data class GreetCarouselImagesItem(
    @SerializedName("image_name") val imageName: String? = null,
    @SerializedName("image_key") val imageKey: String? = null,
    @SerializedName("response_id") val responseId: Any? = null,
    @SerializedName("enableButton") val enableButton: Boolean? = null,
    @SerializedName("buttonType") val buttonType: String? = null,
    @SerializedName("buttonData") val buttonData: String? = null,
)
