/*
 * Gson maps entity_name and an untyped variations list into this class, so list items take
 * whatever JSON shape arrives.
 */
package ai.lanromex.openbot.model.pojos.external.apiresponses.history

import com.google.gson.annotations.SerializedName

data class Entity(
    @SerializedName("entity_name")
    val entityName: String?,
    @SerializedName("variations")
    val variations: List<Any?>?
)
