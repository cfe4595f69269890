/*
 * Holds a page's engagement figures and URL as nullable, Gson-mapped fields whose JSON keys match
 * the property names.
 */
package ai.lanromex.openbot.model.pojos.external.apirequests.livechat

import com.google.gson.annotations.SerializedName

data class EngagementInfo (
    @SerializedName("objUpdatedAt") val objUpdatedAt: Long?,
    @SerializedName("pageViewsCount") val pageViewsCount: Int?,
    @SerializedName("timeOnPage") val timeOnPage: Int?,
    @SerializedName("url") val url: String?,
)
