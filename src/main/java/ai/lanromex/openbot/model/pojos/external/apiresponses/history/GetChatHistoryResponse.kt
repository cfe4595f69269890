/*
 * Top-level response object Gson builds from JSON, with chat_data parsed into ChatData entries and
 * success into a nullable Boolean.
 */
package ai.lanromex.openbot.model.pojos.external.apiresponses.history

import com.google.gson.annotations.SerializedName

/**
 * Because feedback is typed Any, Gson stores its JSON untyped, as maps, lists or primitives.
 */
data class GetChatHistoryResponse(@SerializedName("chat_data")
                                  val chatData: List<ChatData>?,
                                  @SerializedName("feedback")
                                  val feedback: Any?,
                                  @SerializedName("success")
                                  val success: Boolean?)
