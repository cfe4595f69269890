/*
 * Pairs a live-chat section with a form name, each null when its key is absent.
 */
package ai.lanromex.openbot.model.pojos.external.apiresponses.botsettings

import com.google.gson.annotations.SerializedName

data class LivechatDataItem(
	@SerializedName("section") val section: String? = null,
	@SerializedName("form_name") val formName: String? = null
)
