/*
 * Sends an agent-connection request built from a live-chat team and its stored session data.
 * send() first turns loading on, then sends a request only when the network is available. Most
 * fields come from team.session, and no location is passed. After the request returns, it saves
 * the current language as the previous one. Loading ends false in both branches.
 */
package app.chat

import ai.lanromex.openbot.model.pojos.internal.livechat.ILiveChatTeam
import android.os.Build
import kotlinx.coroutines.withContext
import livechat.AgentConnectWithTimeout

/**
 * Requests an agent connection for the session of [team], keeping the chat flag set while the request runs.
 */
internal class LiveChatSessionSender(
    private val viewModel: ChatViewModel,
    private val team: ILiveChatTeam,
    private val width: Int,
    private val height: Int,
    private val isLandscape: Boolean,
) {
    suspend fun send() {
        // Loading is set before the network check, so the else branch must reset it.
        viewModel.setLoading(true)
        if (viewModel.isNetworkAvailable()) {
            val liveChatSession = viewModel.liveChatSession.value
            // When team.session is null, every field read from it is null in the request.
            val request = AgentConnectWithTimeout(
                botId = viewModel.chatWindowConfig?.botId,
                channel = "bot",
                displayOutput = team.session?.displayOutput,
                fetchApi = false,
                formData = team.session?.formData,
                prevLangCode = viewModel.languageRepository.getPreviousLanguage(),
                sessionId = viewModel.sessionRepository.storage.getString("session_id"),
                settingId = team.session?.settingId,
                userId = viewModel.sessionRepository.storage.getString("user_id"),
                intId = viewModel.chatWindowConfig?.intId,
                intName = viewModel.chatWindowConfig?.intName,
                userProperty = team.userProperty,
                osName = "Android",
                osVersion = Build.VERSION.SDK_INT.toString(),
                screenHeight = height,
                screenOrientation = if (isLandscape) "landscape" else "portrait",
                screenWidth = width,
                currentUserLocation = null,
                userName = team.session?.userName,
                currentSessionId = team.session?.currentSessionId,
                socketId = team.session?.socketId,
                team = team.team,
                teamList = team.teamList,
                feedbackSubmitter = liveChatSession,
            )
            // The request runs on the submitter's own dispatcher; its result is not used here.
            withContext(liveChatSession.dispatcher) {
                request.invoke(this)
            }
            // Runs whatever the request returned, unlike the form sender, which saves the language
            // only after a successful connection.
            viewModel.languageRepository.saveCurrentAsPrevious()
            viewModel.setLoading(false)
        } else {
            viewModel.setLoading(false)
        }
    }
}
