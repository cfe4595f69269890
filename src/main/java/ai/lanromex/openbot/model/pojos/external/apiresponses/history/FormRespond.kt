/*
 * Gson builds children as a list of Children objects and reads rowid as a string; absent keys stay
 * null.
 */
package ai.lanromex.openbot.model.pojos.external.apiresponses.history

import com.google.gson.annotations.SerializedName

data class FormRespond(@SerializedName("children")
                       val children: List<Children>?,
                       @SerializedName("rowid")
                       val rowid: String?)
