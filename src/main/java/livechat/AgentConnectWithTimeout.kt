package livechat

import ai.lanromex.openbot.model.pojos.internal.livechat.ILiveChatTeam
import ai.lanromex.openbot.model.pojos.internal.location.ILocation

import kotlinx.coroutines.withTimeoutOrNull

suspend fun FeedbackSubmitter.AgentConnectWithTimeout(
    agentEmailId : String?,
    agentIntId : String?,
    agentIntName : String?,
    available : Boolean,
    agentLangCode : Any?,
    agentName : String?,
    agentSessionId : String?,
    agentTeam : String,
    availableChats : String,
    botId : String?,
    chattingWith : String,
    userProperty: Any?,
    osName: String?,
    osVersion: String?,
    screenWidth: Int?,
    screenHeight: String?,
    screenPixelDensity: Int?,
    location: ILocation?,
    channel : String?,
    userIntId : String?,
    userId : String?,
    userLangCode : String?,
    teams : List<ILiveChatTeam>?
    ): Boolean{
    val timeOutMs: Long = 30000
    return withTimeoutOrNull(timeOutMs) {
        AgentConnectTask(
            agentEmailId = agentEmailId,
            agentIntId = agentIntId,
            agentIntName = agentIntName,
            available = available,
            agentLangCode = agentLangCode,
            agentName = agentName,
            agentSessionId = agentSessionId,
            agentTeam = agentTeam,
            availableChats = availableChats,
            botId = botId,
            chattingWith = chattingWith,
            userProperty = userProperty,
            osName = osName,
            osVersion = osVersion,
            screenWidth = screenWidth,
            screenHeight = screenHeight,
            screenPixelDensity = screenPixelDensity,
            location = location,
            channel = channel,
            userIntId = userIntId,
            userId = userId,
            userLangCode = userLangCode,
            teams = teams
        )
    } ?: false
}
