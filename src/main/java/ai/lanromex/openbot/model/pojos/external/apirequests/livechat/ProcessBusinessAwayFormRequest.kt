/*
 * Holds eleven nullable strings and one nullable map, which Gson turns into or reads from a single
 * JSON object, each under its snake_case key.
 */
package ai.lanromex.openbot.model.pojos.external.apirequests.livechat

import com.google.gson.annotations.SerializedName

/**
 * Any property may be missing or null. formData becomes a nested JSON object whose keys and values
 * are all strings.
 */
data class ProcessBusinessAwayFormRequest(

	@field:SerializedName("bhours_id")
	val bhoursId: String?,

	@field:SerializedName("channel")
	val channel: String?,

	@field:SerializedName("current_session_id")
	val currentSessionId: String?,

	@field:SerializedName("form_id")
	val formId: String?,

	@field:SerializedName("form_type")
	val formType: String?,

	@field:SerializedName("int_id")
	val intId: String?,

	@field:SerializedName("name")
	val name: String?,

	@field:SerializedName("session_id")
	val sessionId: String?,

	@field:SerializedName("user_id")
	val userId: String?,

	@field:SerializedName("user_team")
	val userTeam: String?,

	@field:SerializedName("socket_id")
	val socketId: String?,

	@field:SerializedName("form_data")
	val formData: Map<String, String>?
)
