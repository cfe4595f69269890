/*
 * Gson fills these nullable fields from the URL_link and URL_text keys; an absent key leaves null.
 */
package ai.lanromex.openbot.model.pojos.external.apiresponses.history

import com.google.gson.annotations.SerializedName

data class AdvancedUrlRespond(
    @SerializedName("URL_link")
    val uRLLink: String?,
    @SerializedName("URL_text")
    val uRLText: String?
)
