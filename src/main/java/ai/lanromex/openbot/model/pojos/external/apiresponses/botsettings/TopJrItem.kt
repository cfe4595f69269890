/*
 * Holds one topic entry decoded by Gson; every field is nullable and stays null when its JSON key
 * is absent.
 */
package ai.lanromex.openbot.model.pojos.external.apiresponses.botsettings

import com.google.gson.annotations.SerializedName

data class TopJrItem(
	@SerializedName("topic_no")
	val topicNo: Int? = null,
	@SerializedName("response_id")
	val responseId: String? = null,
	@SerializedName("new_topic")
	val newTopic: String? = null,
	@SerializedName("topic")
	val topic: String? = null,
	@SerializedName("int_id")
	val intId: String? = null,
	@SerializedName("new_tag")
	val newTag: Boolean? = null
)
