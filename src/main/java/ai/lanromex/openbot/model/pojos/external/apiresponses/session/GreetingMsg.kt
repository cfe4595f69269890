/*
 * One greeting entry in a session reply: message text plus its response id.
 */
package ai.lanromex.openbot.model.pojos.external.apiresponses.session

import com.google.gson.annotations.SerializedName

data class GreetingMsg(

	@field:SerializedName("GreetingMessage")
	val greetingMessage: String?,

	@field:SerializedName("response_id")
	val responseId: String?
)
