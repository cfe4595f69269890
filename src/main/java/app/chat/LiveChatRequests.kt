package app.chat

import ai.lanromex.openbot.model.pojos.internal.livechat.ILiveChatForm
import ai.lanromex.openbot.model.pojos.internal.location.ILocation
import android.os.Build
import kotlinx.coroutines.withContext
import livechat.AgentConnectWithTimeout
import livechat.EndChatWithTimeout
import livechat.FeedbackSubmitter
import livechat.LiveAgentFormFetcher
import livechat.SendChatMessageWithTimeout

// The live-chat requests ChatViewModel makes on its live-chat session (the live-chat socket).

/** The pre-chat form of the bot's live chat (liveagent_connection_details). */
suspend fun FeedbackSubmitter.getLiveChatForm(intId: String?, sessionId: String?): ILiveChatForm? {
    // A null intId or sessionId returns null without fetching the form.
    return LiveAgentFormFetcher(intId ?: return null, sessionId ?: return null).fetch()
}

/** Asks for an agent (agent_connect_request) with the form's details and the chosen team. */
suspend fun FeedbackSubmitter.startLiveChat(form: ILiveChatForm, width: Int, height: Int, isLandscape: Boolean, location: ILocation?): Boolean {
    // All identifiers are read from the key-value store, so they must be saved before this call;
    // intId repeats the stored bot_id.
    val storage = simpleKeyValueStorage
    val request = AgentConnectWithTimeout(
        botId = storage.getString("bot_id"), channel = "bot", displayOutput = form.displayOutput, fetchApi = false,
        formData = form.value, prevLangCode = storage.getString("previous_language"), sessionId = storage.getString("session_id"),
        settingId = form.settingId, userId = storage.getString("user_id"), intId = storage.getString("bot_id"), intName = null,
        userProperty = null, osName = "Android", osVersion = Build.VERSION.SDK_INT.toString(), screenHeight = height,
        screenOrientation = if (isLandscape) "landscape" else "portrait", screenWidth = width, currentUserLocation = location,
        userName = form.getDefaultFormUserName(), currentSessionId = null, socketId = storage.getString("live_chat_socket_id"), team = form.userTeam,
        teamList = null, feedbackSubmitter = this
    )
    // The request runs on the submitter's dispatcher, whatever the caller's context, and receives
    // that inner scope.
    return withContext(dispatcher) { request.invoke(this) }
}

/** Ends the live chat (user_endchat) on the user's behalf, e.g. after inactivity ("System"). */
suspend fun FeedbackSubmitter.sendSystemMessage(agentLangCode: String?, botId: String?, endedBy: String?, sessionId: String?, userId: String?, languageCode: String?): Boolean? =
    EndChatWithTimeout(agentLangCode, botId, endedBy, sessionId, userId, languageCode, this).endChat()

/** Sends [message] to the agent (livechat_user). */
suspend fun FeedbackSubmitter.sendLiveChatMessage(message: String, userTeam: String?): Boolean {
    val storage = simpleKeyValueStorage
    // The stored current language is sent in both language fields.
    val language = storage.getString("current_language")
    // The message text fills both text fields and the type is always "text"; a false result means
    // the agent did not get it.
    return SendChatMessageWithTimeout(
        loadLiveChatData(), storage.getString("bot_id"), null, storage.getString("previous_language"), message, message, "text",
        storage.getString("session_id"), storage.getString("session_obj"), storage.getString("user_id"), language, language, this
    )()
}

/** Ends a live chat the user is in (user_endchat). */
suspend fun FeedbackSubmitter.endChat(agentLangCode: String?, botId: String?, endedBy: String?, sessionId: String?, userId: String?, languageCode: String?): Boolean? =
    EndChatWithTimeout(agentLangCode, botId, endedBy, sessionId, userId, languageCode, this).endChat()

/** Leaves the queue before an agent joined (terminate_session). */
suspend fun FeedbackSubmitter.terminateSession(endedBy: String?, intId: String?, prevLangCode: String?, sessionId: String?, userId: String?): Boolean =
    livechat.TerminateSessionWithTimeout(endedBy, intId, prevLangCode, sessionId, userId, this).terminate()
