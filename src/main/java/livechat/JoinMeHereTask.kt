/*
 * Sends a join_me_here event that carries the agent's live-chat state, copied field by field from
 * an ILiveChatData. It then suspends until emitToChannel resumes the continuation with a Boolean,
 * and JoinMeHereWithTimeout is the time-limited wrapper around it.
 */
package livechat

import ai.lanromex.openbot.model.pojos.external.apirequests.livechat.JoinMeHereRequest
import ai.lanromex.openbot.model.pojos.internal.livechat.ILiveChatData

import com.google.gson.Gson

import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * liveChatData is non-null, and every request field is copied one to one with no defaults or
 * checks.
 */
suspend fun FeedbackSubmitter.JoinMeHereTask(liveChatData : ILiveChatData): Boolean = suspendCancellableCoroutine {
        cont ->
        val gson = Gson()
        // cont is not resumed here, so the result depends entirely on emitToChannel; without a
        // resume, the call waits until it is cancelled or the wrapper's timeout fires.
        emitToChannel("join_me_here", gson.toJson(
            JoinMeHereRequest(
                agentEmailId = liveChatData.agentEmailId,
                agentIntId = liveChatData.agentIntId,
                agentIntName = liveChatData.agentIntName,
                agentLangCode = liveChatData.agentLangCode,
                agentName = liveChatData.agentName,
                agentSessionId = liveChatData.agentSessionId,
                agentTeam = liveChatData.agentTeam,
                availableChats = liveChatData.availableChats,
                botId = liveChatData.botId,
                chattingWith = liveChatData.chattingWith,
                currentChatCount = liveChatData.currentChatCount,
                imageName = liveChatData.imageName,
                isAvailable = liveChatData.isAvailable,
                maxChatCount = liveChatData.maxChatCount,
                onBreak = liveChatData.onBreak,
                role = liveChatData.role,
                roomId = liveChatData.roomId,
                shortMessage = liveChatData.shortMessage,
                unreadEmailCount = liveChatData.unreadEmailCount,
                totalEmailCount = liveChatData.totalEmailCount,
                channel = liveChatData.channel,
                userIntId = liveChatData.userIntId,
                userId = liveChatData.userId,
                userLangCode = liveChatData.userLangCode
            )), cont)
    }
