/*
 * Holds a bot's fallback settings from the bot-settings API response; Gson maps each snake_case
 * JSON key to a camelCase property through @SerializedName.
 */
package ai.lanromex.openbot.model.pojos.external.apiresponses.botsettings

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable and defaults to null, so a key missing from the JSON leaves it null;
 * livechatData holds typed LivechatDataItem entries, while mediaData stays untyped.
 */
data class InterfaceFallbackOptions(
	@SerializedName("email_id") val emailId: List<String?>? = null,
	@SerializedName("ticket_fallback") val ticketFallback: Int? = null,
	@SerializedName("livechat_data") val livechatData: List<LivechatDataItem?>? = null,
	@SerializedName("addmedia") val addmedia:Boolean? = null,
	@SerializedName("media_fallback") val mediaFallback: Int? = null,
	@SerializedName("subject") val subject: String? = null,
	@SerializedName("create_ticket") val createTicket: Boolean? = null,
	@SerializedName("live_fallback") val liveFallback: Int? = null,
	@SerializedName("selected_crm") val selectedCrm: String? = null,
	@SerializedName("body") val body: String? = null,
	@SerializedName("mail_fallback") val mailFallback: Int? = null,
	@SerializedName("media_data") val mediaData: List<Any?>? = null
)
