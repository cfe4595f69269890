/*
 * Gson fills this survey setting from JSON; all four fields are nullable and stay null when their
 * key is absent.
 */
package ai.lanromex.openbot.model.pojos.external.apiresponses.botsettings

import com.google.gson.annotations.SerializedName

/**
 * csatDetails is typed Any?, so Gson returns whatever shape the JSON holds, such as a map, list,
 * string or number.
 */
data class FeedbackCSATSetting(
	@SerializedName("show_survey") val showSurvey: Boolean? = null,
	@SerializedName("csat_questions") val csatQuestions: String? = null,
	@SerializedName("csat_details") val csatDetails: Any? = null,
	@SerializedName("csat_on") val csatOn: String? = null,
)
