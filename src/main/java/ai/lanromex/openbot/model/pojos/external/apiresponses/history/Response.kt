/*
 * Top-level history response body that Gson builds from JSON, mapping each snake_case key to a
 * property through its annotation.
 */
package ai.lanromex.openbot.model.pojos.external.apiresponses.history

import com.google.gson.annotations.SerializedName

/**
 * All properties are nullable, so missing keys arrive as null; dialogues, entity and intent are
 * arrays of arrays, and node_id is read as an Int while the other ids stay strings.
 */
data class Response(@SerializedName("dialogues")
                    val dialogues: List<List<Dialogue>>?,

                    @SerializedName("entity")
                    val entity: List<List<Entity>>?,

                    @SerializedName("fields")
                    val fields: Fields?,

                    @SerializedName("input_id")
                    val inputId: String?,

                    @SerializedName("intent")
                    val intent: List<List<Intent>>?,

                    @SerializedName("journey_id")
                    val journeyId: String?,

                    @SerializedName("journey_name")
                    val journeyName: String?,

                    @SerializedName("language_code")
                    val languageCode: String?,

                    @SerializedName("msg_id")
                    val msgId: String?,

                    @SerializedName("node_id")
                    val nodeId: Int?,

                    @SerializedName("title")
                    val title: String?)
