/*
 * Pairs a team name with its translated form; Gson matches the second field only on the key
 * spelled exactly traslated_team.
 */
package ai.lanromex.openbot.model.pojos.external.apiresponses.livechat

import com.google.gson.annotations.SerializedName

data class Team(
    @SerializedName("team")
    val team: String?,
    @SerializedName("traslated_team")
    val traslatedTeam: String?
)
