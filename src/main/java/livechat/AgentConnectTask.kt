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

suspend fun FeedbackSubmitter.AgentConnectTask(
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
    userProperty : Any?,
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
    ): Boolean = suspendCancellableCoroutine {
        cont ->
            val gson = Gson()
            var userPropertyValue = userProperty
            if(userPropertyValue == null){
                val deviceInfo = DeviceInfo(
                    meta = null,
                    os = Os(userAgentName = osName, userAgentVersion = osVersion),
                    screen = Screen(width = screenWidth, height = screenHeight, pixelDepth = null, pixelDensity = screenPixelDensity)
                );
                val locationInfo = if(location != null){
                    LocationInfo(
                        lat = location.latitude,
                        long = location.longitude
                    )
                }
                else null
                userPropertyValue = UserProperty(
                    deviceDto = deviceInfo,
                    geo = null,
                    internetConnectionDto = null,
                    meta = null,
                    location = locationInfo
                )
            }
            val teamDtoList = teams?.map {
                Team(
                    team = it.team,
                    translatedTeam = it.translatedTeam
                )
            }
    
            emitToChannel("agent_connect_request", gson.toJson(
                AgentConnectRequest(
                    agentEmailId = agentEmailId,
                    agentIntId = agentIntId,
                    agentIntName = agentIntName,
                    agentLangCode = agentLangCode,
                    agentName = agentName,
                    agentSessionId = agentSessionId,
                    agentTeam = agentTeam,
                    availableChats = availableChats,
                    botId = botId,
                    chattingWith = chattingWith,
                    userProperty = userPropertyValue,
                    channel = channel,
                    userIntId = userIntId,
                    userId = userId,
                    userLangCode = userLangCode,
                    teams = teamDtoList,
                    available = available
                )), cont)
        }
