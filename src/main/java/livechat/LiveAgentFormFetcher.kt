/*
 * Asks the live chat API for live-agent connection details for one bot and chat, and copies the
 * returned fields into an ILiveChatForm. A rejected response, a missing payload or any exception
 * yields null.
 */
package livechat

import ai.lanromex.openbot.model.pojos.external.apirequests.livechat.LiveAgentConnectionDetailsRequest
import ai.lanromex.openbot.model.pojos.internal.livechat.ILiveChatForm
import api.LiveChatApi
import app.client.ApiClient

class LiveAgentFormFetcher(private val botId: String, private val chatId: String) {
    suspend fun fetch(): ILiveChatForm? =
        try {
            val response =
                ApiClient.provider.getInstance().retrofit.create(LiveChatApi::class.java)
                    .getLiveAgentConnectionDetails(
                        LiveAgentConnectionDetailsRequest(botId, chatId)
                    )
            // Success needs HTTP success, exactly code 200 and a true success flag in the body.
            if (!response.isSuccessful || response.code() != 200 || response.body()?.success != true) null
            else {
                // This shadows the outer response with the body's payload. If the payload is null,
                // fetch itself returns null.
                val response = response.body()?.response ?: return null
                // The last two constructor arguments are positional and always null.
                ILiveChatForm(
                    displayField = response.displayField,
                    displayOutput = response.displayOutput,
                    field = response.field,
                    formData = response.formData,
                    inputMethod = response.inputMethod,
                    inputType = response.inputType,
                    settingId = response.settingId,
                    value = response.value,
                    null,
                    null
                )
            }
        } catch (e: Exception) {
            null
        }
}
