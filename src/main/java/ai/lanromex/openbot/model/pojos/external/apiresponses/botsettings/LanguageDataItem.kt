/*
 * Carries one language entry from JSON, a code and a display name, either possibly null.
 */
package ai.lanromex.openbot.model.pojos.external.apiresponses.botsettings

import com.google.gson.annotations.SerializedName

data class LanguageDataItem(
	@SerializedName("language_code") val languageCode: String? = null,
	@SerializedName("language_name") val languageName: String? = null
)
