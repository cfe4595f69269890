/*
 * Gson maps four nested JSON sections into this class, each into its own type; a missing section
 * stays null.
 */
package ai.lanromex.openbot.model.pojos.external.apiresponses.history

import com.google.gson.annotations.SerializedName

data class FieldAttribute(
    @SerializedName("body")
    val body: Body?,
    @SerializedName("call_to_text")
    val callToText: CallToText?,
    @SerializedName("footer")
    val footer: Footer?,
    @SerializedName("header")
    val header: Header?
)
