/*
 * Holds one media item's name, size, thumbnail, type and URL, each read by Gson from its
 * snake_case JSON key and left null when that key is absent.
 */
package ai.lanromex.openbot.model.pojos.external.apiresponses.livechat

import com.google.gson.annotations.SerializedName

data class ResponseX(
    @SerializedName("media_name")
    val mediaName: String?,
    @SerializedName("media_size")
    val mediaSize: String?,
    @SerializedName("media_thumbnail")
    val mediaThumbnail: String?,
    @SerializedName("media_type")
    val mediaType: String?,
    @SerializedName("media_url")
    val mediaUrl: String?
)
