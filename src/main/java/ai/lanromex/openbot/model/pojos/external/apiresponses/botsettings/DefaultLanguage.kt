/*
 * Pairs a language code with its display name, both read from JSON by Gson and null when missing.
 */
package ai.lanromex.openbot.model.pojos.external.apiresponses.botsettings

import com.google.gson.annotations.SerializedName

data class DefaultLanguage(

    @field:SerializedName("language_code")
    val languageCode: String? = null,

    @field:SerializedName("language_name")
    val languageName: String? = null
) {
    override fun toString() = "DefaultLanguage(languageCode=$languageCode, languageName=$languageName)"
}
