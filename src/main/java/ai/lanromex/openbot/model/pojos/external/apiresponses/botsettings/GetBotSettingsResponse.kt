/*
 * Gson builds this top-level wrapper from the bot settings reply: the Data payload plus two flags,
 * each null when its key is missing.
 */
package ai.lanromex.openbot.model.pojos.external.apiresponses.botsettings

import com.google.gson.annotations.SerializedName

data class GetBotSettingsResponse(
	@SerializedName("data") val data: Data? = null,
	@SerializedName("success") val success: Boolean? = null,
	@SerializedName("dd_lang_data") val ddLangData: Boolean? = null,
)
