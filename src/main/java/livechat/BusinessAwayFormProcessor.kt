/*
 * Builds a business-away form request from the stored away data, posts it through the live chat
 * API, and turns the reply into chat items. A list reply is handed to the client's response
 * converter as form items with the SAVE_BUSINESS_AWAY_SOCKET submit type. A map reply is turned
 * into BusinessAwayFormResponse and becomes a single message item. Any rejected reply or thrown
 * exception yields null.
 */
package livechat

import ai.lanromex.openbot.model.pojos.external.apirequests.livechat.ProcessBusinessAwayFormRequest
import ai.lanromex.openbot.model.pojos.external.apiresponses.livechat.BusinessAwayFormResponse
import ai.lanromex.openbot.model.pojos.internal.chat.IChatFormItem
import ai.lanromex.openbot.model.pojos.internal.chat.IChatItem
import ai.lanromex.openbot.model.pojos.internal.chat.IMessageItem
import ai.lanromex.openbot.model.pojos.internal.livechat.ILiveChatBusinessAwayData
import api.LiveChatApi
import app.client.ApiClient
import com.google.gson.Gson
import com.google.gson.internal.LinkedTreeMap
import java.util.Date

class BusinessAwayFormProcessor(
    private val awayData: ILiveChatBusinessAwayData,
    private val client: FeedbackSubmitter
) {
    suspend fun process(): ArrayList<IChatItem>? {
        try {
            // Every field except socketId and formData is copied straight from awayData; those two
            // are always sent as null.
            val request = ProcessBusinessAwayFormRequest(
                bhoursId = awayData.bHoursId,
                channel = awayData.channel,
                currentSessionId = awayData.currentSessionId,
                formId = awayData.formId,
                formType = awayData.formType,
                intId = awayData.intId,
                name = awayData.name,
                sessionId = awayData.sessionId,
                userId = awayData.userId,
                userTeam = awayData.userTeam,
                socketId = null,
                formData = null
            )
            val response =
                ApiClient.provider.getInstance().retrofit.create(LiveChatApi::class.java).processBusinessAwayForm(request)
            // All three checks must pass: HTTP success, exactly 200 (a 201 still returns null),
            // and a body whose success flag is true. A missing body counts as failure.
            if (!response.isSuccessful || response.code() != 200 || response.body()?.success != true) return null
            else return response.body()?.response.run {
                when (this) {
                    is List<*> -> ArrayList<IChatItem>().apply {
                        // this@run is the raw reply list from the server, while chatItems is the
                        // new empty list that apply returns once the converter has filled it.
                        client.chatResponseConverter.addFormItems(
                            responds = this@run,
                            chatItems = this,
                            submitType = IChatFormItem.SubmitType.SAVE_BUSINESS_AWAY_SOCKET,
                            liveChatForm = awayData
                        )
                    }

                    is LinkedTreeMap<*, *> -> Gson().fromJson(
                        Gson().toJson(this),
                        BusinessAwayFormResponse::class.java
                    ).run {
                        // Only a text reply with subtype ConversationalForm and non-null response
                        // text produces an item. Any other combination returns null, not an empty
                        // list.
                        if (this.response == null || responseType != "text"
                            || responseSubtype != "ConversationalForm"
                        ) null else arrayListOf<IChatItem>(
                            IMessageItem(this.response, true, true, false, false, Date(), false, true, false)
                        )
                    }

                    else -> null
                }
            }
        } catch (e: Exception) {
            // Network, Gson and converter errors all end here, so a caller cannot tell a failure
            // from an unusable reply.
            return null
        }
    }
}
