/*
 * Describes one analytics script entry from the bot settings JSON, with Gson mapping its
 * snake_case keys to camelCase properties.
 */
package ai.lanromex.openbot.model.pojos.external.apiresponses.botsettings

import com.google.gson.annotations.SerializedName

/**
 * Every property defaults to null, so constructing it with no arguments gives an empty entry.
 */
data class AnalyticsData(
    @SerializedName("script_id")
    val scriptId: String? = null,

    @SerializedName("script_channel")
    val scriptChannel: String? = null,

    @SerializedName("analytics_script")
    val analyticsScript: String? = null,

    @SerializedName("script_name")
    val scriptName: String? = null,

    @SerializedName("tag_manager")
    val tagManager: String? = null
)
