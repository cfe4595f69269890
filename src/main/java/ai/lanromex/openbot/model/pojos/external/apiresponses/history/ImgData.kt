/*
 * Gson fills data, image_type and index from the JSON, while variables is typed Any and so holds
 * an untyped map, list or primitive.
 */
package ai.lanromex.openbot.model.pojos.external.apiresponses.history

import com.google.gson.annotations.SerializedName

data class ImgData(@SerializedName("data")
                   val data: String?,
                   @SerializedName("image_type")
                   val imageType: String?,
                   @SerializedName("index")
                   val index: Int?,
                   @SerializedName("variables")
                   val variables: Any?)
