/*
 * Holds a live chat session's ids and settings; every field is nullable, and formData can be of
 * any type.
 */
package ai.lanromex.openbot.model.pojos.internal.livechat

data class ILiveChatSession(
  val currentSessionId: String?,
  val displayOutput: String?,
  val fetchApi: Boolean?,
  val formData: Any?,
  val settingId: String?,
  val userName: String?,
  val socketId:String?
)
