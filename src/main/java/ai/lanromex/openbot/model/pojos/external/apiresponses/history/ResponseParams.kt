/*
 * Holds four nullable strings that Gson reads from JSON keys such as "Search Location", whose
 * spaces need SerializedName.
 */
package ai.lanromex.openbot.model.pojos.external.apiresponses.history

import com.google.gson.annotations.SerializedName

data class ResponseParams(
    @SerializedName("Search")
    val search: String?,
    @SerializedName("Search Location")
    val searchLocation: String?,
    @SerializedName("Select")
    val select: String?,
    @SerializedName("Submit")
    val submit: String?
)
