/*
 * Holds the payload of a bot-settings response, including the BotSetting object, analytics data,
 * the topJr list and journey strings, each bound to its JSON key by SerializedName and null when
 * absent.
 */
package ai.lanromex.openbot.model.pojos.external.apiresponses.botsettings

import com.google.gson.annotations.SerializedName

data class Data(

    @field:SerializedName("top_jr")
    val topJr: List<TopJrItem>? = null,

    @field:SerializedName("BotSetting")
    val botSetting: BotSetting? = null,

    @field:SerializedName("analytics_data")
    val analyticsData: AnalyticsData? = null,

    @field:SerializedName("dd_lang_data")
    val ddLangData: Boolean? = null,

    @field:SerializedName("journeyName")
    val journeyName: String? = null,

    @field:SerializedName("journey")
    val journey: String? = null
) {
    /**
     * Prints all six properties in declaration order, each nested value through its own toString.
     */
    override fun toString() =
        "Data(" +
                "topJr=$topJr, " +
                "botSetting=$botSetting, " +
                "analyticsData=$analyticsData, " +
                "ddLangData=$ddLangData, " +
                "journeyName=$journeyName, " +
                "journey=$journey" +
                ")"
}
