/*
 * Builds an agent-connection request from a submitted form and the view model's session data, then
 * clears the form's loading state. send() calls AgentConnectWithTimeout only when the submit type
 * is AGENT_CONNECTION_SOCKET, the button extras are an ILiveChatForm and the network is available.
 * Otherwise it goes straight to the cleanup. After a successful connection it saves the current
 * language as the previous one, removes the form items tied to those extras and turns loading off.
 * ClearFormLoadingJob then runs on the main dispatcher whether or not a request was sent.
 */
package app.chat

import ai.lanromex.openbot.model.pojos.internal.chat.IChatFormItem
import ai.lanromex.openbot.model.pojos.internal.history.IFormButtonItem
import ai.lanromex.openbot.model.pojos.internal.livechat.ILiveChatForm
import ai.lanromex.openbot.model.pojos.internal.location.ILocation
import android.os.Build
import chat.adapter.ChatItemAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import livechat.AgentConnectWithTimeout

/**
 * Submits a live-chat form: for agent-connection forms it requests an agent first, and in every case
 * finishes by updating the form item on the main thread.
 */
internal class LiveChatFormSender(
    private val formItem: IChatFormItem,
    private val formButton: IFormButtonItem,
    private val viewModel: ChatViewModel,
    private val width: Int,
    private val height: Int,
    private val isLandscape: Boolean,
    private val location: ILocation?,
    private val adapter: ChatItemAdapter,
) {
    suspend fun send() {
        if (formItem.submitType == IChatFormItem.SubmitType.AGENT_CONNECTION_SOCKET) {
            val extras = formButton.extras
            // If the extras are not an ILiveChatForm or there is no network, nothing is sent and
            // the view model's loading flag is not touched here.
            if (extras is ILiveChatForm && viewModel.isNetworkAvailable()) {
                val liveChatSession = viewModel.liveChatSession.value
                // Screen size and orientation come from the constructor, so the caller captures
                // them. A null location is passed as is.
                val request = AgentConnectWithTimeout(
                    botId = viewModel.chatWindowConfig?.botId,
                    channel = "bot",
                    displayOutput = extras.displayOutput,
                    fetchApi = false,
                    formData = formItem.toFormData(),
                    prevLangCode = viewModel.languageRepository.getPreviousLanguage(),
                    sessionId = viewModel.sessionRepository.storage.getString("session_id"),
                    settingId = extras.settingId,
                    userId = viewModel.sessionRepository.storage.getString("user_id"),
                    intId = viewModel.chatWindowConfig?.intId,
                    intName = viewModel.chatWindowConfig?.intName,
                    userProperty = null,
                    osName = "Android",
                    osVersion = Build.VERSION.SDK_INT.toString(),
                    screenHeight = height,
                    screenOrientation = if (isLandscape) "landscape" else "portrait",
                    screenWidth = width,
                    currentUserLocation = location,
                    userName = formItem.createUserName(extras.displayField),
                    currentSessionId = null,
                    socketId = null,
                    team = extras.userTeam,
                    teamList = null,
                    feedbackSubmitter = liveChatSession,
                )
                // Runs the request on the session's own dispatcher and returns whether the agent
                // connection succeeded.
                val connected = withContext(liveChatSession.dispatcher) {
                    request.invoke(this)
                }
                // On failure the form items stay and the loading flag keeps its current value.
                if (connected) {
                    viewModel.languageRepository.saveCurrentAsPrevious()
                    viewModel.removeFormChatItems(extras)
                    viewModel.setLoading(false)
                }
            }
        }
        // Reached on every path, so the button's loading state is cleared on the main thread even
        // when no request was made.
        withContext(Dispatchers.Main) {
            ClearFormLoadingJob(
                buttonItem = formButton,
                adapter = adapter,
            ).run()
        }
    }
}
