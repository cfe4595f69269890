/*
 * Holds one file_list entry: a nullable list of nullable Cover_Photo strings.
 */
package ai.lanromex.openbot.model.pojos.external.apiresponses.form

import com.google.gson.annotations.SerializedName

data class File(
    @SerializedName("Cover_Photo")
    val coverPhoto: List<String?>?
)
