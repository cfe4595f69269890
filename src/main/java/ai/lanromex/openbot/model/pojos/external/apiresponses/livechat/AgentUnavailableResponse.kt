/*
 * Gson fills this from a JSON reply, matching each snake_case key through its SerializedName,
 * while nested objects decode into their own types.
 */
package ai.lanromex.openbot.model.pojos.external.apiresponses.livechat

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable, so a key absent from the JSON stays null and each read needs a null
 * check.
 */
data class AgentUnavailableResponse(
    @SerializedName("away_msg")
    val awayMsg: AwayMsg?,
    @SerializedName("bhours_id")
    val bhoursId: String?,
    @SerializedName("bhours_name")
    val bhoursName: String?,
    @SerializedName("enable_user_info")
    val enableUserInfo: Boolean?,
    @SerializedName("form_data")
    val formData: FormData?,
    @SerializedName("hours_data")
    val hoursData: List<HoursData>?,
    @SerializedName("is_active")
    val isActive: Boolean?,
    @SerializedName("is_default")
    val isDefault: Boolean?,
    @SerializedName("modified_at")
    val modifiedAt: ModifiedAt?,
    @SerializedName("thank_you_message")
    val thankYouMessage: ThankYouMessage?,
    @SerializedName("timezone_data")
    val timezoneData: String?
)
