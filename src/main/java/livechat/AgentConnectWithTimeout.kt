package livechat

import ai.lanromex.openbot.model.pojos.internal.livechat.ILiveChatTeam
import ai.lanromex.openbot.model.pojos.internal.location.ILocation

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withTimeoutOrNull

/** The `agent_connect_request` emit, as a block the caller runs on the submitter's dispatcher; false on timeout or failure. */
fun AgentConnectWithTimeout(
    botId : String?,
    pageType : String?,
    displayOutput : String?,
    pendingSession : Boolean?,
    formData : Any?,
    agentLanguage : String?,
    sessionId : String?,
    settingId : String?,
    userId : String?,
    intId : String?,
    intTitle : String?,
    key : Any?,
    type: String?,
    deviceType: String?,
    screenHeight: Int?,
    screenOrientation: String?,
    screenWidth: Int?,
    currentUserLocation: ILocation?,
    userInput : String?,
    sessionActive : String?,
    socketId : String?,
    team : String?,
    teamList : List<ILiveChatTeam>?,
    feedbackSubmitter: FeedbackSubmitter
    ): suspend CoroutineScope.() -> Boolean = {
    val timeOutMs: Long = 30000
    withTimeoutOrNull(timeOutMs) {
        feedbackSubmitter.AgentConnectTask(
            botId = botId,
            channel = pageType,
            displayOutput = displayOutput,
            fetchApi = pendingSession,
            formData = formData,
            prevLangCode = agentLanguage,
            sessionId = sessionId,
            settingId = settingId,
            userId = userId,
            userIntId = intId,
            userIntName = intTitle,
            userProperty = key,
            osName = type,
            osVersion = deviceType,
            screenHeight = screenHeight,
            screenOrientation = screenOrientation,
            screenWidth = screenWidth,
            location = currentUserLocation,
            userName = userInput,
            currentSessionId = sessionActive,
            socketId = socketId,
            userTeam = team,
            teams = teamList
        )
    } ?: false
}
