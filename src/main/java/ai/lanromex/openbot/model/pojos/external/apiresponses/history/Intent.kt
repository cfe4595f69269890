/*
 * Gson reads one intent from history JSON into these nullable properties.
 */
package ai.lanromex.openbot.model.pojos.external.apiresponses.history

import com.google.gson.annotations.SerializedName

/**
 * Elements of utterances stay untyped, so callers must cast them.
 */
data class Intent(@SerializedName("description")
                  val description: String?,

                  @SerializedName("intent_name")
                  val intentName: String?,

                  @SerializedName("utterances")
                  val utterances: List<Any>?)
