/*
 * Drives one chat window: it keeps four item lists (header greeting, pending greeting, history and
 * this session's chat), merges them in addChatItems and posts the result through
 * chatItemsLiveData, alongside many LiveData values derived from the bot's window config. init
 * applies the config, resolves the language, loads history and connects the sockets. User text,
 * journeys, FAQs, forms and tabular choices go out through chatRepository or liveChatRepository,
 * and replies come back through onSocketMessage. Chat replies are shown item by item with pauses
 * and optional speech, while tabular and live-chat replies run as lazy jobs joined one at a time
 * from responseJobChannel. Most item changes put a makeACopy result into the list slot and then
 * call addChatItems; feedback prompts follow a message counter and a seconds countdown that each
 * send restarts.
 */
package app.chat

import ai.lanromex.openbot.R
import ai.lanromex.openbot.model.pojos.external.apiresponses.chat.ChatResponse
import ai.lanromex.openbot.model.pojos.external.apiresponses.chat.LiveChatResponse
import ai.lanromex.openbot.model.pojos.internal.botsettings.IBotChatWindowConfig
import ai.lanromex.openbot.model.pojos.internal.botsettings.IBotFeedbackRequest
import ai.lanromex.openbot.model.pojos.internal.botsettings.IGreetingMessageWithHeader
import ai.lanromex.openbot.model.pojos.internal.botsettings.ILanguage
import ai.lanromex.openbot.model.pojos.internal.chat.IBotLoadingItem
import ai.lanromex.openbot.model.pojos.internal.chat.IChatFormItem
import ai.lanromex.openbot.model.pojos.internal.chat.IChatItem
import ai.lanromex.openbot.model.pojos.internal.chat.IChatItemsContainer
import ai.lanromex.openbot.model.pojos.internal.chat.IHistoryLoadItem
import ai.lanromex.openbot.model.pojos.internal.chat.IMessageItem
import ai.lanromex.openbot.model.pojos.internal.chat.IMessagesItem
import ai.lanromex.openbot.model.pojos.internal.chat.IMultipleOptionsItem
import ai.lanromex.openbot.model.pojos.internal.chat.IPendingMessageItem
import ai.lanromex.openbot.model.pojos.internal.chat.ITabularInfoItem
import ai.lanromex.openbot.model.pojos.internal.chat.ITabularValueItem
import ai.lanromex.openbot.model.pojos.internal.history.IFormFileItem
import ai.lanromex.openbot.model.pojos.internal.history.IFormTextItem
import ai.lanromex.openbot.model.pojos.internal.history.IHistoryContainer
import ai.lanromex.openbot.model.pojos.internal.livechat.ILiveChatData
import ai.lanromex.openbot.model.pojos.internal.livechat.ILiveChatDataContainer
import ai.lanromex.openbot.model.pojos.internal.livechat.ILiveChatFeedbackRequest
import ai.lanromex.openbot.model.pojos.internal.livechat.ILiveChatForm
import ai.lanromex.openbot.model.pojos.internal.livechat.ILiveChatMediaData
import ai.lanromex.openbot.model.pojos.internal.livechat.ILiveChatMediaRetryData
import ai.lanromex.openbot.model.pojos.internal.livechat.ILiveChatMediaUploadFailure
import ai.lanromex.openbot.model.pojos.internal.livechat.ILiveChatTeam
import ai.lanromex.openbot.model.pojos.internal.location.ILocation
import android.app.Application
import android.content.ContentResolver
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import app.util2.NetworkUtils
import app.util2.TimeZoneUtils
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.chat.mapping.ChatResponseMapper
import ai.lanromex.openbot.model.pojos.internal.chat.ITabularInfoChildItem
import ai.lanromex.openbot.model.pojos.internal.history.IFormButtonItem
import chat.adapter.ChatItemAdapter
import mapper.GreetingMapper
import livechat.LanguageRepository
import app.util2.SpeechCompletedListener
import app.util2.TextToSpeechHelper
import app.util2.TextFormatter
import app.util2.showToastInScope
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ChatViewModel(application: Application) : ChatSocketViewModel(application), ConnectionStateListener,
    SpeechCompletedListener {

    companion object {
        @JvmField
        var activeInstances: Int = 0
    }

    /**
     * Set by the first init call; every later init call returns at once, so the config, history
     * and socket setup run once per ViewModel.
     */
    var isStarted: Boolean = false
    /**
     * Screen size and orientation handed to startLiveChat when showLiveChatPrompt opens a live
     * chat itself; a null size is sent as 0 and a null orientation as not landscape.
     */
    var screenWidth: Int? = null
    var screenHeight: Int? = null
    var isLandscape: Boolean? = null
    /**
     * When true, addChatItems ends the merged list with an IBotLoadingItem; change it through
     * setLoading so the list is posted again.
     */
    private var isLoading = false
    var pendingChatWindowConfig: IBotChatWindowConfig? = null
    /**
     * The extras Bundle given to init, kept as it was passed.
     */
    var savedBundle: Bundle? = null

    val sessionRepository by lazy(RepositoryFactory(this))
    val formMapper = lazy(ChatResponseMapperFactory())
    val languageRepository: LanguageRepository by lazy {
        ChatLanguageRepositoryFactory(this)()
    }
    val chatResponseMapper by lazy { ChatResponseMapper() }
    private val greetingMapper by lazy { GreetingMapper() }
    /**
     * Built on first use and given this ViewModel, which implements the speech callbacks
     * onSpeechStarted and onSpeechCompleted further down.
     */
    val speechPlayer: TextToSpeechHelper by lazy {
        TextToSpeechHelper(this)
    }

    /**
     * The four lists addChatItems merges, in this order: greetingItems hold the header set by
     * setGreetingHeader, pendingItems the greeting from applyChatWindowConfig, historyItems the
     * loaded history (replaced by a placeholder row while historyState is not 0), and chatItems
     * everything added during this session.
     */
    val greetingItems = ArrayList<IChatItem>()
    val pendingItems = ArrayList<IChatItem>()
    val historyItems = ArrayList<IChatItem>(100)
    val chatItems = ArrayList<IChatItem>(100)

    /**
     * Written only with postValue, so addChatItems can run on any thread; each container also
     * carries the reset and scroll flags for the list.
     */
    private val chatItemsData = MutableLiveData<IChatItemsContainer>()
    val chatItemsLiveData: LiveData<IChatItemsContainer> = chatItemsData
    private val _chatRestartLiveData = MutableLiveData<Boolean?>()
    val chatRestartLiveData: LiveData<Boolean?> = _chatRestartLiveData
    private val _isSpeakingLiveData = MutableLiveData<Boolean>()
    val isSpeakingLiveData: LiveData<Boolean> = _isSpeakingLiveData
    private val _chatWindowConfigLiveData = MutableLiveData<IBotChatWindowConfig?>()
    val chatWindowConfigLiveData: LiveData<IBotChatWindowConfig?> = _chatWindowConfigLiveData
    /**
     * These maps recompute each time a config is posted; a null config gives false or null for
     * each of them.
     */
    val isSpeechEnabledLiveData: LiveData<Boolean> = _chatWindowConfigLiveData.map { it?.enableSpeech == true }
    /**
     * Ignores the mapped value and reads the chatWindowConfig field; applyChatWindowConfig sets
     * that field before it posts, so both describe the same config.
     */
    val hasQuickMenuLiveData: LiveData<Boolean> = _chatWindowConfigLiveData.map { hasQuickMenuItems() }
    /**
     * True only with at least two languages: a null list or a list of one gives false.
     */
    val hasMultipleLanguagesLiveData: LiveData<Boolean> =
        _chatWindowConfigLiveData.map { (it?.languageData?.size ?: 0) > 1 }
    val botNameLiveData: LiveData<String?> = _chatWindowConfigLiveData.map { it?.intName }
    val topJourneyHeaderLiveData: LiveData<String?> = _chatWindowConfigLiveData.map { it?.topJourneyHeader }
    val feedbackRequestLiveData: LiveData<IBotFeedbackRequest?> =
        _chatWindowConfigLiveData.map { it?.iBotFeedbackRequest }
    private val _selectedLanguageLiveData = MutableLiveData<ILanguage?>()
    val selectedLanguageLiveData: LiveData<ILanguage?> = _selectedLanguageLiveData
    private val _languageChangedLiveData = MutableLiveData<Boolean>()
    val languageChangedLiveData: LiveData<Boolean> = _languageChangedLiveData
    private val _toastLiveData = MutableLiveData<String>()
    val toastLiveData: LiveData<String> = _toastLiveData
    val _liveChatMediaLiveData = MutableLiveData<ILiveChatMediaData>()
    val liveChatMediaLiveData: LiveData<ILiveChatMediaData> = _liveChatMediaLiveData
    val _feedbackLiveData = MutableLiveData<ILiveChatFeedbackRequest>()
    val feedbackLiveData: LiveData<ILiveChatFeedbackRequest> = _feedbackLiveData
    val _botFeedbackLiveData = MutableLiveData<IBotFeedbackRequest?>()
    val botFeedbackLiveData: LiveData<IBotFeedbackRequest?> = _botFeedbackLiveData
    val _botFeedbackRequestLiveData = MutableLiveData<IBotFeedbackRequest?>()
    val botFeedbackRequestLiveData: LiveData<IBotFeedbackRequest?> = _botFeedbackRequestLiveData
    val _liveChatStatusLiveData = MutableLiveData<ILiveChatDataContainer.ILiveChatStatus>()
    val liveChatStatusLiveData: LiveData<ILiveChatDataContainer.ILiveChatStatus> = _liveChatStatusLiveData

    /**
     * Holds the selection that was current before the last successful changeLanguage.
     */
    private var currentLanguage: ILanguage? = null
    private var languageItems: List<ILanguage>? = null
    var chatWindowConfig: IBotChatWindowConfig? = null
    /**
     * When true, the next CONNECTED state applies chatWindowConfig again without a list reset.
     */
    var greetingPending: Boolean? = null
    private var welcomeUrl: String? = null
    var liveChatData: ILiveChatData? = null
    var liveChatStatus: ILiveChatDataContainer.ILiveChatStatus? = null
    /**
     * The running feedback countdown; restartFeedbackTimer cancels it and may launch a new one.
     */
    private var feedbackTimerJob: Job? = null
    var pendingDelayMs: Long = 0L
    var lastRefreshTime: Long = 0L
    /**
     * At most one post-engage message waits at a time: schedulePostEngage cancels this job before
     * it launches the next.
     */
    private var postEngageJob: Job? = null

    // Runs the queued "tab_info" and live-chat jobs one after another
    private val responseJobChannel: Channel<Job> = Channel<Job>(Channel.UNLIMITED).also { channel ->
        viewModelScope.launch(Dispatchers.Default) {
            // join starts a job created with CoroutineStart.LAZY and waits for it, so each queued
            // handler begins only after the one before it has finished, in the order trySend
            // queued them.
            for (job in channel) {
                job.join()
            }
        }
    }
    /**
     * The inactivity runnable is posted here, so it runs on the main thread and then launches its
     * work on Dispatchers.Default.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var inactivityRunnable: Runnable? = null

    // 0: history shown, 1: waiting for network, 2: loading, 3: failed
    var historyState: Int = 0

    init {
        // Registers for the socket state callbacks handled further down (onConnectionStateChanged,
        // onChatConnected, onLiveChatConnected, onLiveChatResumed, onReconnected).
        addConnectionStateListener(this)
    }

    /**
     * Stores the config's greeting journey, languages and the config itself, starts speech if
     * enabled, posts the config, rebuilds the pending greeting and posts the merged list; reset is
     * passed to addChatItems.
     */
    private suspend fun applyChatWindowConfig(config: IBotChatWindowConfig?, reset: Boolean) {
        welcomeUrl = config?.greetingJourney
        languageItems = config?.languageData
        chatWindowConfig = config
        if (config != null && config.enableSpeech) {
            speechPlayer.initialize(getApplication<Application>())
        }
        // Whenever the config names a default language, its code is saved and replaces any code
        // stored before, so resolveLanguage then returns that code.
        val languageCode = config?.defaultLanguage?.languageCode
        if (languageCode != null) {
            languageRepository.saveLanguageCode(languageCode)
        }
        _chatWindowConfigLiveData.postValue(config)
        // The greeting is replaced rather than appended, so applying the same config again
        // (greetingPending) leaves one copy.
        pendingItems.clear()
        pendingItems.addAll(greetingMapper.getGreetingItems(config))
        addChatItems(reset)
    }

    private suspend fun loadSelectedLanguage(config: IBotChatWindowConfig?) {
        _selectedLanguageLiveData.postValue(resolveLanguage(config))
    }

    /**
     * Applies a loaded history: the history list is replaced, a live-chat session it carries
     * becomes liveChatData, an agent feedback request is posted, and a bot feedback already shown
     * zeroes both feedback thresholds.
     */
    private fun onHistoryLoaded(container: IHistoryContainer) {
        val items = container.historyItems
        if (items != null) {
            chatItems.retainAll { it.pendingData != null } // bubbles whose send failed stay, to be resent on tap
            historyItems.clear()
            historyItems.addAll(items)
            addChatItems(true)
        }
        val liveChatItem = container.liveChatItem
        if (liveChatItem != null) {
            // viewModelScope runs on the main dispatcher by default, so liveChatData is assigned
            // on the main thread.
            viewModelScope.launch {
                liveChatData = liveChatItem
            }
        }
        val feedbackRequest = container.feedbackRequest
        if (feedbackRequest != null) {
            _feedbackLiveData.postValue(feedbackRequest)
        }
        // With both thresholds at 0, updateFeedbackCounter computes 0 - 1 = -1 and posts nothing,
        // and restartFeedbackTimer starts no countdown, so the bot feedback is not asked for
        // again.
        if (container.isBotFeedbackShown) {
            chatWindowConfig?.iBotFeedbackRequest?.showAfterSeconds = 0
            chatWindowConfig?.iBotFeedbackRequest?.showAfterMessages = 0
        }
    }

    /**
     * Gives the first chat item with this uuid its pendingData, the data a failed send needs to be
     * retried; a null uuid does nothing, and the list is reposted without reset even when no item
     * matched.
     */
    fun setPendingData(uuid: String?, data: Any?) {
        if (uuid == null) {
            return
        }
        for (i in chatItems.indices) {
            val item = chatItems[i]
            if (item.uuid == uuid) {
                val copy = item.makeACopy()
                copy.pendingData = data
                chatItems[i] = copy
                break
            }
        }
        addChatItems(false)
    }

    /**
     * Result: when a token exists, whether the repository sent the message; without a token, the
     * result of the language switch if one was asked for, otherwise false.
     */
    private suspend fun sendMessage(
        query: String?,
        displayText: String?,
        messageType: String?,
        inputType: String?,
        journeyId: String?,
        journeyName: String?,
        optionIndex: Int?,
        optionId: String?,
        optionValue: String?,
        responseId: String?,
        switchLanguage: Boolean,
        languageCode: String?
    ): Boolean {
        // The sessionRepository, languageRepository and chatRepository calls in this class run on
        // whichever dispatcher the calling coroutine uses.
        val sessionId = sessionRepository.getPreference("session_id")
        val token = sessionRepository.getAuthToken()
        var sent = false
        if (switchLanguage) {
            sent = changeLanguage(-1, null, languageCode)
        }
        if (token != null) {
            sent = chatRepository.sendMessage(
                query, displayText, messageType, inputType, languageRepository.getLanguageCode(),
                journeyId, journeyName, optionIndex, optionId, optionValue, sessionId, token, responseId
            )
        }
        updateFeedbackCounter()
        restartFeedbackTimer(false)
        // A non-null restart value is cleared by the first message sent after it, and the header
        // greeting is rebuilt from the current config.
        if (_chatRestartLiveData.value != null) {
            _chatRestartLiveData.postValue(null)
            setGreetingHeader(chatWindowConfig)
        }
        return sent
    }

    // Live chat team options can only be picked once, so they are disabled after use
    fun clearLiveChatTeamOptions(forceRefresh: Boolean) {
        // Every options item in chatItems is replaced by its copy, but the list is reset only when
        // a team option was cleared or forceRefresh is true; otherwise it is posted without reset.
        var changed = false
        for (i in chatItems.indices) {
            val item = chatItems[i]
            if (item is IMultipleOptionsItem) {
                val copy = item.makeACopy()
                if (copy is IMultipleOptionsItem) {
                    for (option in copy.options) {
                        if (option.optionObject is ILiveChatTeam) {
                            option.optionObject = null
                            changed = true
                        }
                    }
                }
                chatItems[i] = copy
            }
        }
        addChatItems(changed || forceRefresh)
    }

    /**
     * Maps a bot reply to chat items; nothing happens when the mapper returns null.
     */
    private suspend fun showChatResponse(response: ChatResponse?, rawResponse: String?) {
        val sessionId = sessionRepository.getPreference("session_id")
        // Falls back to the device locale's language when no language code is stored.
        val languageCode = languageRepository.getLanguageCode() ?: Locale.getDefault().language
        val items = chatResponseMapper.getChatItems(response, rawResponse, sessionId, languageCode) ?: return
        // Tabular replies are appended all at once, without pauses or speech.
        if (chatResponseMapper.isTabularInfo(response)) {
            appendHistory(items)
            return
        }
        // Each item is posted, then after 400 ms read aloud, then followed by 1100 ms more, so
        // three items take about 4.5 s; only the first item (index 0) stops speech already
        // playing.
        items.forEachIndexed { index, item ->
            chatItems.add(item)
            addChatItems(true)
            delay(400L)
            speakItem(item, index == 0)
            delay(1100L)
        }
    }

    /**
     * Each journey the reply names is sent as a quick_journey button, 1500 ms apart, and only
     * after showChatResponse has returned.
     */
    private suspend fun runQuickJourneys(response: ChatResponse?) {
        for (journey in chatResponseMapper.getJourneys(response)) {
            sendQuickJourney("quick_journey", journey, journey, true, "button")
            delay(1500L)
        }
    }

    /**
     * A direct live-chat response takes precedence; a dialogue response is used only when there is
     * none, and it also passes on the user's team.
     */
    private suspend fun handleLiveChatResponse(response: ChatResponse?) {
        val liveChatResponse = chatResponseMapper.getLiveChatResponse(response)
        if (liveChatResponse != null) {
            showLiveChatPrompt(liveChatResponse, response?.queryType, null)
        } else {
            val dialogueResponse = chatResponseMapper.getDialogueLiveChatResponse(response)
            if (dialogueResponse != null) {
                showLiveChatPrompt(dialogueResponse.livechatResponse, response?.queryType, dialogueResponse.userTeam)
            }
        }
    }

    /**
     * Schedules the reply's post-engage rule: after timeinsec seconds (30 gives 30000 ms, null
     * sends at once) its ruleId goes out as a bot message.
     */
    private fun schedulePostEngage(response: ChatResponse?) {
        val postEngage = chatResponseMapper.getPostEngage(response)
        if (postEngage != null) {
            try {
                postEngageJob?.cancel()
            } catch (e: Exception) {
            }
            postEngageJob = viewModelScope.launch(Dispatchers.IO) {
                delay((postEngage.timeinsec ?: 0) * 1000L)
                sendBotMessage(postEngage.ruleId, null, null)
            }
        }
    }

    /**
     * Returns false without an auth token; on success languageRepository.onMessageSent is called.
     */
    private suspend fun sendBotMessage(message: String?, responseId: String?, responseType: String?): Boolean {
        val sessionId = sessionRepository.getPreference("session_id")
        val userId = sessionRepository.getPreference("user_id")
        val token = sessionRepository.getAuthToken() ?: return false
        val botId = chatWindowConfig?.botId
        val timeZone = TimeZoneUtils.getTimeZone()
        val intId = chatWindowConfig?.intId
        val intName = chatWindowConfig?.intName
        // Local time on the 12-hour clock, for example "3:07 PM".
        val time = SimpleDateFormat("h:mm a", Locale.getDefault()).format(Date())
        val prevLangCode = languageRepository.getPreviousLanguage()
        val sent = chatRepository.sendBotMessage(
            botId, "bot", message, timeZone, intId, intName, responseId, "", prevLangCode, responseType,
            "user", time, sessionId, token, userId, languageRepository.getLanguageCode()
        )
        if (sent) {
            languageRepository.onMessageSent()
        }
        return sent
    }

    /**
     * Sets the picked file's data on the form item itself, in place; a null item does nothing.
     */
    fun updateFormFile(
        file: File?,
        mimeType: String?,
        fileName: String?,
        uri: Uri?,
        errorMessage: String?,
        item: IFormFileItem?
    ) {
        if (item == null) {
            return
        }
        // The previous file's whole parent directory is deleted, with anything else in it, and
        // deletion errors are ignored.
        val oldFile = item.file
        if (oldFile != null) {
            try {
                val parentFile = oldFile.parentFile
                if (parentFile != null && parentFile.exists()) {
                    oldFile.parentFile?.deleteRecursively()
                }
            } catch (e: Exception) {
            }
        }
        item.file = file
        item.mimeType = mimeType
        item.fileOriginalName = fileName
        item.fileUri = uri
        item.errorMessage = errorMessage
    }

    /**
     * Returns true when the chat socket is already connected, else the result of connectSocket;
     * the live-chat socket's state does not change the result.
     */
    private suspend fun ensureSocketConnected(): Boolean {
        // The live-chat socket is connected too, so an agent request finds it ready
        if (!liveChatSocket.connected()) {
            liveChatSocket.connect()
        }
        if (socket.connected()) {
            return true
        }
        return connectSocket(socket)
    }

    /**
     * Removes the listed items from chatItems and clears the form's list; the merged list is not
     * reposted here, so the caller has to call addChatItems.
     */
    fun removeFormChatItems(form: ILiveChatForm) {
        val ids = form.chatItemIdsToRemove
        if (ids != null) {
            for (id in ids) {
                removeChatItem(id, chatItems)
            }
        }
        form.clearChatItemsToRemove()
    }

    /**
     * Sends the chosen drop-down values twice, keyed by English heading with English values and by
     * translated heading with translated values, plus every English heading; the repository's
     * result is not used.
     */
    suspend fun submitTabularInfo(item: ITabularInfoItem, message: String?, selectedValue: String?) {
        val enValues = HashMap<String, String>()
        val translatedValues = HashMap<String, String>()
        val childItems = item.childItems
        if (childItems != null) {
            for (child in childItems) {
                // Position 0 counts as nothing chosen, so such a child adds nothing to either map.
                if (child.selectedPosition > 0) {
                    val enHeading = child.enHeading
                    if (enHeading != null) {
                        val enVal = child.items?.get(child.selectedPosition)?.enVal
                        if (enVal != null) {
                            enValues[enHeading] = enVal
                        }
                    }
                    val heading = child.heading
                    if (heading != null) {
                        val transVal = child.items?.get(child.selectedPosition)?.transVal
                        if (transVal != null) {
                            translatedValues[heading] = transVal
                        }
                    }
                }
            }
        }
        // One entry per child in order, with an empty string where a child has no English heading.
        val headings = item.childItems?.map { it.enHeading ?: "" }
        val inputId = item.inputId
        val intId = chatWindowConfig?.intId
        val isMapEnabled = item.isMapEnabled
        val journeyId = item.journeyId
        val languageCode = languageRepository.getLanguageCode()
        val messageType = item.messageType
        val msgId = item.msgId
        val responseId = item.responseId
        val responseParams = item.responseParams
        val sessionId = sessionRepository.getPreference("session_id")
        val token = sessionRepository.getAuthToken()
        chatRepository.submitTabularInfo(
            responseParams, enValues, translatedValues, headings, inputId, intId, isMapEnabled, journeyId,
            languageCode, messageType, msgId, message, responseId, sessionId, token, item.journeyName,
            selectedValue
        )
    }

    /**
     * Sets the speaking flag on each message item whose uuid matches, putting the makeACopy result
     * into the list slot; items of other types are left as they are.
     */
    private fun setVoicePlaying(uuid: String, playing: Boolean, items: ArrayList<IChatItem>) {
        for (i in items.indices) {
            val item = items[i]
            if (item.uuid == uuid) {
                if (item is IMessageItem) {
                    val copy = item.makeACopy() as IMessageItem
                    copy.isVoicePlaying = playing
                    items[i] = copy
                } else if (item is IMessagesItem) {
                    val copy = item.makeACopy() as IMessagesItem
                    copy.isVoicePlaying = playing
                    items[i] = copy
                }
            }
        }
    }

    /**
     * Turns off the speaking flag on every item that has it; returns whether any item changed so
     * the caller reposts only then.
     */
    fun clearVoicePlaying(items: ArrayList<IChatItem>): Boolean {
        var changed = false
        for (i in items.indices) {
            val item = items[i]
            if (item is IMessageItem && item.isVoicePlaying) {
                val copy = item.makeACopy() as IMessageItem
                copy.isVoicePlaying = false
                items[i] = copy
                changed = true
            } else if (item is IMessagesItem && item.isVoicePlaying) {
                val copy = item.makeACopy() as IMessagesItem
                copy.isVoicePlaying = false
                items[i] = copy
                changed = true
            }
        }
        return changed
    }

    /**
     * For a default_form, the value of the text field labelled "Name"; otherwise, or when no such
     * field exists, the value of the first message if it is a text field, else null.
     */
    fun getFormUserName(item: IMessagesItem, form: ILiveChatForm): String? {
        if (form.inputType == "default_form") {
            for (message in item.messages) {
                val textItem = message as? IFormTextItem
                if (textItem != null && textItem.labelName == "Name") {
                    return textItem.value
                }
            }
        }
        // messages must not be empty: first() throws on an empty list.
        val first = item.messages.first() as? IFormTextItem
        return first?.value
    }

    /**
     * Posts a media state that carries the failed uri and the failure, so the window can offer to
     * send it again.
     */
    fun onMediaUploadFailed(
        uri: Uri?,
        failure: ILiveChatMediaUploadFailure?
    ) {
        val retryData = ILiveChatMediaRetryData(uri, failure)
        _liveChatMediaLiveData.postValue(ILiveChatMediaData(true, false, false, retryData = retryData))
    }

    /**
     * Sends a System message on the live-chat session using the agent's language and bot id; the
     * inactivity timer calls it.
     */
    private suspend fun sendSystemMessage(): Any? {
        val agentLangCode = liveChatData?.agentLangCode
        val botId = liveChatData?.botId
        val sessionId = sessionRepository.getPreference("session_id")
        val userId = sessionRepository.getPreference("user_id")
        val languageCode = languageRepository.getLanguageCode()
        return liveChatRepository.sendSystemMessage(agentLangCode, botId, "System", sessionId, userId, languageCode)
    }

    // Inserts the value item right after the info item it belongs to
    fun insertTabularValue(valueItem: ITabularValueItem, infoItem: ITabularInfoItem, items: ArrayList<IChatItem>) {
        // Inserts right after the info item: with the info item at index 2, a list of 3 gets the
        // value appended at 3, a list of 5 gets it inserted at 3; an absent info item adds
        // nothing. The list is not reposted here.
        val index = items.indexOfFirst { it.uuid == infoItem.uuid }
        if (index == -1) {
            return
        }
        val position = index + 1
        if (position >= items.size) {
            items.add(valueItem)
        } else {
            items.add(position, valueItem)
        }
    }

    /**
     * Builds and posts the full list; the ViewModel's lock keeps two callers from merging at the
     * same time.
     */
    fun addChatItems(reset: Boolean = false, scroll: Boolean = false, callback: (() -> Unit)? = null) {
        synchronized(this) {
            val mergedList = arrayListOf<IChatItem>()
            mergedList.addAll(greetingItems)
            mergedList.addAll(pendingItems)
            // While history is not available a placeholder is shown instead
            if (historyState != 0) {
                // The placeholder's flag is true only for state 3 (failed); states 1 and 2 show it
                // with false.
                mergedList.add(IHistoryLoadItem(historyState == 3))
            } else {
                mergedList.addAll(historyItems)
            }
            mergedList.addAll(chatItems)
            if (isLoading) {
                mergedList.add(IBotLoadingItem())
            }
            chatItemsData.postValue(IChatItemsContainer(mergedList, reset, scroll))
            // The callback runs right after posting; observers on the main thread may not have the
            // new list yet.
            callback?.invoke()
            // Restarts the feedback countdown on each repost, but only when one has been started
            // before.
            restartFeedbackTimer(true)
        }
    }

    /**
     * Removes the first item with this uuid; a null uuid does nothing and the list is not
     * reposted.
     */
    fun removeChatItem(uuid: String?, items: ArrayList<IChatItem>) {
        if (uuid == null) {
            return
        }
        val iterator = items.iterator()
        while (iterator.hasNext()) {
            if (iterator.next().uuid == uuid) {
                iterator.remove()
                break
            }
        }
    }

    /**
     * Adds a formatted bot bubble and returns it; returns null when the text or its formatted form
     * is null. The item is added in a coroutine, so it may not be in chatItems yet when this
     * returns.
     */
    fun addBotMessage(text: String?): IMessageItem? {
        if (text == null) {
            return null
        }
        val message = TextFormatter.format(text) ?: return null
        val item = IMessageItem(message, date = Date(), isBotItem = true)
        viewModelScope.launch(Dispatchers.Default) {
            chatItems.add(item)
            addChatItems(true)
        }
        return item
    }

    /**
     * Puts a copy of the item in place of the first entry with its uuid in historyItems and in
     * chatItems, then reposts without reset or scroll; a null item does nothing.
     */
    fun updateChatItem(
             item: IChatItem?
    ) {
         if( item !== null) {
            val newItem = item.makeACopy()
            for (i in historyItems.indices) {
                val existingItem = historyItems[i]
                if (existingItem.uuid == newItem.uuid) {
                    historyItems[i] = newItem
                    break
                }
            }
            for (i in chatItems.indices) {
                val existingItem = chatItems[i]
                if (existingItem.uuid == newItem.uuid) {
                    chatItems[i] = newItem
                    break
                }
            }
            addChatItems(false, false)
        }
    }

    /**
     * Replaces the header greeting with the mapper's items; when the mapper returns null the old
     * header stays.
     */
    fun setGreetingHeader(config: IBotChatWindowConfig?) {
        val items = greetingMapper.getHeaderGreetingItems(config)
        if (items != null) {
            greetingItems.clear()
            greetingItems.addAll(items)
        }
    }

    /**
     * A stored language code wins; otherwise the config's default language, but only when the
     * config offers more than one language; otherwise null.
     */
    suspend fun resolveLanguage(config: IBotChatWindowConfig?): ILanguage? {
        val languageCode = languageRepository.getLanguageCode()
        if (languageCode != null) {
            return ILanguage(languageCode, null)
        }
        val languageData = config?.languageData
        if (languageData != null && languageData.size > 1) {
            return config.defaultLanguage
        }
        return null
    }

    /**
     * Picks the language by a valid position first, then by a non-blank name, then by a non-blank
     * code; for example position -1, no name and code "fr" picks the first entry with code "fr".
     * Returns false without languages, without a match, or when nothing usable was given.
     */
    suspend fun changeLanguage(position: Int, languageName: CharSequence?, languageCode: String?): Boolean {
        val languageData = chatWindowConfig?.languageData ?: return false
        val language = when {
            position >= 0 && position < languageData.size -> languageData[position]
            languageName != null && !languageName.isBlank() ->
                languageData.firstOrNull { it.languageName == languageName }
            languageCode == null || languageCode.isBlank() -> return false
            else -> languageData.firstOrNull { it.languageCode == languageCode }
        } ?: return false
        // Remembers the language that was selected before, then posts the new one and the changed
        // signal before the code is saved.
        currentLanguage = _selectedLanguageLiveData.value
        _selectedLanguageLiveData.postValue(language)
        _languageChangedLiveData.postValue(true)
        return withContext(Dispatchers.Default) {
            languageRepository.saveLanguageCode(language.languageCode)
            true
        }
    }

    /**
     * Sends text or a button choice as a journey; blank message or display text sends nothing.
     * While offline, or when the send fails, the pending bubble keeps what is needed to resend it.
     */
    fun sendQuickReply(
        messageType: String?,
        message: String,
        displayMessage: String,
        displayText: String?,
        isQuickReply: Boolean?,
        inputType: String?,
        pendingItem: IMessageItem? = null
    ) {
        if (!message.isBlank() && !displayMessage.isBlank()) {
            // what the bubble keeps when it is not sent, for its tap to send again (PendingMessageProcessor)
            val pending = IPendingMessageItem(messageType ?: "chat", message, displayMessage, isQuickReply, inputType)
            // isNetworkAvailable already shows the no-internet toast; with no pending bubble
            // setPendingData does nothing.
            if (!isNetworkAvailable()) {
                setPendingData(pendingItem?.uuid, pending)
                return
            }
            viewModelScope.launch(Dispatchers.Default) {
                setLoading(true)
                if (!sendJourney(messageType, message, displayMessage, isQuickReply, inputType)) {
                    setPendingData(pendingItem?.uuid, pending)
                }
                setLoading(false)
            }
        }
    }

    /**
     * Returns false without an auth token; the feedback counter and countdown are updated whether
     * or not the send worked.
     */
    private suspend fun sendJourney(
        messageType: String?,
        message: String?,
        displayMessage: String?,
        isQuickReply: Boolean?,
        inputType: String?
    ): Boolean {
        val sessionId = sessionRepository.getPreference("session_id")
        val userId = sessionRepository.getPreference("user_id")
        val token = sessionRepository.getAuthToken()
        var sent = false
        if (token != null) {
            val botId = chatWindowConfig?.botId
            val intId = chatWindowConfig?.intId
            val intName = chatWindowConfig?.intName
            val prevLangCode = languageRepository.getPreviousLanguage()
            sent = chatRepository.sendJourney(
                botId, intId, intName, prevLangCode, inputType, sessionId, token, userId, message,
                languageRepository.getLanguageCode(), displayMessage, isQuickReply, messageType
            )
            if (sent) {
                languageRepository.onMessageSent()
            }
        }
        updateFeedbackCounter()
        restartFeedbackTimer(false)
        if (_chatRestartLiveData.value != null) {
            _chatRestartLiveData.postValue(null)
            setGreetingHeader(chatWindowConfig)
        }
        return sent
    }

    /**
     * Stores the flag and reposts the list with reset, adding or removing the loading row at the
     * end.
     */
    fun setLoading(value: Boolean) {
        isLoading = value
        addChatItems(true)
    }

    /**
     * Asks for the live-chat form; without one it stops. The form's items are shown with the same
     * pacing as chat replies, and a non-blank user team starts the live chat right away.
     */
    suspend fun showLiveChatPrompt(liveChatResponse: LiveChatResponse?, queryType: String?, userTeam: String?) {
        setLoading(true)
        val intId = chatWindowConfig?.intId
        val sessionId = sessionRepository.getPreference("session_id")
        val liveChatForm = liveChatRepository.getLiveChatForm(intId, sessionId)
        if (liveChatForm == null) {
            setLoading(false)
            return
        }
        liveChatForm.userTeam = userTeam
        val hasUserTeam = userTeam != null && !userTeam.isBlank()
        val items = chatResponseMapper.getLiveChatItems(liveChatForm, liveChatResponse, queryType, hasUserTeam)
        items?.forEachIndexed { index, item ->
            chatItems.add(item)
            addChatItems(true)
            delay(400L)
            speakItem(item, index == 0)
            delay(1100L)
        }
        if (hasUserTeam) {
            startLiveChat(liveChatForm, screenWidth ?: 0, screenHeight ?: 0, isLandscape == true)
        }
        setLoading(false)
    }

    /**
     * Starts the live chat in its own coroutine, so the caller does not wait for it.
     */
    private fun startLiveChat(
        liveChatForm: ILiveChatForm,
        width: Int,
        height: Int,
        isLandscape: Boolean,
        location: ILocation? = null
    ) {
        viewModelScope.launch(Dispatchers.Default) {
            liveChatRepository.startLiveChat(liveChatForm, width, height, isLandscape, location)
        }
    }

    /**
     * Reads an item aloud only when the config enables speech and the item is a voice message;
     * other items are skipped.
     */
    private suspend fun speakItem(item: IChatItem?, isFirst: Boolean) {
        val config = chatWindowConfig
        if (config == null || !config.enableSpeech) {
            return
        }
        if (item is IMessageItem && item.isVoiceMessage) {
            speak(item, isFirst)
        }
        if (item is IMessagesItem && item.isVoiceMessage) {
            speak(item, isFirst)
        }
    }

    /**
     * Offline, it returns before the loading row appears; a failed send or any exception shows the
     * failed_to_send toast, and the loading row is removed afterwards.
     */
    suspend fun sendQuickJourney(
        messageType: String?,
        message: String?,
        displayMessage: String?,
        isQuickReply: Boolean,
        inputType: String?
    ) {
        try {
            if (!isNetworkAvailable()) {
                return
            }
            setLoading(true)
            if (!sendJourney(messageType, message, displayMessage, isQuickReply, inputType)) {
                val failedString = getApplication<Application>().getString(R.string.failed_to_send)
                showToastInScope(failedString)
            }
        } catch (e: Exception) {
            val failedString = getApplication<Application>().getString(R.string.failed_to_send)
            showToastInScope(failedString)
        }
        setLoading(false)
    }

    /**
     * Shows the no_internet toast as a side effect when it returns false.
     */
    fun isNetworkAvailable(): Boolean {
        if (NetworkUtils.isConnected(getApplication<Application>())) {
            return true
        }
        val networkErrorString = getApplication<Application>().resources.getString(R.string.no_internet)
        showToastInScope(networkErrorString)
        return false
    }

    /**
     * Counts down messages until bot feedback: 3 becomes 2; 1 gives 0, which is stored and posts
     * the request; 0 or no request gives -1, which changes nothing.
     */
    private fun updateFeedbackCounter() {
        val remaining = (chatWindowConfig?.iBotFeedbackRequest?.showAfterMessages ?: 0) - 1
        if (remaining > 0) {
            chatWindowConfig?.iBotFeedbackRequest?.showAfterMessages = remaining
        } else if (remaining == 0) {
            chatWindowConfig?.iBotFeedbackRequest?.showAfterMessages = 0
            _botFeedbackLiveData.postValue(chatWindowConfig?.iBotFeedbackRequest)
        }
    }

    /**
     * Cancels any running countdown and starts a new one only when showAfterSeconds is above 0;
     * with onlyIfRunning it does nothing when no countdown was ever started.
     */
    private fun restartFeedbackTimer(onlyIfRunning: Boolean) {
        if (onlyIfRunning && feedbackTimerJob == null) {
            return
        }
        try {
            feedbackTimerJob?.cancel()
        } catch (e: Exception) {
        }
        val remainingSeconds = chatWindowConfig?.iBotFeedbackRequest?.showAfterSeconds ?: 0
        if (remainingSeconds > 0) {
            feedbackTimerJob = viewModelScope.launch(Dispatchers.Default) {
                FeedbackDelayCountdown(remainingSeconds, this@ChatViewModel).countdown()
            }
        }
    }

    /**
     * Appends the items to this session's list and reposts with reset.
     */
    fun appendHistory(items: List<IChatItem>) {
        chatItems.addAll(items)
        addChatItems(true)
    }

    /**
     * The playing state is read before any stop, so with stopCurrent an item that was already
     * speaking is stopped and not started again; it works as a toggle for that item.
     */
    suspend fun speak(item: IChatItem, stopCurrent: Boolean) {
        val isPlaying = item is IMessageItem && item.isVoicePlaying ||
            item is IMessagesItem && item.isVoicePlaying
        if (stopCurrent) {
            stopSpeaking()
        }
        if (isPlaying) {
            return
        }
        if (item is IMessageItem) {
            speechPlayer.speak(item.message, item.isHtml, stopCurrent, item.uuid)
        }
        if (item is IMessagesItem) {
            // The parts are joined with a leading separator: messages "a" and "b" are spoken as ",
            // a, b".
            var text = ""
            for (message in item.messages) {
                text = "$text, $message"
            }
            speechPlayer.speak(text, item.isHtml, stopCurrent, item.uuid)
        }
    }

    // Stops any ongoing text-to-speech playback
    suspend fun stopSpeaking() {
        // Speech is stopped on the main thread; the flags are then cleared on Dispatchers.Default
        // and the list is reposted only if a flag changed.
        withContext(Dispatchers.Main) {
            speechPlayer.stopSpeaking()
        }
        withContext(Dispatchers.Default) {
            if (clearVoicePlaying(chatItems)) {
                addChatItems(false, false, null)
            }
        }
    }

    /**
     * Cancels the previous runnable every time, but schedules a new one only while a live chat is
     * connected; when it fires, one system message is sent.
     */
    fun startInactivityTimer() {
        inactivityRunnable?.let {
            handler.removeCallbacks(it)
            inactivityRunnable = null
        }
        if (!isLiveChatConnected()) {
            return
        }
        val runnable = Runnable {
            viewModelScope.launch(Dispatchers.Default) {
                sendSystemMessage()
            }
        }
        inactivityRunnable = runnable
        // Three minutes without activity
        handler.postDelayed(runnable, 180000L)
    }

    fun hasQuickMenuItems(): Boolean {
        return chatWindowConfig?.quickMenuItems?.isNotEmpty() == true
    }

    /**
     * The utterance id is the item uuid that speak passed to the player, so the matching bubble is
     * flagged and the speaking state posted; a null id is ignored.
     */
    override fun onSpeechStarted(utteranceId: String?) {
        utteranceId ?: return
        viewModelScope.launch(Dispatchers.Default) {
            setVoicePlaying(utteranceId, true, chatItems)
            addChatItems(false)
            _isSpeakingLiveData.postValue(true)
        }
    }

    /**
     * Clears the flag on the finished bubble and posts that speech stopped; a null id is ignored.
     */
    override fun onSpeechCompleted(utteranceId: String?) {
        utteranceId ?: return
        viewModelScope.launch(Dispatchers.Default) {
            setVoicePlaying(utteranceId, false, chatItems)
            addChatItems(false)
            _isSpeakingLiveData.postValue(false)
        }
    }

    /**
     * On clearing, deletes the parent directory of every file held by a form item in any of the
     * four lists, ignoring errors, and cancels the inactivity timer.
     */
    override fun onCleared(){
        super.onCleared()
        // Delete uploaded files owned by ViewModel
        val allItems = greetingItems + pendingItems + historyItems + chatItems
        allItems.forEach { item ->
            if (item is IChatFormItem) {
                item.formItemContainers.forEach { container ->
                    container.formsItems.forEach { formItem ->
                        if (formItem is IFormFileItem) {
                            formItem.file?.let { file ->
                                try {
                                    file.parentFile?.takeIf { it.exists() }?.deleteRecursively()
                                } catch (e: Exception) {}
                            }
                        }
                    }
                }
            }
        }
        // Clean up inactivity timer
        inactivityRunnable?.let { handler.removeCallbacks(it) }
        inactivityRunnable = null
    }

    // What the chat window and its jobs call: each runs the job that does the work

    val actionbarLogo: LiveData<android.graphics.Bitmap?> = _chatWindowConfigLiveData.map(ActionbarLogoFunction(this))
    val actionbarTitle: LiveData<String> = _chatWindowConfigLiveData.map(ActionbarTitleFunction(this))
    val headerBackgroundColor: LiveData<String> = _chatWindowConfigLiveData.map { PrepareThemeColorReference(this)(it) }
    val headerTextColor: LiveData<String> = _chatWindowConfigLiveData.map(HeaderTextColorFunction(this))
    val botBgColor: LiveData<String> = _chatWindowConfigLiveData.map(BgColorPreparer(this))
    val greetingMessages: LiveData<IGreetingMessageWithHeader?> = _chatWindowConfigLiveData.map { it?.greetingMessageWithHeader }
    val quickMenuList: LiveData<List<*>?> = _chatWindowConfigLiveData.map(QuickMenuReference(this))

    /** Opens the chat window once: config, greeting, language, then the history and the socket. */
    fun init(config: IBotChatWindowConfig?, extras: Bundle?) {
        // Only the first call does anything.
        if (isStarted) {
            return
        }
        isStarted = true
        savedBundle = extras
        chatWindowConfig = config // read by the window as it opens (FAQ autocomplete), before the worker applies the rest
        // Starts in state 2 (loading) when the device is online, else 1 (waiting); the placeholder
        // row shows until history arrives.
        historyState = if (NetworkUtils.isConnected(getApplication<Application>())) 2 else 1
        viewModelScope.launch(Dispatchers.IO) {
            applyChatWindowConfig(config, true)
            loadSelectedLanguage(config)
            if (historyState == 2) {
                val history = chatRepository.loadHistory(false)
                // A null history means the load failed (state 3); anything else shows the history
                // (state 0).
                historyState = if (history == null) 3 else 0
                history?.let { onHistoryLoaded(it) }
                addChatItems(true)
                ensureSocketConnected()
                // The start task runs when the history is null or holds no items.
                if (history?.historyItems.isNullOrEmpty()) {
                    ChatStartTask(this@ChatViewModel, config, true).run()
                }
            }
        }
    }

    /** The user's own bubble for [text], shown while it is sent; null for blank text. */
    fun addPendingItem(text: String?): IMessageItem? {
        // Adds the user's bubble now and reposts with reset and scroll; returns null for null or
        // blank text.
        if (text.isNullOrBlank()) {
            return null
        }
        val item = IMessageItem(text, date = Date(), isBotItem = false)
        chatItems.add(item)
        addChatItems(true, true)
        return item
    }

    /** A journey picked on a button or card: shown as the user's bubble, then sent (quick_journey). */
    fun sendJourney(isFromProcessTree: Boolean?, journeyName: String?, fieldText: String?) {
        journeyName ?: return
        // isQuickReply is true unless isFromProcessTree is true, so null counts as false; the
        // bubble shows fieldText, or the journey name when there is none.
        sendQuickReply("quick_journey", journeyName, fieldText ?: journeyName, fieldText, isFromProcessTree != true, "button", addPendingItem(fieldText ?: journeyName))
    }

    /** Loads the history again after it failed (the retry row). */
    fun loadHistory(restart: Boolean) {
        // While offline the list is just reposted with its current history state.
        if (!NetworkUtils.isConnected(getApplication<Application>())) {
            addChatItems(true)
            return
        }
        // Shows the placeholder in the loading state before the request starts.
        historyState = 2
        addChatItems(true)
        viewModelScope.launch(Dispatchers.IO) {
            val history = chatRepository.loadHistory(restart)
            historyState = if (history == null) 3 else 0
            history?.let { onHistoryLoaded(it) }
            addChatItems(true)
        }
    }

    /** A reply sent on the chat socket ("chat" or "quick_journey"); false when it could not be sent. */
    suspend fun sendMessage(messageType: String?, message: String?, displayMessage: String?, isQuickReply: Boolean?, inputType: String?): Boolean =
        sendJourney(messageType, message, displayMessage, isQuickReply, inputType)

    /** An FAQ picked from a conflict or the suggestions (faq). */
    suspend fun sendFaq(faqId: String?, journeyId: String?, question: String?): Boolean =
        chatRepository.sendFaq(chatWindowConfig?.botId, chatWindowConfig?.intId, chatWindowConfig?.intName, faqId, journeyId, question, languageRepository.getLanguageCode())

    /** A button of a process-tree flow (process_tree). */
    suspend fun sendProcessTree(
        payload: String?, inputId: String?, configId: String?, journeyId: String?, type: String?, messageId: String?,
        nodeId: Int?, nodeType: String?, buttonContentText: String?, journeyName: String?, language: Boolean, languageCode: String?
    ): Boolean = chatRepository.sendFlow(
        payload, inputId, configId, journeyId, type, messageId, nodeId, nodeType, buttonContentText, journeyName,
        languageCode ?: languageRepository.getLanguageCode()
    )

    /** Typed text: to the agent during a live chat, else to the bot on the chat socket. */
    fun sendTextMessage(text: String) {
        // Blank text sends nothing.
        if (text.isBlank()) {
            return
        }
        // While a live chat is connected the text goes to the agent through SendTextAction and no
        // bot bubble is added here.
        if (isLiveChatConnected()) {
            viewModelScope.launch { SendTextAction(this@ChatViewModel, text)() }
            return
        }
        sendQuickReply("chat", text, text, text, false, "text", addPendingItem(text))
    }

    /**
     * Without a view nothing happens; otherwise FileSelectionJob handles the picked file.
     */
    fun uploadFormFile(uri: Uri, contentResolver: ContentResolver, item: IFormFileItem?, view: app.chat.form.FormFileUploadView?) {
        view ?: return
        viewModelScope.launch { with(FileSelectionJob(uri, contentResolver, this@ChatViewModel, item, view)) { invoke() } }
    }

    /**
     * Each form action launches its job in viewModelScope and returns without waiting for it.
     */
    fun submitForm(form: IChatFormItem, button: IFormButtonItem, adapter: ChatItemAdapter) {
        viewModelScope.launch { SubmitFormJob(form, button, adapter, this@ChatViewModel).run() }
    }

    fun submitBusinessAwayForm(form: IChatFormItem, button: IFormButtonItem, adapter: ChatItemAdapter) {
        viewModelScope.launch { SendAwayMessageJob(form, button, adapter, this@ChatViewModel).run() }
    }

    fun submitAgentConnectionForm(
        form: IChatFormItem, button: IFormButtonItem, adapter: ChatItemAdapter,
        width: Int, height: Int, isLandscape: Boolean, location: ILocation?
    ) {
        viewModelScope.launch { LiveChatFormSender(form, button, this@ChatViewModel, width, height, isLandscape, location, adapter).send() }
    }

    fun sendMessageItem(item: IMessagesItem, width: Int, height: Int, isLandscape: Boolean, location: ILocation?) {
        viewModelScope.launch { FormSubmitCoroutine(item, this@ChatViewModel, width, height, isLandscape, location)() }
    }

    fun sendLiveChatForm(form: ILiveChatForm, width: Int, height: Int, isLandscape: Boolean, location: ILocation?) {
        viewModelScope.launch { ChatFormLoader(this@ChatViewModel, form, height, width, isLandscape, location).load() }
    }

    /**
     * Hands ending the live chat to EndLiveChatAction in a coroutine.
     */
    fun endChat() {
        viewModelScope.launch { EndLiveChatAction(this@ChatViewModel).run() }
    }

    /** A tabular drop-down choice: asks the bot for the next dimension (tab_info). */
    fun selectTabularItem(item: ITabularInfoItem?, child: ITabularInfoChildItem?) {
        // A null item does nothing.
        item ?: return
        val selected = child?.items?.getOrNull(child.selectedPosition)
        // The heading of the child after the one chosen: with children A, B and C, choosing in B
        // asks for C. A child that is null or not in the list gives index -1, so the first child's
        // heading is asked for.
        val next = item.childItems?.let { it.getOrNull(it.indexOf(child) + 1) }?.enHeading
        // the last drop-down asks nothing: its item is shown again, so Submit is enabled once every value is chosen
        if (next == null) return updateChatItem(item)
        // The chosen translated value goes as the message and the next heading as the selected
        // value.
        viewModelScope.launch(Dispatchers.IO) { submitTabularInfo(item, selected?.transVal, next) }
    }

    /** The live-chat offer was declined: its items go. */
    fun rejectLiveChat(uuid: String) {
        // Removes the first item with this uuid and reposts without reset.
        removeChatItem(uuid, chatItems)
        addChatItems(false)
    }

    /**
     * A null socket id is ignored; SaveSocketIdLambda stores the id on Dispatchers.IO.
     */
    override fun onChatConnected(socketId: String?) {
        socketId ?: return
        viewModelScope.launch(Dispatchers.IO) { SaveSocketIdLambda(this@ChatViewModel, socketId).run() }
    }

    // The live-chat socket is back after a drop: rejoin the agent's room (join_me_here)
    override fun onLiveChatResumed() {
        // LiveChatRefreshAction is run with false.
        viewModelScope.launch(Dispatchers.IO) { LiveChatRefreshAction(this@ChatViewModel, false).refresh() }
    }

    override fun onLiveChatConnected(socketId: String?) {
        socketId ?: return
        // A null socket id is ignored; SaveLiveChatSocketIdLambda stores the id on Dispatchers.IO.
        viewModelScope.launch(Dispatchers.IO) { SaveLiveChatSocketIdLambda(this@ChatViewModel, socketId).run() }
    }

    /**
     * Routes socket messages by channel: tab_info and the live-chat channels go through the serial
     * job queue, while chat replies start at once in their own coroutine, so two chat replies can
     * overlap.
     */
    override fun onSocketMessage(channel: String, response: String) {
        when (channel) {
            "tab_info" -> responseJobChannel.trySend(
                viewModelScope.launch(Dispatchers.Default, CoroutineStart.LAZY) {
                    TabularResponseHandler(this@ChatViewModel, response).handle()
                }
            )
            "chat" -> viewModelScope.launch(Dispatchers.Default) {
                // Post-engage is scheduled first, then the items are shown, then any live-chat
                // prompt, then the quick journeys, all in this one coroutine.
                val chatResponse = Gson().fromJson(response, ChatResponse::class.java)
                schedulePostEngage(chatResponse)
                showChatResponse(chatResponse, response)
                handleLiveChatResponse(chatResponse)
                runQuickJourneys(chatResponse)
            }
            "liveuser_disconnect_status", "livechat_user", "user_reply" -> responseJobChannel.trySend(
                viewModelScope.launch(Dispatchers.Default, CoroutineStart.LAZY) {
                    LiveChatResponseHandler(this@ChatViewModel, response, channel).handle()
                }
            )
        }
        // Every incoming message restarts the feedback countdown, whatever its channel, including
        // channels not handled above.
        restartFeedbackTimer(false)
    }

    /**
     * Only the CONNECTED state does anything; it may reapply a pending greeting, retries history
     * that was waiting for the network, reconnects the sockets and resolves the language again.
     */
    override fun onConnectionStateChanged(state: ConnectionState) {
        if(state == ConnectionState.CONNECTED) {
            // The config is read now, before the coroutine starts, and applied without a list
            // reset.
            if (greetingPending == true) {
                val config = chatWindowConfig
                viewModelScope.launch(Dispatchers.Default) {
                    applyChatWindowConfig(config, false)
                }
            }
            // Only state 1 (waiting for network) is retried: when isNetworkAvailable is false, the
            // state becomes 2 if NetworkUtils now reports a connection, else stays 1, and the list
            // is reposted; otherwise the history is loaded.
            if (historyState == 1) {
                if (!isNetworkAvailable()) {
                    historyState = if (NetworkUtils.isConnected(getApplication<Application>())) {
                        2
                    } else {
                        1
                    }
                    addChatItems(true)
                } else {
                    loadHistory(false)
                }
            }
            viewModelScope.launch {
                ensureSocketConnected()
            }
            viewModelScope.launch(Dispatchers.IO) {
                loadSelectedLanguage(chatWindowConfig)
            }
        }
    }

    /**
     * MediaUploader does the upload on Dispatchers.IO.
     */
    fun uploadMedia(uri: Uri?, contentResolver: ContentResolver) {
        viewModelScope.launch(Dispatchers.IO) {
            MediaUploader(this@ChatViewModel, uri, contentResolver)()
        }
    }

    /**
     * Only the CONNECTED status counts; a null status is false.
     */
    fun isLiveChatConnected(): Boolean = liveChatStatus == ILiveChatDataContainer.ILiveChatStatus.CONNECTED

    /**
     * Live-chat options go to the agent with the user's team and add no bubble; other options are
     * sent as quick_journey buttons, also with no user bubble here.
     */
    fun onOptionSelected(isLiveChat: Boolean?, message: String, userTeam: String?) {
        if (isLiveChat == true) {
            viewModelScope.launch(Dispatchers.IO) {
                liveChatRepository.sendLiveChatMessage(message, userTeam)
            }
            return
        }
        sendQuickReply("quick_journey", message, message, message, null, "button")
    }

    /**
     * Reloads history with restart true on reconnect; historyState is not changed here, and a null
     * result leaves the lists as they are.
     */
    override fun onReconnected() {
        viewModelScope.launch(Dispatchers.IO) {
            chatRepository.loadHistory(true)?.let { onHistoryLoaded(it) }
        }
    }
}
