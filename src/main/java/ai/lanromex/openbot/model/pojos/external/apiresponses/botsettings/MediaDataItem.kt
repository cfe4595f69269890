/*
 * Holds one media entry: a type string and an untyped data value whose runtime type follows the
 * JSON.
 */
package ai.lanromex.openbot.model.pojos.external.apiresponses.botsettings

import com.google.gson.annotations.SerializedName

data class MediaDataItem(
	@SerializedName("data") val data: Any? = null,
	@SerializedName("type") val type: String? = null
)
