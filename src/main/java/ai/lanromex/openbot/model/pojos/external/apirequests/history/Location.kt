/*
 * Carries the latitude and longitude pair that the chat history request nests under its location
 * key.
 */
package ai.lanromex.openbot.model.pojos.external.apirequests.history

import com.google.gson.annotations.SerializedName

data class Location(
    @SerializedName("latitude")
    val latitude: Int? = null,
    @SerializedName("longitude")
    val longitude: Int? = null
)
