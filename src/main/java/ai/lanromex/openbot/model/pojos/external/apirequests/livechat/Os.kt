/*
 * Name and version strings that Gson serializes under keys of the same names.
 */
package ai.lanromex.openbot.model.pojos.external.apirequests.livechat

import com.google.gson.annotations.SerializedName

data class Os(

	@field:SerializedName("name")
	val name: String?,

	@field:SerializedName("version")
	val version: String?
)
