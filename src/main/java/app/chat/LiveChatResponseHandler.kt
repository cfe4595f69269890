/*
 * Turns one live-chat response, given as JSON text, into chat history items and live-chat state on
 * the ChatViewModel. handle() parses the text into AgentConnectResponse, drops it unless a session
 * id in it matches the stored one, and branches on responseType to collect items, a status,
 * session data, an optional feedback request and a join flag. These are packed into an
 * ILiveChatDataContainer; items are always appended, but view-model state changes only for
 * non-idle statuses on two event types. The same JSON is parsed again at the end to build a
 * business-away form when agents are unavailable.
 */
package app.chat

import ai.lanromex.openbot.model.pojos.external.apiresponses.livechat.AgentConnectResponse
import ai.lanromex.openbot.model.pojos.external.apiresponses.livechat.AgentUnavailableResponse
import ai.lanromex.openbot.model.pojos.internal.botsettings.IOptionsStyle
import ai.lanromex.openbot.model.pojos.internal.chat.IChatItem
import ai.lanromex.openbot.model.pojos.internal.chat.IChatItemOption
import ai.lanromex.openbot.model.pojos.internal.chat.IMessageItem
import ai.lanromex.openbot.model.pojos.internal.chat.IMultipleOptionsItem
import ai.lanromex.openbot.model.pojos.internal.livechat.ILiveChatBusinessAwayData
import ai.lanromex.openbot.model.pojos.internal.livechat.ILiveChatData
import ai.lanromex.openbot.model.pojos.internal.livechat.ILiveChatDataContainer
import ai.lanromex.openbot.model.pojos.internal.livechat.ILiveChatDataContainer.ILiveChatStatus
import ai.lanromex.openbot.model.pojos.internal.livechat.ILiveChatFeedbackRequest
import ai.lanromex.openbot.model.pojos.internal.livechat.ILiveChatRatingItem
import ai.lanromex.openbot.model.pojos.internal.livechat.ILiveChatSession
import ai.lanromex.openbot.model.pojos.internal.livechat.ILiveChatTeam
import androidx.lifecycle.viewModelScope
import app.chat.mapping.ChatResponseMapper
import com.google.gson.Gson
import com.google.gson.internal.LinkedTreeMap
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.launch
import livechat.BusinessAwayFormProcessor
import livechat.JoinMeHereWithTimeout

/**
 * Each instance wraps one response string and the event type it arrived with; handle() is suspend
 * and mutates the given view model directly.
 */
internal class LiveChatResponseHandler(
    private val chatViewModel: ChatViewModel,
    private val responseJson: String,
    private val eventType: String,
) {
    private val mapper = ChatResponseMapper()

    suspend fun handle() {
        // Without a stored session id the handler returns at once: nothing is appended and no
        // state changes.
        val sessionId = chatViewModel.sessionRepository.getPreference("session_id") ?: return

        // These locals keep their defaults if parsing throws, so a malformed message leaves status
        // IDLE and items empty, and the state-update block below is skipped.
        val items = ArrayList<IChatItem>()
        var liveChatData: ILiveChatData? = null
        var status = ILiveChatStatus.IDLE
        var feedbackRequest: ILiveChatFeedbackRequest? = null
        var sendJoinMeHereRequest = false
        var requestSelectProperty = false

        try {
            // Any exception from here to the end of the matching block is swallowed; items added
            // before the failure are still appended.
            val liveChatResponse = Gson().fromJson(responseJson, AgentConnectResponse::class.java)
            // Responses that belong to another session are ignored
            val isValid = sessionId == liveChatResponse.sessionId || sessionId == liveChatResponse.data?.sessionId
            if (isValid) {
                // Blank or missing times give a null date. take(23) keeps exactly the length of
                // the "yyyy-MM-dd HH:mm:ss.SSS" pattern, so extra fraction digits or a zone suffix
                // are cut off, and the text is read as UTC. A parse error yields null instead of
                // aborting the message.
                val responseDate: Date? = liveChatResponse.responseTime?.takeIf { it.isNotBlank() }?.let {
                    try {
                        SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault()).apply {
                            timeZone = TimeZone.getTimeZone("UTC")
                        }.parse(it.take(23))
                    } catch (_: Exception) { null }
                }
                // Only the exact value "client" counts as the user's side; any other or null
                // sender makes the item a bot item.
                val isFromClient = "client" == liveChatResponse.responseBy
                // Branches that set no status (media, agent_logout, plain text) leave it IDLE, so
                // such messages only add to history.
                when (liveChatResponse.responseType) {
                    "agent_team" -> {
                        (liveChatResponse.response as? String)?.let {
                            items.add(IMessageItem(it, date = responseDate, isBotItem = !isFromClient))
                        }
                        liveChatData = mapper.buildLiveChatData(liveChatResponse, null)
                        // Only an agent_team response sets this flag, which enables the team
                        // choice below.
                        requestSelectProperty = true
                        status = ILiveChatStatus.READY
                    }

                    "live_agents_queued" -> {
                        (mapper.toLiveChatStatusItem(liveChatResponse.response, liveChatResponse.responseType))?.let {
                            items.add(it)
                        }
                        liveChatData = mapper.buildLiveChatData(liveChatResponse, null)
                        status = ILiveChatStatus.QUEUED
                    }

                    "live_connected" -> {
                        (mapper.toLiveChatStatusItem(liveChatResponse.response, liveChatResponse.responseType))?.let {
                            items.add(it)
                        }
                        liveChatData = mapper.buildLiveChatData(liveChatResponse, null)
                        status = ILiveChatStatus.CONNECTED
                    }

                    "live_agents_unavailable" -> {
                        (mapper.toAgentUnavailableStatus(liveChatResponse))?.let {
                            items.add(it)
                        }
                        status = ILiveChatStatus.UNAVAILABLE
                    }

                    "client_inactivity" -> {
                        (mapper.toAgentUnavailableStatus(liveChatResponse))?.let {
                            items.add(it)
                        }
                        // An inactivity notice reuses the unavailable-status mapping but keeps the
                        // chat CONNECTED.
                        status = ILiveChatStatus.CONNECTED
                    }

                    "live_disconnect" -> {
                        (mapper.toLiveChatStatusItem(liveChatResponse.response, liveChatResponse.responseType))?.let {
                            items.add(it)
                        }
                        liveChatData = mapper.buildLiveChatData(liveChatResponse, null)
                        status = ILiveChatStatus.DISCONNECTED
                        // lcCsat is nullable; null is treated like false, so no feedback request
                        // is made.
                        if (liveChatResponse.lcCsat == true) {
                            val ratings = hashMapOf<Int, ILiveChatRatingItem>()
                            // Ratings are keyed by indexNo as an Int; entries without an index are
                            // skipped, a repeated index overwrites the earlier one, and a missing
                            // isRatingPositive becomes false.
                            liveChatResponse.ratingsList?.forEach { rating ->
                                rating.indexNo?.let { index ->
                                    ratings[index.toInt()] = ILiveChatRatingItem(
                                        isRatingPositive = rating.isRatingPositive ?: false,
                                        rating = rating.rating,
                                    )
                                }
                            }
                            // The request carries the session data built just above, so feedback
                            // can be tied to the ended chat.
                            feedbackRequest = ILiveChatFeedbackRequest(
                                surveyMessage = liveChatResponse.surveyMessage,
                                ratings = ratings,
                                liveChatData = liveChatData,
                            )
                        }
                    }

                    "chat_transfer" -> {
                        (mapper.toLiveChatStatusItem(liveChatResponse.response, liveChatResponse.responseType))?.let {
                            items.add(it)
                        }
                        // Only a transfer passes agentDetails into the session data; every other
                        // branch passes null.
                        liveChatData = mapper.buildLiveChatData(liveChatResponse, liveChatResponse.agentDetails)
                        status = ILiveChatStatus.CONNECTED
                        // A transfer is the only case that asks for a join request after the state
                        // update.
                        sendJoinMeHereRequest = true
                    }

                    "media" -> {
                        (mapper.toMediaItem(liveChatResponse.response, isFromClient, responseDate, false))?.let {
                            items.add(it)
                        }
                    }

                    "agent_logout" -> {
                        // Nothing is shown for an agent logout
                    }

                    else -> {
                        (liveChatResponse.response as? String)?.let {
                            items.add(IMessageItem(it, date = responseDate, isBotItem = !isFromClient))
                        }
                    }
                }

                // The team choice is offered only while an agent team has to be selected
                liveChatResponse.data?.teamList?.takeIf { it.isNotEmpty() }?.let { teams ->
                    if (requestSelectProperty) {
                        // Teams without a translated name are left out. Each option holds the
                        // chosen team, a session built from the response data, and the full team
                        // list, where a missing translation becomes an empty string.
                        val teamOptions = teams.mapNotNull { teamData ->
                            teamData.traslatedTeam?.let { translatedTeam ->
                                val teamName = teamData.team
                                val teamSettingsData = ILiveChatSession(
                                    liveChatResponse.data.currentSessionId,
                                    liveChatResponse.data.displayOutput,
                                    liveChatResponse.data.fetchApi,
                                    liveChatResponse.data.formData,
                                    liveChatResponse.data.settingId,
                                    liveChatResponse.data.userName,
                                    liveChatResponse.data.socketId
                                )
                                val teamDataList = teams.map { ILiveChatTeam(team = it.team, translatedTeam = it.traslatedTeam ?: "", session = null, teamList = null, userProperty = null) }
                                val teamDataItem = ILiveChatTeam(team = teamName, translatedTeam = translatedTeam, session = teamSettingsData, teamList = teamDataList, userProperty = liveChatResponse.data.userProperty)
                                IChatItemOption(name = translatedTeam, isNew = false, optionObject = teamDataItem)
                            }
                        }
                        // The options item is appended after the branch's own message, so the
                        // choice appears below it.
                        items.add(IMultipleOptionsItem(teamOptions, IOptionsStyle.BUTTON, null))
                    }
                }
                // Runs for every matching response and gets the same list, after any team options.
                mapper.addQueuingMessages(liveChatResponse, items)
            }
        } catch (_: Exception) {
        }

        // An empty list becomes null so appendHistory is not called with nothing.
        val container = ILiveChatDataContainer(items.ifEmpty { null }, liveChatData, status, feedbackRequest, sendJoinMeHereRequest)

        container.items?.let { chatViewModel.appendHistory(it) }
        // State is updated only for a non-idle status on a user_reply or
        // liveuser_disconnect_status event; other event types only append history.
        if (container.status != ILiveChatStatus.IDLE && (eventType == "user_reply" || eventType == "liveuser_disconnect_status")) {
            container.data?.let { liveChatData ->
                if (container.sendJoinMeHereRequest) {
                    // Needs both session data and the transfer flag; a transfer without data sends
                    // no join request.
                    chatViewModel.liveChatRepository.JoinMeHereWithTimeout(liveChatData)
                }
            }
            // Overwrites the previous session data, even with null, as for
            // live_agents_unavailable, which builds none.
            chatViewModel.liveChatData = container.data
            chatViewModel.liveChatData?.let {
                if (it.userIntName == null) {
                    // A missing userIntName falls back to the chat window config's value.
                    it.userIntName = chatViewModel.chatWindowConfig?.intName
                }
            }
            chatViewModel.liveChatStatus = container.status
            // postValue lets the status reach observers even when handle() runs off the main
            // thread.
            chatViewModel.liveChatStatus?.let { chatViewModel._liveChatStatusLiveData.postValue(it) }
            // The inactivity timer is restarted on every state update.
            chatViewModel.startInactivityTimer()

            // Launched and not awaited, so handle() continues before this work finishes.
            chatViewModel.viewModelScope.launch { SetLiveChatData(chatViewModel).run() }
        }
        // This checks the view model's status, not this message's, so it also runs for later
        // messages while the chat stays DISCONNECTED; feedback is posted only when this message
        // brought a request.
        if (chatViewModel.liveChatStatus == ILiveChatStatus.DISCONNECTED) {
            chatViewModel.liveChatSocket.disconnect()
            chatViewModel.setLoading(false)

            container.feedbackRequest?.let {
                chatViewModel._feedbackLiveData.postValue(it)
            }
        }
        // A second, independent parse; if it fails, only the away form is lost and everything
        // above still applies.
        var businessAwayFormData: ILiveChatBusinessAwayData? = null
        try {
            val liveChatResponse = Gson().fromJson(responseJson, AgentConnectResponse::class.java)
            // The same session check as above, repeated because the first parse's result is out of
            // scope here.
            val formContext = if (sessionId == liveChatResponse.sessionId || sessionId == liveChatResponse.data?.sessionId) {
                when (liveChatResponse.responseType) {
                    "live_agents_unavailable" -> {
                        // Gson reads the untyped response field as a LinkedTreeMap, so it is
                        // written back to JSON and read again as AgentUnavailableResponse; a form
                        // is built only when awayMsg is present.
                        liveChatResponse.response?.let { response ->
                            if (response is LinkedTreeMap<*, *>) {
                                val convertedResponse: AgentUnavailableResponse? = Gson().fromJson(Gson().toJson(response), AgentUnavailableResponse::class.java)
                                convertedResponse?.takeIf { it.awayMsg != null }?.let { resp ->
                                    ILiveChatBusinessAwayData(
                                        bHoursId = resp.bhoursId,
                                        channel = liveChatResponse.data?.channel,
                                        currentSessionId = liveChatResponse.data?.currentSessionId,
                                        formId = resp.formData?.itemId,
                                        formType = resp.formData?.formType,
                                        intId = liveChatResponse.data?.userIntId,
                                        name = resp.formData?.name,
                                        sessionId = sessionId,
                                        userId = liveChatResponse.data?.userId,
                                        userTeam = liveChatResponse.data?.userTeam
                                    )
                                }
                            } else null
                        }
                    }
                    else -> null
                }
            } else null
            businessAwayFormData = formContext
        } catch (_: Exception) {
        }

        // The processed away form is appended after the other items, so it follows the unavailable
        // status message; a null result adds nothing.
        businessAwayFormData?.let { formData ->
            val awayForm = BusinessAwayFormProcessor(formData, chatViewModel.liveChatRepository).process()
            if (awayForm != null) {
                chatViewModel.appendHistory(awayForm)
            }
        }
    }
}
