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
import livechat.FeedbackSubmitter
import livechat.LanguageRepository
import livechat.LocalSessionStore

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
            if (extras is ILiveChatForm && ChatViewModel.checkNetworkConnected(viewModel)) {
                val msgQueue = viewModel.messageQueue.value
                val request = AgentConnectWithTimeout(
                    botId = viewModel.windowConfig?.botId,
                    pageType = "bot",
                    displayOutput = (formButton.extras as ILiveChatForm).displayOutput,
                    pendingSession = false,
                    formData = formItem.toFormData(),
                    agentLanguage = (ChatViewModel.getBotApi(viewModel) as LanguageRepository).getPreviousLanguage(),
                    sessionId = (ChatViewModel.getKeyValueStore(viewModel) as LocalSessionStore).storage.getString("session_id"),
                    settingId = (formButton.extras as ILiveChatForm).settingId,
                    userId = (ChatViewModel.getKeyValueStore(viewModel) as LocalSessionStore).storage.getString("user_id"),
                    intId = viewModel.windowConfig?.intId,
                    intTitle = viewModel.windowConfig?.intName,
                    key = null,
                    type = "Android",
                    deviceType = Build.VERSION.SDK_INT.toString(),
                    screenHeight = height,
                    screenOrientation = if (isLandscape) "landscape" else "portrait",
                    screenWidth = width,
                    currentUserLocation = location,
                    userInput = formItem.createUserName((formButton.extras as ILiveChatForm).displayField),
                    sessionActive = null,
                    socketId = null,
                    team = (formButton.extras as ILiveChatForm).userTeam,
                    teamList = null,
                    feedbackSubmitter = msgQueue as FeedbackSubmitter,
                )
                val connected = withContext(msgQueue.dispatcher) {
                    request.invoke(this)
                }
                if (connected) {
                    (ChatViewModel.getBotApi(viewModel) as LanguageRepository).saveCurrentAsPrevious()
                    viewModel.setLiveChatForm(formButton.extras as ILiveChatForm)
                    viewModel.setLoadingState(false)
                }
            }
        }
        withContext(Dispatchers.Main) {
            ClearFormLoadingJob(
                formItem = formButton,
                chatItemAdapter = adapter,
            ).invoke(this)
        }
    }
}
