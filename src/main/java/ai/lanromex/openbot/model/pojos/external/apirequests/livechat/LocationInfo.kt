/*
 * Nullable latitude and longitude doubles that Gson reads and writes under JSON keys of the same
 * names.
 */
package ai.lanromex.openbot.model.pojos.external.apirequests.livechat

import com.google.gson.annotations.SerializedName

data class LocationInfo(

	@field:SerializedName("latitude")
	val latitude: Double?,

	@field:SerializedName("longitude")
	val longitude: Double?
)
