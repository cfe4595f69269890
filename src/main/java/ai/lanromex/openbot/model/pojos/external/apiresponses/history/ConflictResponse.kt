/*
 * Holds a conflict message and a list of Faq entries, both read by Gson.
 */
package ai.lanromex.openbot.model.pojos.external.apiresponses.history

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, so a missing JSON key is left as null.
 */
data class ConflictResponse(
    @SerializedName("conflict_message")
    val conflictMessage: String?,
    @SerializedName("faq_list")
    val faqList: List<Faq>?
)
