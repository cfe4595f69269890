/*
 * Calls the autocomplete endpoint through the shared Retrofit client and maps each returned entry
 * to an IFaqAutoCompleteItem. Any non-200 response, a body whose success flag is not true, or a
 * thrown exception gives null.
 */
package livechat

import ai.lanromex.openbot.model.pojos.external.apirequests.faqautocomplete.AutoCompleteFaqRequest
import ai.lanromex.openbot.model.pojos.internal.faqautocomplete.IFaqAutoCompleteItem
import api.AutoCompleteApi
import app.client.ApiClient

/** FAQ suggestions for what the user is typing; null when the request fails. */
class FaqAutoCompleteFetcher(
    private val intId: String?,
    private val sessionId: String?,
    private val userInput: String
) {
    suspend fun run(): List<IFaqAutoCompleteItem>? =
        try {
            val response = ApiClient.provider.getInstance().retrofit.create(AutoCompleteApi::class.java)
                .autoComplete(AutoCompleteFaqRequest(intId, sessionId, userInput))
            // A successful body with no data gives an empty list, not null.
            if (!response.isSuccessful || response.code() != 200 || response.body()?.success != true) null
            else response.body()?.data.orEmpty().map { IFaqAutoCompleteItem(it.fAQID, it.journeyID, it.journeyName, it.question) }
        } catch (e: Exception) {
            null
        }
}
