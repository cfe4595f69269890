/*
 * Gson target for a journey reply, and every field in it is nullable.
 */
package ai.lanromex.openbot.model.pojos.external.apiresponses.botfeedback

import com.google.gson.annotations.SerializedName

/**
 * The JSON keys mix styles: call_journey is snake_case, but journeyName stays camelCase.
 */
data class JourneyResponse(
    @SerializedName("call_journey")
    val callJourney: Boolean?,

    @SerializedName("journey")
    val journey: String?,

    @SerializedName("journeyName")
    val journeyName: String?
)
