/*
 * Pairs two nullable string-to-string maps, which Gson maps to the keys en_val and trans_val, and
 * prints each through the map's own toString.
 */
package ai.lanromex.openbot.model.pojos.external.apirequests.chat.tabularinfo

import com.google.gson.annotations.SerializedName

data class SelectedDimensions(
    @SerializedName("en_val")
    val enVal: Map<String, String>?,
    @SerializedName("trans_val")
    val transVal: Map<String, String>?
) {
    override fun toString(): String =
        "SelectedDimensions(enVal=$enVal" +
                ", transVal=$transVal" +
                ")"
}
