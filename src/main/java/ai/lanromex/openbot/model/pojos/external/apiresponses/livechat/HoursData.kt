/*
 * Gson fills this from days, start_time and end_time; times stay raw, unparsed, nullable strings.
 */
package ai.lanromex.openbot.model.pojos.external.apiresponses.livechat

import com.google.gson.annotations.SerializedName

data class HoursData(
    @SerializedName("days")
    val days: List<String?>?,
    @SerializedName("end_time")
    val endTime: String?,
    @SerializedName("start_time")
    val startTime: String?
)
