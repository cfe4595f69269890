/*
 * Gson request body for a session, nesting a Location and QueryParams; every property is non-null,
 * so callers must supply all four.
 */
package ai.lanromex.openbot.model.pojos.external.apirequests.session

import com.google.gson.annotations.SerializedName

data class GetSessionRequest(

    @SerializedName("int_id")
    val intId: String,

    @SerializedName("user_id")
    val userId: String,

    @SerializedName("location")
    val location: Location,

    @SerializedName("query_params")
    val queryParams: QueryParams
)
