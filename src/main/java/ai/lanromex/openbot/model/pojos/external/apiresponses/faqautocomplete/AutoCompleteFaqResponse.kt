/*
 * Wraps an FAQ autocomplete reply: a nullable success flag and a nullable list of this package's
 * Data entries.
 */
package ai.lanromex.openbot.model.pojos.external.apiresponses.faqautocomplete

import com.google.gson.annotations.SerializedName

data class AutoCompleteFaqResponse(
    @SerializedName("data")
    val data: List<Data>?,
    @SerializedName("success")
    val success: Boolean?
)
