/*
 * Wraps one bot id, which Gson writes under the camelCase key botId.
 */
package ai.lanromex.openbot.model.pojos.external.apirequests.session

import com.google.gson.annotations.SerializedName

data class QueryParams(

    @SerializedName("botId")
    val botId: String
)
