/*
 * Sends one user message to the live-chat agent by building a LiveChatMessageRequest, turning it
 * into JSON with Gson and emitting it on botSession as "livechat_user". The agent fields come from
 * liveChatData, and the user and session fields come from the constructor. invoke suspends until
 * botSession.emitToChannel resumes the continuation with a Boolean, and that Boolean is the
 * result. The whole exchange is capped at 30 seconds.
 */
package livechat

import ai.lanromex.openbot.model.pojos.external.apirequests.livechat.AgentDetails
import ai.lanromex.openbot.model.pojos.external.apirequests.livechat.LiveChatMessageRequest
import ai.lanromex.openbot.model.pojos.external.apirequests.livechat.LiveChatPhotoInput
import ai.lanromex.openbot.model.pojos.internal.livechat.ILiveChatData
import ai.lanromex.openbot.model.pojos.internal.livechat.ILiveChatMediaData
import com.google.gson.Gson
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import repository.BotSession
import app.util2.getCurrentIsoTimestamp
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Emits a user message (text or uploaded media) to the live-chat agent as `livechat_user`. */
class SendChatMessageWithTimeout(
    private val liveChatData: ILiveChatData?,
    private val intId: String?,
    private val intName: String?,
    private val prevLangCode: String?,
    private val savedMessage: Any?,
    private val messageText: String?,
    private val messageType: String?,
    private val sessionId: String?,
    private val sessionObj: Any?,
    private val userId: String?,
    private val userLang: String?,
    private val userLangCode: String?,
    private val botSession: BotSession,
) {
    /**
     * withTimeoutOrNull returns null if the block has not finished within 30,000 ms, and the elvis
     * operator turns that into false. A caller therefore gets the same false for a timeout as for
     * a failure reported through the continuation.
     */
    suspend operator fun invoke(): Boolean = withTimeoutOrNull(30_000) {
        val gson = Gson()
        // Every agent field is copied from liveChatData. When liveChatData is null, all of them
        // become null and the request is still sent.
        val agent = AgentDetails(
            agentEmailId = liveChatData?.agentEmailId,
            agentIntId = liveChatData?.agentIntId,
            agentIntName = liveChatData?.agentIntName,
            agentLangCode = liveChatData?.agentLangCode,
            agentName = liveChatData?.agentName,
            agentSessionId = liveChatData?.agentSessionId,
            agentTeam = liveChatData?.agentTeam,
            availableChats = liveChatData?.availableChats,
            botId = liveChatData?.botId,
            chattingWith = liveChatData?.chattingWith,
            currentChatCount = liveChatData?.currentChatCount,
            imageName = liveChatData?.imageName,
            isAvailable = liveChatData?.isAvailable,
            maxChatCount = liveChatData?.maxChatCount,
            onBreak = liveChatData?.onBreak,
            role = liveChatData?.role,
            roomId = liveChatData?.roomId,
            shortMessage = liveChatData?.shortMessage
        )
        // The full ISO timestamp goes into inputDateNtime, while sentTime below only holds the
        // time of day.
        val currentTimeIsoFormatted: String = getCurrentIsoTimestamp()
        // Text is only sent along with a plain-text saved message
        val message = if (savedMessage is String) messageText else null
        // The pattern gives a 12-hour clock with no date, so 14:05 becomes "2:05 PM". The AM/PM
        // text depends on the device's default locale.
        val sentTime: String = SimpleDateFormat("h:mm a", Locale.getDefault()).format(Date())
        // Text is sent as the raw string. Media is wrapped in LiveChatPhotoInput, with mediaUrl
        // taken from uploadedUrl. Any other type, including a null savedMessage, gives a null
        // userInput.
        val userInput = when (savedMessage) {
            is String -> savedMessage
            is ILiveChatMediaData -> LiveChatPhotoInput(
                mediaName = savedMessage.mediaName,
                mediaSize = savedMessage.mediaSize,
                mediaText = savedMessage.mediaText,
                mediaThumbnail = savedMessage.mediaThumbnail,
                mediaType = savedMessage.mediaType,
                mediaUrl = savedMessage.uploadedUrl
            )
            else -> null
        }
        // queryType carries the message text, which is null for media. channel, resBy and pageUrl
        // are fixed values for every message.
        val chatMessageBody = LiveChatMessageRequest(
            agentDetails = agent,
            agentLangCode = liveChatData?.agentLangCode,
            botId = liveChatData?.botId,
            channel = "bot",
            currentSessionId = liveChatData?.currentSessionId,
            inputDateNtime = currentTimeIsoFormatted,
            intId = intId,
            intName = intName,
            pageUrl = "",
            prevLangCode = prevLangCode,
            queryType = message,
            resBy = "user",
            resTime = sentTime,
            responseType = messageType,
            sessionId = sessionId,
            sessionObj = sessionObj,
            userId = userId,
            userInput = userInput,
            userIntId = liveChatData?.userIntId,
            userIntName = liveChatData?.userIntName,
            userLang = userLang,
            userLangCode = userLangCode,
            userTeam = liveChatData?.userTeam
        )
        // The coroutine stays suspended until emitToChannel resumes this continuation. Because the
        // continuation is cancellable, the 30-second timeout can abandon the wait.
        suspendCancellableCoroutine<Boolean> { continuation ->
            botSession.emitToChannel(
                event = "livechat_user",
                payload = gson.toJson(chatMessageBody),
                continuation = continuation
            )
        }
    } ?: false
}
