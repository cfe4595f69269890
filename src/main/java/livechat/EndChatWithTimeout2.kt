package livechat

import ai.lanromex.openbot.model.pojos.external.apirequests.livechat.EndChatRequest
import com.google.gson.Gson
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull

suspend fun endChatWithTimeout2(
    customerSessionKey: String?,
    customerName: String?,
    customerPhone: String?,
    agentName: String?,
    roomId: String?,
    botId: String?,
    feedbackSubmitter: FeedbackSubmitter
): Boolean = withTimeoutOrNull(30_000) {
    suspendCancellableCoroutine<Boolean> { continuation ->
        feedbackSubmitter.emitToChannel(
            "Timeup",
            Gson().toJson(
                EndChatRequest(
                    customerSession = customerSessionKey,
                    customerName = customerName,
                    customerPhone = customerPhone,
                    agentName = agentName,
                    messageRoomid = roomId,
                    botId = botId
                )
            ),
            continuation
        )
    }
} ?: false
