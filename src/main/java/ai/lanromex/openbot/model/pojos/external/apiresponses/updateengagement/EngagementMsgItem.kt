/*
 * One engagement message; data is Any, so Gson fills it with generic maps, lists or primitives.
 */
package ai.lanromex.openbot.model.pojos.external.apiresponses.updateengagement

import com.google.gson.annotations.SerializedName

data class EngagementMsgItem(

	@field:SerializedName("data")
	val data: Any? = null,

	@field:SerializedName("response_id")
	val responseId: String? = null,

	@field:SerializedName("respondType")
	val respondType: String? = null
)
