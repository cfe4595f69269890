/*
 * Carries a bot's fallback settings as Gson reads them from JSON, each snake_case key mapped to
 * its property by a field-level SerializedName annotation.
 */
package ai.lanromex.openbot.model.pojos.external.apiresponses.botsettings

import com.google.gson.annotations.SerializedName

/**
 * Properties are nullable with null defaults, so a missing key stays null; selectedCrm, typed Any,
 * receives whatever generic map, list, string or number Gson builds.
 */
data class BotFallbackOptions(

    @field:SerializedName("email_id")
    val emailId: List<String>? = null,

    @field:SerializedName("ticket_fallback")
    val ticketFallback: Int? = null,

    @field:SerializedName("livechat_data")
    val livechatData: List<LivechatDataItem>? = null,

    @field:SerializedName("addmedia")
    val addmedia: Boolean? = null,

    @field:SerializedName("media_fallback")
    val mediaFallback: Int? = null,

    @field:SerializedName("subject")
    val subject: String? = null,

    @field:SerializedName("create_ticket")
    val createTicket: Boolean? = null,

    @field:SerializedName("live_fallback")
    val liveFallback: Int? = null,

    @field:SerializedName("selected_crm")
    val selectedCrm: Any? = null,

    @field:SerializedName("body")
    val body: String? = null,

    @field:SerializedName("mail_fallback")
    val mailFallback: Int? = null,

    @field:SerializedName("media_data")
    val mediaData: List<MediaDataItem>? = null
)
