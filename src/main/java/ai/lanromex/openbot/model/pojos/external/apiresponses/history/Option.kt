/*
 * Describes one selectable option as Gson reads it from JSON, with each property filled from its
 * annotated key.
 */
package ai.lanromex.openbot.model.pojos.external.apiresponses.history

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable, so a key absent from the JSON leaves null; checked is read as a
 * boolean while selected stays a string.
 */
data class Option(@SerializedName("checked")
                  val checked: Boolean?,

                  @SerializedName("fieldid")
                  val fieldid: String?,

                  @SerializedName("label")
                  val label: String?,

                  @SerializedName("labelname")
                  val labelname: String?,

                  @SerializedName("name")
                  val name: String?,

                  @SerializedName("optionid")
                  val optionid: String?,

                  @SerializedName("selected")
                  val selected: String?,

                  @SerializedName("value")
                  val value: String?)
