/*
 * Pairs a rule id with a timeinsec count that Gson reads as a nullable Int.
 */
package ai.lanromex.openbot.model.pojos.external.apiresponses.history

import com.google.gson.annotations.SerializedName

data class PostEngage(@SerializedName("rule_id")
                      val ruleId: String?,

                      @SerializedName("timeinsec")
                      val timeinsec: Int?)
