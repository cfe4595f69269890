/*
 * Describes a video entry in a history API response. Gson reads snake_case JSON keys into the
 * camelCase properties below.
 */
package ai.lanromex.openbot.model.pojos.external.apiresponses.history

import com.google.gson.annotations.SerializedName

/**
 * Each property is nullable to allow missing keys. Gson parses the file_size key as an Int.
 */
data class VideoResponse(
    @field:SerializedName("description")
    val description: String?,
    @field:SerializedName("file_format")
    val fileFormat: String?,
    @field:SerializedName("file_path")
    val filePath: String?,
    @field:SerializedName("file_size")
    val fileSize: Int?,
    @field:SerializedName("name")
    val name: String?,
    @field:SerializedName("title")
    val title: String?,
    @field:SerializedName("video_type")
    val videoType: String?
)
