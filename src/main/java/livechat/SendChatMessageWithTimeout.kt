package livechat

import ai.lanromex.openbot.model.pojos.external.apirequests.livechat.AgentDetails
import ai.lanromex.openbot.model.pojos.external.apirequests.livechat.LiveChatMessageRequest
import ai.lanromex.openbot.model.pojos.external.apirequests.livechat.LiveChatPhotoInput
import ai.lanromex.openbot.model.pojos.internal.livechat.ILiveChatData
import ai.lanromex.openbot.model.pojos.internal.livechat.ILiveChatMediaData
import com.google.gson.Gson
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import util2.getCurrentIsoTimestamp
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

suspend fun sendChatMessageWithTimeout(
    liveChatData: ILiveChatData?,
    customerSessionKey: String?,
    visibleName: String?,
    visiblePhoneNumber: String?,
    savedMessage: Any?,
    messageText: String?,
    messageType: String?,
    conversationRoomid: String?,
    savedMedia: Any?,
    customerRemark: String?,
    userAvatar: String?,
    pageUrl: String?,
    feedbackSubmitter: FeedbackSubmitter,
): Boolean = withTimeoutOrNull(30_000) {
    val gson = Gson()
    val agent = AgentDetails(
        id = liveChatData?.agentEmailId,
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
        emailId = "",
        isAvailable = liveChatData?.isAvailable,
        maxChatCount = liveChatData?.maxChatCount,
        onBreak = liveChatData?.onBreak,
        role = liveChatData?.role,
        roomId = liveChatData?.roomId,
        userName = ""
    )
    val agentLangCode = liveChatData?.agentLangCode
    val botId = liveChatData?.botId
    val conversationBy = "bot"
    val currentSessionId = liveChatData?.currentSessionId
    val currentTimeIsoFormatted: String = getCurrentIsoTimestamp()
    val customerEmail = ""
    val customerSession = customerSessionKey
    val customerName = visibleName
    val customerPhone = visiblePhoneNumber
    // Text is only sent along with a plain-text saved message
    val message = if (savedMessage is String) messageText else null
    val photoFrom = "user"
    val sentTime: String = SimpleDateFormat("h:mm a", Locale.getDefault()).format(Date())
    val photo = when (savedMessage) {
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
    val userIntId = liveChatData?.userIntId
    val userIntName = liveChatData?.userIntName
    val userTeam = liveChatData?.userTeam
    val chatMessageBody = LiveChatMessageRequest(
        agent = agent,
        agentLangCode = agentLangCode,
        botId = botId,
        conversationBy = conversationBy,
        currentSessionId = currentSessionId,
        currentTimeIsoFormatted = currentTimeIsoFormatted,
        customerEmail = customerEmail,
        customerSession = customerSession,
        customerName = customerName,
        customerPhone = customerPhone,
        message = message,
        photoFrom = photoFrom,
        sentTime = sentTime,
        messageType = messageType,
        conversationRoomid = conversationRoomid,
        savedMedia = savedMedia,
        customerRemark = customerRemark,
        photo = photo,
        intId = userIntId,
        intName = userIntName,
        userAvatar = userAvatar,
        pageUrl = pageUrl,
        userTeam = userTeam
    )
    suspendCancellableCoroutine<Boolean> { continuation ->
        feedbackSubmitter.emitToChannel(
            channel = "livechat_user",
            jsonData = gson.toJson(chatMessageBody),
            continuation = continuation
        )
    }
} ?: false
