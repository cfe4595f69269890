/*
 * Holds one quick-menu entry decoded by Gson, with each nullable field left null when its JSON key
 * is absent.
 */
package ai.lanromex.openbot.model.pojos.external.apiresponses.botsettings

import com.google.gson.annotations.SerializedName

data class QuickMenuListItem(
	@SerializedName("journey")
	val journey: String? = null,
	@SerializedName("response_id")
	val responseId: String? = null,
	@SerializedName("topic")
	val topic: String? = null,
	@SerializedName("journey_positon")
	val journeyPositon: Int? = null,
	@SerializedName("journey_image_name")
	val journeyImageName: String? = null
)
