/*
 * Gson builds one carousel entry from image strings, an ImgData object and a nullable list of
 * ButtonData.
 */
package ai.lanromex.openbot.model.pojos.external.apiresponses.history

import com.google.gson.annotations.SerializedName

/**
 * image_data (a string) and img_data (an ImgData object) are distinct keys mapped to separate
 * fields.
 */
data class CarouselData(
    @SerializedName("button_data")
    val buttonData: List<ButtonData>?,
    @SerializedName("image_data")
    val imageData: String?,
    @SerializedName("image_details")
    val imageDetails: String?,
    @SerializedName("image_name")
    val imageName: String?,
    @SerializedName("img_data")
    val imgData: ImgData?
)
