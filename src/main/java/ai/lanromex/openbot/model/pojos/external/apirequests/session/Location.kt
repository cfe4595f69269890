/*
 * Coordinate pair that Gson writes as two JSON numbers under their own names.
 */
package ai.lanromex.openbot.model.pojos.external.apirequests.session

import com.google.gson.annotations.SerializedName

data class Location(

    @SerializedName("latitude")
    val latitude: Double,

    @SerializedName("longitude")
    val longitude: Double
)
