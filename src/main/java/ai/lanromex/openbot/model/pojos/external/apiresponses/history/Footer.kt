/*
 * Gson fills type and value from the matching JSON keys, leaving null where a key is absent.
 */
package ai.lanromex.openbot.model.pojos.external.apiresponses.history

import com.google.gson.annotations.SerializedName

data class Footer(@SerializedName("type")
                  val type: String?,
                  @SerializedName("value")
                  val value: String?)
