/*
 * Carries browser name and version strings for Gson; each is nullable, so absent JSON keys become
 * null.
 */
package ai.lanromex.openbot.model.pojos.external.apirequests.livechat

import com.google.gson.annotations.SerializedName

data class Browser(
    @SerializedName("major")
    val major: String?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("version")
    val version: String?
)
