/*
 * Builds the chat's welcome items from the engagement API. It posts an empty list with the stored
 * user and session ids and the owner's bot id. It then turns each returned engagement message into
 * a text, image or video item. A failed request yields null instead of throwing.
 */
package app.chat

import ai.lanromex.openbot.model.pojos.external.apirequests.updateengagement.UpdateEngagementRequest
import ai.lanromex.openbot.model.pojos.internal.engagement.IWelcomeDataItem
import ai.lanromex.openbot.model.pojos.internal.engagement.IWelcomeDataItem.IWelcomeDataType
import api.EngagementApi
import app.client.ApiClient
import app.client.BackendUrl

class FetchWelcomeItems(
    private val owner: OpenBotViewModel,
) {
    // Sends the user's session to update_engagement; its engagement messages are the welcome items
    suspend fun run(): List<IWelcomeDataItem>? {
        // A new EngagementApi proxy is created from the shared Retrofit instance on every call.
        val repository = ApiClient.provider.getInstance().retrofit.create(EngagementApi::class.java)
        val botId = owner.botId
        val userId = owner.sessionStore.value.storage.getString("user_id")
        val sessionId = owner.sessionStore.value.storage.getString("session_id")
        val response = try {
            repository.updateEngagement(UpdateEngagementRequest(emptyList(), userId, sessionId, botId)).body()
        } catch (e: Exception) {
            null // no welcome items when the engagement can't be had
        }
        // Messages from all response entries are joined into one list. A null body gives null, and
        // entries without messages add nothing.
        return response?.flatMap { it.engagementMsg.orEmpty() }
            ?.mapNotNull { msg ->
                val data = msg.data as? String ?: return@mapNotNull null
                // A message is dropped if its data is not a String or its respondType is null or
                // unknown. The type is matched ignoring case, so "Image" counts as image. For
                // image and video, the data is a path appended after /dmp_backend/ on the backend
                // base URL, so "a.png" becomes <base>/dmp_backend/a.png.
                when (msg.respondType?.lowercase()) {
                    "text" -> IWelcomeDataItem(IWelcomeDataType.TEXT, data)
                    "image" -> IWelcomeDataItem(IWelcomeDataType.IMAGE, "${BackendUrl.or("https://backend.chatbot.example")}/dmp_backend/$data")
                    "video" -> IWelcomeDataItem(IWelcomeDataType.VIDEO, "${BackendUrl.or("https://backend.chatbot.example")}/dmp_backend/$data")
                    else -> null
                }
            }
    }
}
