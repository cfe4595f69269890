/*
 * Engagement post reply carrying only a nullable success flag from JSON.
 */
package ai.lanromex.openbot.model.pojos.external.apiresponses.updateengagement

import com.google.gson.annotations.SerializedName

data class PostEngageResponse(

	@field:SerializedName("success")
	val success: Boolean?
)
