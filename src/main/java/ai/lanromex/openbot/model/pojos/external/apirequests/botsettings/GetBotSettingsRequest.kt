/*
 * Holds the int_id and language_code sent when asking for bot settings; both default to null.
 */
package ai.lanromex.openbot.model.pojos.external.apirequests.botsettings

import com.google.gson.annotations.SerializedName

data class GetBotSettingsRequest(
    @SerializedName("int_id")
    val intId : String? = null,
    @SerializedName("language_code")
    val languageCode : String? = null
    )
