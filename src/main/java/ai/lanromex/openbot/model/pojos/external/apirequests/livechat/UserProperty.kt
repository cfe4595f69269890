/*
 * Groups device, location, engagement, intent and entity details about a live-chat user for Gson,
 * using snake_case keys.
 */
package ai.lanromex.openbot.model.pojos.external.apirequests.livechat

import com.google.gson.annotations.SerializedName

/**
 * The entity list accepts elements of any type, including nulls.
 */
data class UserProperty(
    @SerializedName("device_info")
    val deviceInfo: DeviceInfo?,
    @SerializedName("engagement_info")
    val engagementInfo: List<EngagementInfo>?,
    @SerializedName("entity")
    val entity: List<Any?>?,
    @SerializedName("intent")
    val intent: List<String>?,
    @SerializedName("location_info")
    val locationInfo: LocationInfo?
)
