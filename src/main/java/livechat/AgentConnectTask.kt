/*
 * Builds an agent_connect_request payload and emits it through the FeedbackSubmitter, suspending
 * until the continuation given to emitToChannel is resumed. When no userProperty is passed, one is
 * assembled from the OS, screen and optional location arguments, and team entries are mapped to
 * request DTOs. The Boolean result is whatever value emitToChannel resumes the continuation with,
 * and AgentConnectWithTimeout bounds how long that wait may last.
 */
package livechat

import ai.lanromex.openbot.model.pojos.external.apirequests.livechat.AgentConnectRequest
import ai.lanromex.openbot.model.pojos.external.apirequests.livechat.DeviceInfo
import ai.lanromex.openbot.model.pojos.external.apirequests.livechat.LocationInfo
import ai.lanromex.openbot.model.pojos.external.apirequests.livechat.Os
import ai.lanromex.openbot.model.pojos.external.apirequests.livechat.Screen
import ai.lanromex.openbot.model.pojos.external.apirequests.livechat.Team
import ai.lanromex.openbot.model.pojos.external.apirequests.livechat.UserProperty
import ai.lanromex.openbot.model.pojos.internal.livechat.ILiveChatTeam
import ai.lanromex.openbot.model.pojos.internal.location.ILocation

import com.google.gson.Gson

import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Most arguments go straight into the request; the OS, screen and location arguments only matter
 * when userProperty is null.
 */
suspend fun FeedbackSubmitter.AgentConnectTask(
    botId : String?,
    channel : String?,
    displayOutput : String?,
    fetchApi : Boolean?,
    formData : Any?,
    prevLangCode : String?,
    sessionId : String?,
    settingId : String?,
    userId : String?,
    userIntId : String?,
    userIntName : String?,
    userProperty : Any?,
    osName: String?,
    osVersion: String?,
    screenHeight: Int?,
    screenOrientation: String?,
    screenWidth: Int?,
    location: ILocation?,
    userName : String?,
    currentSessionId : String?,
    socketId : String?,
    userTeam : String?,
    teams : List<ILiveChatTeam>?
    ): Boolean = suspendCancellableCoroutine {
        // Nothing in this block resumes cont; it is passed to emitToChannel, so the call stays
        // suspended until that path resumes it or the coroutine is cancelled.
        cont ->
            val gson = Gson()
            // A caller-supplied userProperty of any type, since the parameter is Any?, is sent as
            // is, and the fallback below is skipped.
            var userPropertyValue = userProperty
            if(userPropertyValue == null){
                // Browser and pixelDepth are always null; only the OS name and version and the
                // screen height, width and orientation come from arguments.
                val deviceInfo = DeviceInfo(
                    browser = null,
                    os = Os(name = osName, version = osVersion),
                    screen = Screen(height = screenHeight, orientation = screenOrientation, pixelDepth = null, width = screenWidth)
                );
                // Without a location, locationInfo stays null and the fallback UserProperty
                // carries only device info.
                val locationInfo = if(location != null){
                    LocationInfo(
                        latitude = location.latitude,
                        longitude = location.longitude
                    )
                }
                else null
                userPropertyValue = UserProperty(
                    deviceInfo = deviceInfo,
                    engagementInfo = null,
                    entity = null,
                    intent = null,
                    locationInfo = locationInfo
                )
            }
            // A null teams list yields a null teamList, while an empty list maps to an empty list;
            // translatedTeam feeds the DTO field spelled traslatedTeam.
            val teamDtoList = teams?.map {
                Team(
                    team = it.team,
                    traslatedTeam = it.translatedTeam
                )
            }
    
            // Gson serializes the whole request to a JSON string first, and by default it drops
            // null fields from the output.
            emitToChannel("agent_connect_request", gson.toJson(
                AgentConnectRequest(
                    botId = botId,
                    channel = channel,
                    displayOutput = displayOutput,
                    fetchApi = fetchApi,
                    formData = formData,
                    prevLangCode = prevLangCode,
                    sessionId = sessionId,
                    settingId = settingId,
                    userId = userId,
                    userIntId = userIntId,
                    userIntName = userIntName,
                    userProperty = userPropertyValue,
                    userName = userName,
                    currentSessionId = currentSessionId,
                    socketId = socketId,
                    userTeam = userTeam,
                    teamList = teamDtoList
                )), cont)
        }
