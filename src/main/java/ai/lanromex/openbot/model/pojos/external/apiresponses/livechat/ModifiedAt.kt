/*
 * The escaped \$ makes Gson read a key literally named $date.
 */
package ai.lanromex.openbot.model.pojos.external.apiresponses.livechat

import com.google.gson.annotations.SerializedName

data class ModifiedAt(
    @SerializedName("\$date")
    val date: Long?
)
