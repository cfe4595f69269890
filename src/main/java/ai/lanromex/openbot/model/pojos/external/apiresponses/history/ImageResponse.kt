/*
 * Gson fills these nullable properties from file_format, file_size and name; here file_size is an
 * Int, unlike FileResponse's Double, so a whole number is expected.
 */
package ai.lanromex.openbot.model.pojos.external.apiresponses.history

import com.google.gson.annotations.SerializedName

data class ImageResponse(@SerializedName("file_format")
                         val fileFormat: String?,
                         @SerializedName("file_size")
                         val fileSize: Int?,
                         @SerializedName("name")
                         val name: String?)
