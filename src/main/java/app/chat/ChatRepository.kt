/*
 * Turns each chat action into one request object and sends it on the presenter's chat socket
 * through a single emit helper. That helper waits for the connection, serialises the object with
 * Gson and suspends until the server acknowledges. Several senders read the session, user and bot
 * ids from the presenter's key-value store at call time instead of taking them as arguments. Every
 * sender attaches the session object loaded fresh from that store. History takes another route: a
 * loader and a live-chat processor, built anew per call, fetch and map it.
 */
package app.chat

import ai.lanromex.openbot.model.pojos.external.apirequests.chat.faq.FaqRequest
import ai.lanromex.openbot.model.pojos.external.apirequests.chat.flow.FlowRequest
import ai.lanromex.openbot.model.pojos.external.apirequests.chat.message.ChatRequest
import ai.lanromex.openbot.model.pojos.external.apirequests.chat.tabularinfo.SelectedDimensions
import ai.lanromex.openbot.model.pojos.external.apirequests.chat.tabularinfo.TabularInfoChildDropDownRequest
import ai.lanromex.openbot.model.pojos.internal.chat.ITabularInfoResponseParams
import ai.lanromex.openbot.model.pojos.internal.history.IHistoryContainer
import app.chat.mapping.ChatResponseMapper
import app.preferences.SimpleKeyValueStore
import com.google.gson.Gson
import io.socket.client.Ack
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import livechat.ChatHistoryLoader
import livechat.LiveChatProcessor
import livechat.LocalSessionStore

/**
 * The bot chat over the chat socket (events "chat", "quick_journey", "process_tree", "faq", "tab_info") and the
 * chat history (get_history). Every emit is one JSON string with an ack; false when the socket can't connect or
 * the ack doesn't come within 30 s.
 */
class ChatRepository(private val presenter: ChatSocketViewModel) {

    /**
     * This is a getter, not a stored value, so each access sees the store the presenter currently
     * holds.
     */
    private val storage: SimpleKeyValueStore get() = presenter.appPrefs.value

    private suspend fun emit(event: String, request: Any): Boolean {
        // The socket is read once, so the connection wait and the emit use the same instance even
        // if the presenter swaps it meanwhile.
        val socket = presenter.chatSocket
        if (!presenter.awaitConnection(socket)) return false
        return withTimeoutOrNull(30000L) {
            // The ack only resumes a live continuation. If the timeout has already cancelled the
            // wait, a late ack is ignored. The ack's payload is never read, and any ack counts as
            // success.
            suspendCancellableCoroutine<Boolean> { continuation ->
                socket.emit(event, Gson().toJson(request), Ack { if (continuation.isActive) continuation.resumeWith(Result.success(true)) })
            }
        } ?: false
    }

    /**
     * A new store over the current storage is built per request, so each send carries the session
     * object as stored at that moment.
     */
    private suspend fun sessionObject(): Any? = LocalSessionStore(Dispatchers.IO, Dispatchers.IO, storage).loadSessionObject()

    /**
     * The event name falls back to "chat" when messageType is null. Bot id and user id come from
     * storage, not from the arguments, and the request is built, including the session object
     * load, before emit checks the connection.
     */
    suspend fun sendMessage(
        query: String?, displayText: String?, messageType: String?, inputType: String?, languageCode: String?,
        journeyId: String?, journeyName: String?, optionIndex: Int?, optionId: String?, optionValue: String?,
        sessionId: String?, token: String?, responseId: String?
    ): Boolean = emit(
        messageType ?: "chat",
        ChatRequest(intId = storage.getString("bot_id"), channel = "bot", queryType = inputType, resBy = "user", sessionId = sessionId,
            sessionObj = sessionObject(), userId = storage.getString("user_id"), userInput = query, userLang = languageCode,
            fieldText = displayText, responseType = responseId)
    )

    /**
     * The arguments go into ChatRequest by position. The query type is fixed at "text", and
     * responseType is used when present, else responseId.
     */
    suspend fun sendBotMessage(
        botId: String?, channel: String?, message: String?, timeZone: String?, intId: String?, intName: String?,
        responseId: String?, pageUrl: String?, prevLangCode: String?, responseType: String?, resBy: String?,
        resTime: String?, sessionId: String?, token: String?, userId: String?, languageCode: String?
    ): Boolean = emit(
        "chat",
        ChatRequest(botId, channel, timeZone, intId, intName, pageUrl, prevLangCode, "text", resBy, resTime,
            responseType ?: responseId, sessionId, sessionObject(), userId, message, languageCode)
    )

    /**
     * fromProcesstree is true only when isQuickReply is explicitly false. Both null and true give
     * false.
     */
    suspend fun sendJourney(
        botId: String?, intId: String?, intName: String?, prevLangCode: String?, inputType: String?, sessionId: String?,
        token: String?, userId: String?, message: String?, languageCode: String?, displayMessage: String?,
        isQuickReply: Boolean?, messageType: String?
    ): Boolean = emit(
        messageType ?: "chat",
        ChatRequest(botId = botId, channel = "bot", intId = intId, intName = intName, prevLangCode = prevLangCode,
            queryType = inputType, resBy = "user", sessionId = sessionId, sessionObj = sessionObject(), userId = userId,
            userInput = message, userLang = languageCode, fieldText = displayMessage, fromProcesstree = isQuickReply == false)
    )

    /**
     * The session id comes from storage, not from a parameter, and the event is always
     * "process_tree".
     */
    suspend fun sendFlow(
        dynamicSelectedField: String?, inputId: String?, intId: String?, journeyId: String?, messageType: String?,
        msgId: String?, nodeId: Int?, queryType: String?, selectedField: String?, userInput: String?, languageCode: String?
    ): Boolean = emit(
        "process_tree",
        FlowRequest(dynamicSelectedField, inputId, intId, journeyId, languageCode, messageType, msgId, nodeId, queryType,
            selectedField, storage.getString("session_id"), sessionObject(), userInput)
    )

    /**
     * The channel is fixed at "bot" and the responder at "user". Session id and user id are read
     * from storage.
     */
    suspend fun sendFaq(botId: String?, intId: String?, intName: String?, faqId: String?, journeyId: String?, question: String?, languageCode: String?): Boolean =
        emit(
            "faq",
            FaqRequest(botId, "bot", faqId, null, intId, intName, journeyId, "", null, question, "user", null,
                storage.getString("session_id"), sessionObject(), storage.getString("user_id"), languageCode)
        )

    /**
     * responseParams is copied into the request's own ResponseParams class by a Gson round trip,
     * so fields carry over only where their JSON names match. A null stays null. The message falls
     * back to journeyName when null.
     */
    suspend fun submitTabularInfo(
        responseParams: ITabularInfoResponseParams?, enValues: Map<String, String>, translatedValues: Map<String, String>,
        headings: List<String>?, inputId: String?, intId: String?, isMapEnabled: Boolean?, journeyId: String?,
        languageCode: String?, messageType: String?, msgId: String?, message: String?, responseId: String?,
        sessionId: String?, token: String?, journeyName: String?, selectedValue: String?
    ): Boolean = emit(
        "tab_info",
        TabularInfoChildDropDownRequest(headings, inputId, intId, isMapEnabled, journeyId, languageCode, messageType, msgId,
            selectedValue, responseId, responseParams?.let { Gson().fromJson(Gson().toJson(it), ai.lanromex.openbot.model.pojos.external.apirequests.chat.tabularinfo.ResponseParams::class.java) },
            SelectedDimensions(enValues, translatedValues), sessionId, sessionObject(), message ?: journeyName, responseId)
    )

    /** The stored session's history (get_history), mapped to chat items; null when it can't be had. */
    suspend fun loadHistory(restart: Boolean): IHistoryContainer? {
        // The processor wraps the presenter's current live-chat session, and every call builds a
        // new processor and loader.
        val processor = LiveChatProcessor(Dispatchers.IO, ChatResponseMapper(), presenter.liveChatSession.value)
        return ChatHistoryLoader(storage.getString("user_id"), null, storage.getString("session_id"), storage.getString("bot_id"), processor).load()
    }
}
