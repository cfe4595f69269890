/*
 * Packs the agent-connect arguments into a suspend block on CoroutineScope that the caller runs
 * later, so nothing is emitted when this function is called. The block runs AgentConnectTask under
 * a 30000 ms limit, which covers the case where emitToChannel never resumes the continuation.
 */
package livechat

import ai.lanromex.openbot.model.pojos.internal.livechat.ILiveChatTeam
import ai.lanromex.openbot.model.pojos.internal.location.ILocation

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withTimeoutOrNull

/** The `agent_connect_request` emit, as a block the caller runs on the submitter's dispatcher; false on timeout or failure. */
fun AgentConnectWithTimeout(
    botId : String?,
    channel : String?,
    displayOutput : String?,
    fetchApi : Boolean?,
    formData : Any?,
    prevLangCode : String?,
    sessionId : String?,
    settingId : String?,
    userId : String?,
    intId : String?,
    intName : String?,
    userProperty : Any?,
    osName: String?,
    osVersion: String?,
    screenHeight: Int?,
    screenOrientation: String?,
    screenWidth: Int?,
    currentUserLocation: ILocation?,
    userName : String?,
    currentSessionId : String?,
    socketId : String?,
    team : String?,
    teamList : List<ILiveChatTeam>?,
    feedbackSubmitter: FeedbackSubmitter
    ): suspend CoroutineScope.() -> Boolean = {
    val timeOutMs: Long = 30000
    withTimeoutOrNull(timeOutMs) {
        // Arguments are renamed on the way through: intId and intName become userIntId and
        // userIntName, team becomes userTeam, currentUserLocation becomes location, and teamList
        // becomes teams. When the time runs out, withTimeoutOrNull cancels the suspended task and
        // yields null, which the elvis turns into false.
        feedbackSubmitter.AgentConnectTask(
            botId = botId,
            channel = channel,
            displayOutput = displayOutput,
            fetchApi = fetchApi,
            formData = formData,
            prevLangCode = prevLangCode,
            sessionId = sessionId,
            settingId = settingId,
            userId = userId,
            userIntId = intId,
            userIntName = intName,
            userProperty = userProperty,
            osName = osName,
            osVersion = osVersion,
            screenHeight = screenHeight,
            screenOrientation = screenOrientation,
            screenWidth = screenWidth,
            location = currentUserLocation,
            userName = userName,
            currentSessionId = currentSessionId,
            socketId = socketId,
            userTeam = team,
            teams = teamList
        )
    } ?: false
}
