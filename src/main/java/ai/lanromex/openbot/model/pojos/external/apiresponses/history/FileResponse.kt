/*
 * Gson fills these nullable properties from the file_format, file_size and name keys; file_size is
 * a Double, so a fractional size parses.
 */
package ai.lanromex.openbot.model.pojos.external.apiresponses.history

import com.google.gson.annotations.SerializedName

data class FileResponse(@SerializedName("file_format")
                        val fileFormat: String?,
                        @SerializedName("file_size")
                        val fileSize: Double?,
                        @SerializedName("name")
                        val name: String?)
