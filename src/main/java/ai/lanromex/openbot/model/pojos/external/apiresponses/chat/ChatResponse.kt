/*
 * Carries one chat reply decoded from JSON, with session, language and message fields, nested
 * live-chat and post-engagement objects, and a map of extra values.
 */
package ai.lanromex.openbot.model.pojos.external.apiresponses.chat

import ai.lanromex.openbot.model.pojos.external.apiresponses.history.PostEngage
import com.google.gson.annotations.SerializedName

data class ChatResponse(
	@SerializedName("session_obj")
	val sessionObj: Any? = null,
	@SerializedName("language_code")
	val languageCode: String? = null,
	@SerializedName("response")
	val response: Any? = null,
	@SerializedName("response_id")
	val responseId: Any? = null,
	@SerializedName("input_type")
	val inputType: String? = null,
	@SerializedName("response_type")
	val responseType: String? = null,
	@SerializedName("query_type")
	val queryType: String? = null,
	@SerializedName("msg_id")
	val msgId: String? = null,
	@SerializedName("process_livechat")
	val processLivechat: Boolean? = null,
	@SerializedName("livechat_response")
	val livechatResponse: LiveChatResponse? = null,
	@SerializedName("post_engage")
	val postEngage: PostEngage? = null,
	val otherDynamicFields: Map<String, Any?>
)
