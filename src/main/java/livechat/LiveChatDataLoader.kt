/*
 * Reads the live_chat_data string from the client's key-value storage and parses it into
 * ILiveChatData. A missing, blank or unparsable value gives null.
 */
package livechat

import ai.lanromex.openbot.model.pojos.internal.livechat.ILiveChatData
import com.google.gson.Gson

class LiveChatDataLoader(private val client: FeedbackSubmitter) {
    suspend fun load() =
        try {
            client.simpleKeyValueStorage.getString("live_chat_data")?.run {
                if (isBlank()) null else Gson().fromJson(this, ILiveChatData::class.java)
            }
        } catch (e: Exception) {
            null
        }
}
