/*
 * Declares a Retrofit endpoint that posts an autocomplete request as the JSON body and returns the
 * HTTP response wrapping the parsed result.
 */
package api

import ai.lanromex.openbot.model.pojos.external.apirequests.faqautocomplete.AutoCompleteFaqRequest
import ai.lanromex.openbot.model.pojos.external.apiresponses.faqautocomplete.AutoCompleteFaqResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface AutoCompleteApi {

   @POST("chatbot_backend/autocomplete")
   suspend fun autoComplete(@Body request: AutoCompleteFaqRequest) : Response<AutoCompleteFaqResponse>
}
