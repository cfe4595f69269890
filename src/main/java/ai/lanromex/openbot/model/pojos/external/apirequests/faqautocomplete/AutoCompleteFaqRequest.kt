/*
 * Holds the body of an FAQ autocomplete request, where each nullable property is written under the
 * snake_case JSON key named in its @SerializedName annotation.
 */
package ai.lanromex.openbot.model.pojos.external.apirequests.faqautocomplete

import com.google.gson.annotations.SerializedName

data class AutoCompleteFaqRequest(
    @SerializedName("int_id")
    val intId: String?,
    @SerializedName("session_id")
    val sessionId: String?,
    @SerializedName("user_input")
    val userInput: String?
)
