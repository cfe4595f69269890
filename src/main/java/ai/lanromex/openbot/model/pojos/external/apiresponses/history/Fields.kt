/*
 * Gson fills these nullable properties from the displayAs, field_attribute and fields JSON keys,
 * and a key absent from the response leaves null.
 */
package ai.lanromex.openbot.model.pojos.external.apiresponses.history

import com.google.gson.annotations.SerializedName

data class Fields(@SerializedName("displayAs")
                  val displayAs: String?,
                  @SerializedName("field_attribute")
                  val fieldAttribute: FieldAttribute?,
                  @SerializedName("fields")
                  val fields: List<Field>?)
