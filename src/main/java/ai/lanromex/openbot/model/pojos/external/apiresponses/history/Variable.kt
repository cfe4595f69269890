/*
 * Gson fills mapTo from the JSON key map_to. Either field stays null when its key is absent.
 */
package ai.lanromex.openbot.model.pojos.external.apiresponses.history

import com.google.gson.annotations.SerializedName

data class Variable(
    @field:SerializedName("map_to")
    val mapTo: String?,
    @field:SerializedName("variable")
    val variable: String?
)
