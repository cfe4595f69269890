/*
 * Maps a session reply's JSON keys onto fields via Gson; each field is nullable, so absent keys
 * simply stay null.
 */
package ai.lanromex.openbot.model.pojos.external.apiresponses.session

import com.google.gson.annotations.SerializedName

data class GetSessionResponse(

	@field:SerializedName("greeting_msg")
	val greetingMsg: List<GreetingMsg>?,

	@field:SerializedName("session_id")
	val sessionId: String?,

	@field:SerializedName("session_obj")
	val sessionObj: Any?,

	@field:SerializedName("success")
	val success: Boolean?
)
