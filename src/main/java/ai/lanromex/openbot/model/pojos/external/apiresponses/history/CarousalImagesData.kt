/*
 * Gson parses an object with action, name and a carousel_data array of CarouselData entries; each
 * field may arrive null.
 */
package ai.lanromex.openbot.model.pojos.external.apiresponses.history

import com.google.gson.annotations.SerializedName

data class CarousalImagesData(
    @SerializedName("action")
    val action: String?,
    @SerializedName("carousel_data")
    val carouselData: List<CarouselData>?,
    @SerializedName("name")
    val name: String?
)
